/*
 * Shows topics as tiles with logo, English name and a check overlay, and lets the user toggle
 * them. Selection lives on the Topic objects of the list passed in, so the caller's list reflects
 * every toggle. Binding reads isSelected to show or hide the overlay, and a tap flips it and
 * rebinds all rows. getSelectedLabelIds then collects the chosen labelids.
 */
package tv.elvodex.elvodex.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.main.model.bean.PreferTopicBean;
import tv.elvodex.elvodex.presenter.ImageLoader;
import tv.elvodex.elvodex.utils.AppUtils;

public final class PreferTopicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    private List<PreferTopicBean.Topic> topics;
    private int itemWidth;
    private SparseBooleanArray selectedMap = new SparseBooleanArray();

    public PreferTopicAdapter(Context context, List<PreferTopicBean.Topic> topics) {
        this.topics = topics;
        this.context = context;
        float padding = AppUtils.dpToPx(context, 10.0F);
        // The width fits three tiles and four 10 dp gaps across the screen. If the screen is 1080
        // px wide and 10 dp comes to 30 px, itemWidth is (1080 - 120) / 3 = 320.
        itemWidth = (int) ((AppUtils.getScreenWidth(this.context) - 4 * padding) / 3);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        PreferTopicBean.Topic topic = topics.get(position);
        TopicHolder topicHolder = (TopicHolder) holder;

        topicHolder.tvTopicName.setText(topic.getEname());

        final boolean selected = topics.get(position).isSelected();
        if (selected) {
            topicHolder.checkedView.setVisibility(View.VISIBLE);
        } else {
            topicHolder.checkedView.setVisibility(View.GONE);
        }
        ImageLoader.load(context, topic.getMobile_img(), 0, itemWidth, itemWidth, topicHolder.ivTopicLogo);
        // The tap uses the selected value read in this bind; notifyDataSetChanged then rebinds
        // every row, so the overlay and the captured value both match the new state.
        topicHolder.rlRoot.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                topics.get(position).setSelected(!selected);
                PreferTopicAdapter.this.notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty here.
        return topics == null ? 0 : topics.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_preference_topic, parent, false);

        return new TopicHolder(view);
    }

    class TopicHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_topic_logo)
        ImageView ivTopicLogo;
        @BindView(R.id.rl_checkedView)
        RelativeLayout checkedView;
        @BindView(R.id.iv_check_flag)
        ImageView ivCheckFlag;
        @BindView(R.id.tv_topic_name)
        TextView tvTopicName;
        @BindView(R.id.rl_root)
        RelativeLayout rlRoot;

        TopicHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Joins the labelids of the selected topics in list order with commas and no trailing comma.
     * For example, selected labelids 5 and 9 give "5,9", and with none selected the result is
     * empty. Unlike getItemCount, this needs a non-null topics list.
     */
    public String getSelectedLabelIds() {
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < topics.size(); i++) {
            if (topics.get(i).isSelected()) {
                if (sb.length() > 0) {
                    sb.append(',');
                }
                sb.append(topics.get(i).getLabelid());
            }
        }

        return sb.toString();
    }
}

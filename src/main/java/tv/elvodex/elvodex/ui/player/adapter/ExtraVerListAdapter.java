/*
 * Shows replay video entries in a RecyclerView; the framework's create and bind callbacks forward
 * to createItemHolder and bindViewHolder. Binding loads the cover with Glide through a custom
 * transform, with a loading drawable on error. It sets duration, title and view count, and fills
 * the label from the entry or from a fixed fallback text. Row clicks go to the item click listener
 * with the position captured at bind, when a listener is set before binding.
 */
package tv.elvodex.elvodex.ui.player.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.List;

import tv.elvodex.common.commonutils.GlideImageTransform;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.bean.ChannelExtraBean;

public class ExtraVerListAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<ChannelExtraBean.Video> items;
    private PlayerBackInfoRecAdapter.OnItemClickListener itemClickListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because createItemHolder creates only ExtraHolder instances.
        ExtraHolder mHolder = (ExtraHolder) holder;
        ExtraVerListAdapter.this.bindViewHolder(mHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ExtraVerListAdapter.this.createItemHolder(parent, viewType);
    }

    public ExtraVerListAdapter(Context context, List<ChannelExtraBean.Video> datas) {
        super();
        this.context = context;
        this.items = datas;
    }

    public ExtraHolder createItemHolder(ViewGroup parent, int viewType) {
        // With a null parent the root's layout_ attributes in the item layout are ignored and the
        // RecyclerView gives the row its default layout params.
        ExtraHolder holder = new ExtraHolder(LayoutInflater.from(context).inflate(R.layout.extra_ver_list_item, null));
        return holder;
    }

    public void bindViewHolder(ExtraHolder holder, final int position) {
        final ChannelExtraBean.Video data = items.get(position);
        Glide.with(context)
                .load(data.getCover())
                .transform(new GlideImageTransform(context))
                .error(R.drawable.rectangle_loading_bg)
                .into(holder.extra_bg);
        holder.duration.setText(data.getDuration());
        holder.title.setText(data.getTitle());
        holder.viewers.setText(data.getViews());

        // Rows bound before setOnItemClickListener get no click handling until they are rebound,
        // and a click reports the position captured here, not a live adapter position.
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(v, position);
                }
            });
        }
        // TextUtils.isEmpty covers both null and "", so an entry without a label shows the fixed
        // fallback text; both branches set the text, so a recycled row never keeps an earlier
        // label.
        if (TextUtils.isEmpty(data.getVideoLabel())) {
            holder.playback_lable.setText("回放");
        } else {
            holder.playback_lable.setText(data.getVideoLabel());
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnItemClickListener(PlayerBackInfoRecAdapter.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Row holder whose view fields are filled by ButterKnife.bind in the constructor, through
     * ExtraVerListAdapter$ExtraHolder_ViewBinding.
     */
    class ExtraHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.player_extra_bg)
        ImageView extra_bg;
        @BindView(R.id.viewers)
        TextView viewers;
        @BindView(R.id.video_duration_extra)
        TextView duration;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.playback_lable)
        TextView playback_lable;

        public ExtraHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

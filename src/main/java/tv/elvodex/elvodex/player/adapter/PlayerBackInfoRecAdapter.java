/*
 * Renders a RecyclerView of playback items from a list of RecListBean entries. Each card shows a
 * cover, title, anchor name, view count, barrage count and duration. onCreateViewHolder and
 * onBindViewHolder hand off to createHolder and bindHolder, and RecHolder gets its view fields
 * through ButterKnife. The adapter also declares the OnItemClickListener interface that
 * ExtraVerLiveAdapter uses for its own click callbacks.
 */
package tv.elvodex.elvodex.player.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import tv.elvodex.common.commonutils.CoverTransform;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.model.bean.VideoBackInfo;

public class PlayerBackInfoRecAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<VideoBackInfo.DataBean.RecListBean> recList;
    private VideoBackInfo videoInfo;
    private OnItemClickListener onItemClickListener;

    public PlayerBackInfoRecAdapter(Context context, List<VideoBackInfo.DataBean.RecListBean> recList, VideoBackInfo videoInfo) {
        this.context = context;
        this.recList = recList;
        this.videoInfo = videoInfo;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder only returns RecHolder instances.
        bindHolder((RecHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public RecHolder createHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root layout parameters in the item XML are not
        // resolved against the RecyclerView.
        return new RecHolder(LayoutInflater.from(context).inflate(R.layout.playbackinfo_rect_list_item, null));
    }

    public void bindHolder(RecHolder holder, int position) {
        final VideoBackInfo.DataBean.RecListBean bean = recList.get(position);
        RequestOptions options = new RequestOptions()
                .b(new CoverTransform(this.context))
                .h(R.drawable.rectangle_loading_bg);
        Glide.with(context).load(bean.getCover()).apply(options).into(holder.cover);
        // The name gets a prefix of "Anchor" and a full-width colon, so a username abc shows as
        // "Anchor：abc".
        holder.nickname.setText("Anchor：" + bean.getUsername());
        holder.title.setText(bean.getTitle());
        holder.viewer.setText(bean.getViews());
        holder.danmu_number.setText(bean.getBarrageNumbers());
        holder.duration.setText(bean.getDuration());
        // A new handler replaces the row's previous one on every bind, so a recycled row never
        // keeps the handler from its earlier position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chain is checked step by step, so a missing VideoBackInfo or one with no
                // data or anchor info makes the click do nothing instead of throwing.
                if (videoInfo != null && videoInfo.getData() != null && videoInfo.getData().getAnchor_info() != null) {

                    videoInfo.getData().getVideo();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return recList.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Callback for a tapped row, given the clicked view and that row's position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    class RecHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image_cover)
        ImageView cover;
        @BindView(R.id.rec_title)
        TextView title;
        @BindView(R.id.nickname)
        TextView nickname;
        @BindView(R.id.danmu_number)
        TextView danmu_number;
        @BindView(R.id.viewer)
        TextView viewer;
        @BindView(R.id.duration)
        TextView duration;

        public RecHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}

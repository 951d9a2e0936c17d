/*
 * Shows ChannelExtraBean.Video items in a RecyclerView, one extra_ver_list_item row per item.
 * Binding a row loads the cover with Glide, fills the duration, title and view count, and sets a
 * label. The label is the video's own label, or fixed text when that label is null or empty. A
 * click on a row goes to an optional PlayerBackInfoRecAdapter.OnItemClickListener along with the
 * row's position. ExtraHolder gets its views through ButterKnife.
 */
package tv.elvodex.elvodex.player.adapter;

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
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import tv.elvodex.common.commonutils.ImageTransformation;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.model.bean.ChannelExtraBean;

public class ExtraVerListAdapter extends RecyclerView.Adapter<ExtraVerListAdapter.ExtraHolder> {
    private Context context;
    /**
     * The constructor keeps the caller's list itself, so it must not be null, and later changes
     * need the adapter to be notified.
     */
    private List<ChannelExtraBean.Video> videos;

    /**
     * While this is null, newly bound rows get no click handler.
     */
    private PlayerBackInfoRecAdapter.OnItemClickListener onItemClickListener;

    public ExtraVerListAdapter(Context context, List<ChannelExtraBean.Video> videos) { this.context = context;
        this.videos = videos;
    }

    @Override
    public ExtraHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses the same layout.
        ExtraHolder extraHolder = new ExtraHolder(LayoutInflater.from(context).inflate(R.layout.extra_ver_list_item,null));
        return extraHolder;
    }

    @Override
    public void onBindViewHolder(ExtraHolder holder, final int position) {
        // position must be a valid index into videos, or get throws.
        ChannelExtraBean.Video video = videos.get(position);
        //设置封面
        RequestOptions options = new RequestOptions()
                .b(new ImageTransformation(context))
                .h(R.drawable.rectangle_loading_bg);

        Glide.with(context).load(video.getCover()).apply(options).into(holder.extra_bg);
        holder.duration.setText(video.getDuration());
        holder.title.setText(video.getTitle());
        holder.viewers.setText(video.getViews());
        // The handler is attached only if a listener is set when the row is bound, so a listener
        // set later reaches a row only after it is bound again; the click reports the position
        // given to that bind.
        if (onItemClickListener != null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(v,position);
                }
            });
        }
        // TextUtils.isEmpty is true for null as well as for an empty label, so both cases show the
        // fixed text; any other label is shown as it stands. Both branches set the text, so a
        // reused row never keeps the label of an earlier item.
        if (TextUtils.isEmpty(video.getVideoLabel())){
            holder.playback_lable.setText("回放");
        }else{
            holder.playback_lable.setText(video.getVideoLabel());
        }

    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    public void setOnItemClickListener(PlayerBackInfoRecAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    class ExtraHolder extends RecyclerView.ViewHolder{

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
            ButterKnife.bind(this,itemView);
        }
    }
}

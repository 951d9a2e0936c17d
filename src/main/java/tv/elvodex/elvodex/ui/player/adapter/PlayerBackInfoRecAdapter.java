/*
 * Shows recommended recordings in a RecyclerView, one row per entry of the list given at
 * construction. Row creation inflates the item layout into a holder whose views ButterKnife binds.
 * Binding loads the cover image with a transform and an error drawable, then fills the title, user
 * name, views, comment count and duration. Tapping a row passes that entry's id to the hosting
 * player activity and then hides its next-video panel, so the context must be that activity.
 */
package tv.elvodex.elvodex.ui.player.adapter;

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

import java.util.List;

import tv.elvodex.common.commonutils.GlideImageTransform;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.bean.VideoBackInfo;
import tv.elvodex.elvodex.ui.player.activity.PlayerBackActivity;

public class PlayerBackInfoRecAdapter extends RecyclerView.Adapter {

    /**
     * Must be the player-back activity, because the click handling casts it to that type.
     */
    private Context context;

    /**
     * Entries backing the rows; it must not be null, since getItemCount reads its size directly.
     */
    private List<VideoBackInfo.DataBean.RecListBean> recList;

    private VideoBackInfo videoBackInfo;

    public PlayerBackInfoRecAdapter(Context context, List<VideoBackInfo.DataBean.RecListBean> recList, VideoBackInfo videoBackInfo) {
        this.context = context;
        this.recList = recList;
        this.videoBackInfo = videoBackInfo;
    }

    public RecHolder createRecHolder(ViewGroup parent, int viewType) {

        // Inflating against the parent without attaching lets the RecyclerView apply layout params
        // and attach the row itself.
        return new RecHolder(LayoutInflater.from(context).inflate(R.layout.playbackinfo_rect_list_item, parent, false));
    }

    public void bindRecHolder(RecHolder holder, final int position) {

        // Entries are read by index, so the position must lie inside the list.
        VideoBackInfo.DataBean.RecListBean data = recList.get(position);
        // If loading fails the rectangle drawable is shown; no placeholder is set, so a recycled
        // row can show its old cover until the new one arrives.
        Glide.with(context).load(data.getCover())
                .transform(new GlideImageTransform(context))
                .error(R.drawable.rectangle_loading_bg).into(holder.cover);
        // A fixed label prefix followed by the entry's user name; the remaining fields take the
        // entry's values as given.
        holder.nickname.setText("Anchor：" + data.getUsername());
        holder.title.setText(data.getTitle());
        holder.viewer.setText(data.getViews());
        holder.danmu_number.setText(data.getBarrageNumbers());
        holder.duration.setText(data.getDuration());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((PlayerBackActivity) context).switchCid(recList.get(position).getId());
                ((PlayerBackActivity) context).hideVideoNextInfo();
                if (videoBackInfo != null) {
                    if (videoBackInfo.getData() != null) {
                        if (videoBackInfo.getData().getAnchor_info() != null) {
                            videoBackInfo.getData().getVideo();
                        }
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return recList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecHolder holder = createRecHolder(parent, viewType);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only RecHolder instances.
        bindRecHolder((RecHolder) holder, position);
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
            // Fills the annotated fields through the generated binding class, so they are usable
            // as soon as the constructor returns.
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    private OnItemClickListener itemClickListener;

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}

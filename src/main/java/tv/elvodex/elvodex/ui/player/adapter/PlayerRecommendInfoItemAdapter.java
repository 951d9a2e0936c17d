/*
 * Lists recommended rooms in a RecyclerView; each row shows a channel name, a view count and an
 * image, and only the first row shows the section title. The click listener is read when a holder
 * is created and copied into it. It therefore has to be set before rows are created: holders made
 * earlier keep the old listener, possibly null, and ignore taps. Images load through Glide,
 * caching the source on disk and showing a square drawable while loading or on error.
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.bean.PlayerRecommendRecycleBean;

public class PlayerRecommendInfoItemAdapter extends RecyclerView.Adapter {

    public Context context;

    public int columnCount = 1;

    private List<PlayerRecommendRecycleBean.DataBean> dataList;


    public PlayerRecommendInfoItemAdapter(Context context, List<PlayerRecommendRecycleBean.DataBean> data) {
        this.context = context;
        this.dataList = data;
    }

    /**
     * Unlike getItemCount, this reads the list directly, so it needs a non-null list.
     */
    public int getDataSize() {
        return dataList.size();
    }


    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of a crash.
        return dataList != null ? dataList.size() : 0;
    }

    public Object getItem(int i) {
        // Returns the boxed position itself, not the data entry at that position.
        return i;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = createRoomHolder(parent, viewType);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindRoomView((ViewHolder) holder, position);

    }

    public ViewHolder createRoomHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.player_room_recommend_item, parent, false);
        // The adapter's current listener is captured into the holder here, at creation time.
        return new ViewHolder(itemView, itemClickListener);
    }


    public void bindRoomView(ViewHolder holder, int position) {
        // Visibility is set in both branches because recycled holders move between positions; only
        // position 0 shows the title.
        if (position == 0) {
            holder.roomTitle.setVisibility(View.VISIBLE);
        } else {
            holder.roomTitle.setVisibility(View.GONE);

        }
        holder.roomName.setText(dataList.get(position).getChannel());
        holder.views.setText(dataList.get(position).getViews());

        // SOURCE keeps the downloaded original on disk rather than the resized result.
        Glide.with(context).load(dataList.get(position).getImage())
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.drawable.square_loading_bg)
                .error(R.drawable.square_loading_bg)
                .into(holder.peopleImg);
    }


    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.room_title)
        TextView roomTitle;
        @BindView(R.id.people_img)
        ImageView peopleImg;
        @BindView(R.id.room_name)
        TextView roomName;
        @BindView(R.id.views)
        TextView views;
        public OnItemClickListener onItemClickListener;

        ViewHolder(View itemView, OnItemClickListener onItemClickListener) {
            super(itemView);
            this.onItemClickListener = onItemClickListener;
            // The whole row is the tap target; taps are forwarded through onClick below.
            itemView.setOnClickListener(this);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                // Reports the holder's layout position at tap time, which can differ from the
                // position it was bound at if items have moved since.
                onItemClickListener.onItemClick(v, getPosition());
            }
        }
    }

    /**
     * 定义接口
     */
    public interface OnItemClickListener {
        /**
         * 点击事件
         */
        void onItemClick(View v, int position);
    }

    /**
     * Read only when a holder is created; see createRoomHolder.
     */
    private OnItemClickListener itemClickListener;

    /**
     * 设置接口
     */
    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}

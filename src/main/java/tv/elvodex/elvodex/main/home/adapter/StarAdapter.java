/*
 * Backs a list of recommended items, each shown as a card with a thumbnail, a channel, a user
 * name, a view count and a VOD marker. Rows are inflated in createHolder and filled in bindHolder
 * from the RecommendDataItem at that position. The list passed in is kept and changed in place.
 * appendItems adds to its end and reports a range insert, while replaceItems diffs it against new
 * data and then swaps in the new contents.
 */
package tv.elvodex.elvodex.main.home.adapter;

import android.content.Context;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.main.stars.StarDiffCallback;
import tv.elvodex.elvodex.main.stars.adapter.GamesAdapter;
import tv.elvodex.elvodex.model.bean.RecommendDataItem;
import tv.elvodex.elvodex.presenter.ImageLoader;
import tv.elvodex.elvodex.utils.AppUtils;

public class StarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private int padding;
    private int itemWidth;
    private int itemHeight;
    private Context context;
    private GamesAdapter listener;
    private List<RecommendDataItem> items;

    public StarAdapter(Context context, List<RecommendDataItem> items) {
        this.items = items;
        this.context = context;
        padding = AppUtils.dpToPx(context, 10);
        // Two columns with the padding taken off. For example, with 30px padding on a 1080px
        // screen, the width is (1080 - 30) / 2 = 525 and the height is 525 * 9 / 16 = 295, rounded
        // down.
        itemWidth = (AppUtils.getScreenWidth(context) - padding) / 2;
        itemHeight = itemWidth * 9 / 16;
    }


    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createHolder(viewGroup,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindHolder((ViewHolder) viewHolder,position);
    }

    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        View view =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_stars_layout, parent, false);
        return new ViewHolder(view);
    }

    public void bindHolder(final ViewHolder holder, final int position) {
        // The flag shows only when is_vod equals 1; GONE for any other value means it takes no
        // space in the card.
        holder.ivVodFlag.setVisibility(items.get(position).getIs_vod() == 1 ? View.VISIBLE : View.GONE);
        holder.channelLbl.setText(items.get(position).getChannel());
        holder.anchorNameLbl.setText(items.get(position).getUsername());
        holder.viewLbl.setText(AppUtils.formatCount(items.get(position)
                .getViews()));

        // The thumbnail is loaded at the computed cell width and height, and the item's preload
        // image is also handed to the loader.
        ImageLoader.loadImageWithPreload(context, items.get(position).getThumbnail(),
                0, itemWidth, itemHeight, holder.roomImageView,
                items.get(position).getPreload_img());
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void appendItems(List<RecommendDataItem> appendList) {
        items.addAll(appendList);
        // The start index is taken after addAll. With 10 items and 4 appended, the size becomes
        // 14, so the insert is reported at 10 for 4 items.
        notifyItemRangeInserted(items.size() - appendList.size(), appendList.size());
    }

    public void replaceItems(List<RecommendDataItem> newTabs) {
        StarDiffCallback diffCallback = new StarDiffCallback(newTabs, this.items);
        // calculateDiff runs on the calling thread, and its updates are sent to this adapter
        // before items is refilled with newTabs.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(diffCallback);
        diffResult.dispatchUpdatesTo(StarAdapter.this);
        this.items.clear();
        this.items.addAll(newTabs);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ivVodFlag)
        ImageView ivVodFlag;

        @BindView(R.id.room_picture_iv)
        ImageView roomImageView;

        @BindView(R.id.label_txt)
        TextView channelLbl;

        @BindView(R.id.anchor_name_tv)
        TextView anchorNameLbl;

        @BindView(R.id.views_tv)
        TextView viewLbl;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}

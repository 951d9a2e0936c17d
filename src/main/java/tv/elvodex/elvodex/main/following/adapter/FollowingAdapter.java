/*
 * Feeds a RecyclerView of followed channels from a list of UserSubscribeBean.DataBean rows. Each
 * bound row shows the channel, user name, formatted view count, content type, a picture of fixed
 * pixel size and a live flag. Edit mode shows a delete icon on every row. Taps go to the item
 * listener as the row serialized to JSON, with the position added for delete taps. When the list
 * becomes empty, through removal or replacement, the adapter tells the following view to show its
 * empty state and hide the right title.
 */
package tv.elvodex.elvodex.main.following.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aspsine.irecyclerview.c;
import com.google.gson.Gson;

import java.util.List;

import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.main.following.contract.FollowingContract;
import tv.elvodex.elvodex.model.bean.UserSubscribeBean;
import tv.elvodex.elvodex.presenter.ImageLoader;
import tv.elvodex.elvodex.utils.AppUtils;

public class FollowingAdapter extends RecyclerView.Adapter<FollowingAdapter.ViewHolder> {

    private Context context;
    private List<UserSubscribeBean.DataBean> items;
    /**
     * Pixel size given to the image loader for every row picture, computed once in the
     * constructor.
     */
    private int itemHeight;
    private int itemWidth;
    private Boolean editMode = false;
    c itemListener;
    FollowingContract.FollowingView followingView;




    public FollowingAdapter(Context applicationContext, List<UserSubscribeBean.DataBean> list, c itemClick, FollowingContract.FollowingView followingView) {
        this.items = list;
        this.context = applicationContext;
        itemWidth = AppUtils.dpToPx(context, 148.0F);
        // Keeps a 13:9 width-to-height ratio using integer division. A width of 296 px gives 296 *
        // 9 / 13 = 2664 / 13 = 204 px, with the fraction dropped.
        itemHeight = itemWidth * 9 / 13;
        // Stable ids stay off: getItemId gives no per-row id, so RecyclerView matches rows by
        // position.
        setHasStableIds(false);
        itemListener = itemClick;
        this.followingView = followingView;
    }


    public void setEditMode(boolean mode){
        this.editMode = mode;
        // Rebinds every row so each delete icon picks up the new visibility.
        notifyDataSetChanged();
    }

    public void removeItem(int position){
        items.remove(position);
        notifyItemRemoved(position);
        // Rebinds the rows after the removed one, because their click lambdas captured their old
        // positions. With five items, removing position 1 leaves four and rebinds positions 1 to 3
        // (count 4 - 1 = 3).
        notifyItemRangeChanged(position, items.size() - (position));
        // the last item is gone: show the empty state and hide the edit action
        if(items.size() == 0){

            followingView.showEmptyView();
            followingView.setRightVisible(false);
        }
    }

    public void setItems(List<UserSubscribeBean.DataBean> dataBeen){

        // The given list is stored by reference and replaces the current one; it is not added to
        // it.
        this.items = dataBeen;
        notifyDataSetChanged();
        if (this.items.size() == 0) {

            followingView.showEmptyView();
            followingView.setRightVisible(false);
        }
    }

    @Override
    public long getItemId(int position) {
         return super.getItemId(position);
    }


    @Override    public int getItemCount() {
        // A null list counts as zero rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_following, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        holder.channelLbl.setText(items.get(position).getChannel());
        holder.anchorNameLbl.setText(items.get(position).getUsername());
        holder.viewLbl.setText(AppUtils.formatCount(items.get(position).getViews()));
        holder.channelType.setText(items.get(position).getContent_type());

        ImageLoader.loadImage(context, items.get(position).getImage(), 0, itemWidth, itemHeight, holder.roomImageView, items.get(position).getPreload_img());
        holder.deleteIcon.setVisibility(editMode ? View.VISIBLE : View.GONE);

        // Only 0 hides the live flag; any other value shows it.
        if (items.get(position).getIs_live() == 0) {
            holder.isLive.setVisibility(View.GONE);
        } else {
            holder.isLive.setVisibility(View.VISIBLE);
        }


        // Both lambdas capture position at bind time, so the JSON sent is for whichever item sits
        // at that index when the tap happens.
        holder.root.setOnClickListener(v -> {
         itemListener.a(new Gson().toJson(items.get(position)));
        });


        holder.deleteIcon.setOnClickListener(v -> {
            itemListener.a(new Gson().toJson(items.get(position)), position);
        });


    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.room_picture_iv)
        ImageView roomImageView;

        @BindView(R.id.label_txt)
        TextView channelLbl;

        @BindView(R.id.anchor_name_tv)
        TextView anchorNameLbl;

        @BindView(R.id.views_tv)
        TextView viewLbl;

        @BindView(R.id.channel_tv)
        TextView channelType;


        @BindView(R.id.recently_watched_iv)
        ImageView deleteIcon;

        @BindView(R.id.iv_live_flag)
        ImageView isLive;

        @BindView(R.id.root)
        RelativeLayout root;

        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

}

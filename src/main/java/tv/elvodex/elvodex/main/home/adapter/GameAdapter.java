/*
 * Shows recommended streams and videos as cards that open the player when tapped. The constructor
 * works out a thumbnail size once from the screen width. onBindViewHolder fills each card from the
 * RecommendDataItem at that position: VOD and country flags, an optional localized game label, and
 * a thumbnail whose source depends on the content type. addItems appends to the same list the
 * adapter was given and announces only the new range.
 */
package tv.elvodex.elvodex.main.home.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.model.bean.RecommendDataItem;
import tv.elvodex.elvodex.player.view.PlayerActivity;
import tv.elvodex.elvodex.presenter.ImageLoader;
import tv.elvodex.elvodex.utils.AppUtils;

public class GameAdapter extends RecyclerView.Adapter<GameAdapter.ViewHolder> {

    private List<RecommendDataItem> items;
    private Context context;
    private int itemWidth;
    private int itemHeight;
    private boolean showGameLabel;

    public GameAdapter(Context context, List<RecommendDataItem> items) {
        this.items = items;
        this.context = context;
        // Two cards per row with 8dp taken off the screen width; on a 1080 px screen where 8dp is
        // 24 px, each card is (1080 - 24) / 2 = 528 px wide.
        itemWidth = (AppUtils.getScreenWidth(context) - AppUtils.dp2px(context, 8.0F)) / 2;

        // 16:9 height with integer division, so 528 * 9 / 16 = 297 px.
        itemHeight = (itemWidth * 9) / 16;
    }

    public void setShowGameLabel(boolean showGameLabel) {
        this.showGameLabel = showGameLabel;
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

        @BindView(R.id.ivVodFlag)
        ImageView ivVodFlag;

        @BindView(R.id.flag_img)
        ImageView flagIcon;

        @BindView(R.id.card_view_flag)
        CardView flagCardView;

        @BindView(R.id.game_lbl_layout)
        LinearLayout gameLblLayout;

        @BindView(R.id.game_lbl)
        TextView gameLbl;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // is_vod equal to 1 shows the VOD marker; any other value hides it.
        holder.ivVodFlag.setVisibility(items.get(position).getIs_vod() == 1 ? View.VISIBLE : View.GONE);
        holder.channelLbl.setText(items.get(position).getChannel());
        holder.anchorNameLbl.setText(items.get(position).getUsername());
        holder.viewLbl.setText(AppUtils.formatViews(items.get(position).getViews()));
        // Both optional parts are hidden first so a recycled holder does not keep them from its
        // previous item.
        holder.gameLblLayout.setVisibility(View.GONE);
        holder.flagCardView.setVisibility(View.GONE);
        if (showGameLabel && items.get(position).getGame_label() != null && !TextUtils.isEmpty(items.get(position).getGame_label().getLabel_name())) {
            holder.gameLblLayout.setVisibility(View.VISIBLE);
            String tempText = items.get(position).getGame_label().getLabel_name().toLowerCase();
            // The lowercased label name is looked up as a string resource name; if a resource with
            // that name exists its text is shown, otherwise the raw label name is shown.
            int resId = context.getResources().getIdentifier(tempText, "string", context.getPackageName());
            if (resId != 0) {
                holder.gameLbl.setText(context.getString(resId));
            } else {
                holder.gameLbl.setText(items.get(position).getGame_label().getLabel_name());
            }
        }
        // The flag card is shown first and hidden again if the lookup throws, for example on a
        // null country code or when no drawable has that name, since getIdentifier then returns 0
        // and getDrawable rejects it.
        try {
            holder.flagCardView.setVisibility(View.VISIBLE);
            Log.d("country_code", items.get(position).getCountry_code().toLowerCase());
            holder.flagIcon.setImageDrawable(context.getResources().getDrawable(context.getResources().getIdentifier(items.get(position).getCountry_code().toLowerCase(), "drawable", context.getPackageName())));
        } catch (Exception e) {
            holder.flagCardView.setVisibility(View.GONE);
        }

        // Live gaming items (content_type "gaming" with is_vod 0) use the snapshot thumbnail, and
        // all others use the regular thumbnail; equals is called on content_type, so it must be
        // non-null.
        if (items.get(position).getContent_type().equals("gaming") && items.get(position).getIs_vod() == 0)
            ImageLoader.loadImage(context, items.get(position).getSnapshot_thumbnail(), 0, itemWidth, itemHeight, holder.roomImageView, items.get(position).getPreload_img());
        else
            ImageLoader.loadImage(context, items.get(position).getThumbnail(), 0, itemWidth, itemHeight, holder.roomImageView, items.get(position).getPreload_img());

        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                PlayerActivity.start(context, items.get(position));
            }
        });

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_game_trend_layout, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;

    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);

    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return items == null ? 0 : items.size();
    }

    public void addItems(List<RecommendDataItem> list) {
        // The constructor's list is changed in place, so the caller's list grows too; with 10
        // items and 5 added, items 10 to 14 are reported as inserted. list must be non-null.
        items.addAll(list);
        notifyItemRangeInserted(items.size() - list.size(), list.size());
    }

}

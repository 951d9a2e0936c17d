/*
 * Shows language entries as cards with a name label and an image, and opens a country list for the
 * tapped entry. RecyclerView calls onCreateViewHolder, which inflates the card layout through
 * createHolder, and onBindViewHolder, which casts to the inner ViewHolder and fills it in
 * bindHolder. The list given to the constructor is kept by reference and read again on every bind
 * and every click, so changes to it show up only after the adapter is notified.
 */
package tv.elvodex.elvodex.main.home.adapter;

import android.content.Context;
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
import tv.elvodex.elvodex.analytics.core.Analytics;
import tv.elvodex.elvodex.ui.games.activity.CountryListActivity;
import tv.elvodex.elvodex.bean.LanguageAndStyleBean;
import tv.elvodex.common.commonutils.ImageLoader;
import tv.elvodex.elvodex.utils.AppUtils;

public class GameDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private int itemWidth;
    private int itemHeight;
    private Context context;
    List<LanguageAndStyleBean.DataBean.Language> languages;

    public GameDetailAdapter(Context context,List<LanguageAndStyleBean.DataBean.Language> languages){
        this.languages = languages;
        this.context = context;
        setHasStableIds(false);
        // Half the screen width after 8dp is taken off, with a 16:9 height. For example, if dpToPx
        // gives 24 on a 1080px screen, the width is (1080 - 24) / 2 = 528 and the height is 528 *
        // 9 / 16 = 297, since integer division rounds down.
        itemWidth = (AppUtils.getScreenWidth(context) - AppUtils.dpToPx(context,8)) / 2;
        itemHeight = itemWidth * 9 / 16;
    }


    @Override
    public long getItemId(int i) {
        return super.getItemId(i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because createHolder is where this adapter's holders come from.
        bindHolder((ViewHolder) viewHolder, i);
    }

    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        View view =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_game_detail_layout, parent, false);
        return new ViewHolder(view);
    }

    public void bindHolder(final ViewHolder holder, final int position) {
        holder.channelLbl.setText(languages.get(position).getEname());
        // No placeholder and no error image (0): the cell shows its background until the image
        // arrives.
        ImageLoader.loadImage(context, holder.roomImageView, languages.get(position).getImage(),
                0, 0);


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the one captured when the row was bound, so the click logs and opens
                // the entry that was at that index at bind time.
                Analytics.logGameClick(languages.get(position).getEname(),"Icon");
                CountryListActivity.start(context, "gaming", languages.get(position).getGid(),
                        languages.get(position).getEname());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is created and bindHolder never reads it.
        return languages == null ? 0 : languages.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.room_picture_iv)
        ImageView roomImageView;

        @BindView(R.id.label_txt)
        TextView channelLbl;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

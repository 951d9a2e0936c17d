/*
 * Renders a fixed-length ranking list in a RecyclerView that shows itemLimit rows, 10 by default,
 * once a list is set. Rows are filled from the RankBean entries, and any rows past the data are
 * padded as placeholders. Each row shows the rank number, fan name, nickname, a fan-level badge
 * and a status icon. A style layout id above 0 replaces the default row layout and switches the
 * text to white.
 */
package tv.elvodex.elvodex.ui.player.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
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
import tv.elvodex.elvodex.bean.RankBean;
import tv.elvodex.elvodex.utils.IconResourceMaps;

public class RankListAdapter extends RecyclerView.Adapter<RankListAdapter.ViewHolder> {
    /**
     * Public so callers can change how many rows appear; it is the row count whenever items is
     * non-null, regardless of the list's size.
     */
    public int itemLimit = 10;
    private List<RankBean.DataBean> items;
    public Context context;
    /**
     * Holds a layout resource id; -1 from the two-argument constructor means the default row
     * layout and dark text.
     */
    private int style = -1;
    public RankListAdapter(Context context,int style,List<RankBean.DataBean> items){
        this.context = context;
        this.items = items;
        this.style = style;
    }
    public RankListAdapter(Context context,List<RankBean.DataBean> items){
        this.context = context;
        this.items = items;
    }
    public void setItems(List<RankBean.DataBean> items){
        this.items = items;
    }
    @Override
    public int getItemCount() {
        // A null list shows nothing; otherwise the count is itemLimit even when the list is
        // shorter, e.g. 4 entries with the default limit give 10 rows, the last 6 drawn by the
        // placeholder branch in bindItem.
        return items != null?itemLimit:0;
    }

    public Object getItem(int position){
        return position;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return newViewHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public ViewHolder newViewHolder(ViewGroup parent, int viewType){
        // A style above 0 is taken as a custom layout id; the inflated view still has to contain
        // every id the view holder binds.
        View itemView = LayoutInflater.from(context).inflate(style>0?style:R.layout.rank_list_item, parent, false);
        return new ViewHolder(itemView);
    }
    /** Backgrounds of ranks 1 to 3. */
    private static final int[] TOP_BACKGROUNDS = {R.drawable.rank_top_bg_1, R.drawable.rank_top_bg_2, R.drawable.rank_top_bg_3};

    public void bindItem(ViewHolder holder,int pos){
        // Both branches reset the rank background and colors, because a recycled holder may still
        // carry a previous row's styling.
        if(pos < items.size()){
            RankBean.DataBean itemModel = items.get(pos);
            holder.fense_txt.setText(itemModel.getFanname());
            if(style>0){
                holder.name_txt.setTextColor(Color.WHITE);
            }else{
                holder.name_txt.setTextColor(context.getResources().getColor(R.color.text_black));
            }
            holder.name_txt.setText(itemModel.getNickname());
            if (pos < 3) {
                // the top three ranks use three consecutive background drawables
                holder.rank_rl.setBackgroundResource(TOP_BACKGROUNDS[pos]);
                holder.rank_txt.setTextColor(Color.WHITE);
            } else {
                holder.rank_rl.setBackgroundDrawable(null);
                    holder.rank_txt.setTextColor(context.getResources().getColor(R.color.text_black));
                    if(style>0){
                        holder.rank_txt.setTextColor(Color.WHITE);
                    }else{
                        holder.rank_txt.setTextColor(context.getResources().getColor(R.color.text_black));
                    }
            }

            // Picks the badge for the entry's fan level, falling back to the icon at index 25 when
            // the level is greater than the icon list's size.
            if(IconResourceMaps.getInstance().getFansLevelIcons().size() >= itemModel.getFan_lv_new())
                holder.fense_rl.setBackgroundResource(IconResourceMaps.getInstance().getFansLevelIcons().get(itemModel.getFan_lv_new()));
            else
                holder.fense_rl.setBackgroundResource(IconResourceMaps.getInstance().getFansLevelIcons().get(25));

            holder.fense_rl.setVisibility(View.VISIBLE);

            // Status 1, 2 and 3 pick the up, down and level icons; any other value leaves whatever
            // icon the recycled holder already had.
            if(items.get(pos).getStatus() == 1){
                holder.imgRankStatus.setBackgroundResource(R.drawable.up);
            }else if(items.get(pos).getStatus() == 2){
                holder.imgRankStatus.setBackgroundResource(R.drawable.down);
            }else if(items.get(pos).getStatus() == 3){
                holder.imgRankStatus.setBackgroundResource(R.drawable.ping);
            }

        }else{
            if (pos < 3) {
                holder.rank_rl.setBackgroundResource(TOP_BACKGROUNDS[pos]);
                holder.rank_txt.setTextColor(Color.WHITE);
            } else {
                holder.rank_rl.setBackgroundDrawable(null);
                if(style>0){
                    holder.rank_txt.setTextColor(Color.WHITE);
                }else{
                    holder.rank_txt.setTextColor(context.getResources().getColor(R.color.text_black));
                }
            }
            // Placeholder rows hide the fan badge, show a dash as the name in white or grey text,
            // and use the level icon.
            holder.fense_rl.setVisibility(View.GONE);
            holder.name_txt.setText("-");
            if(style>0){
                holder.name_txt.setTextColor(Color.WHITE);
            }else{
                holder.name_txt.setTextColor(context.getResources().getColor(R.color.text_color_grey));
            }
            holder.imgRankStatus.setBackgroundResource(R.drawable.ping);
        }
        // Rank text is one-based: position 0 shows 1.
        holder.rank_txt.setText(""+(pos +1));
    }
    /**
     * Fields are filled by ButterKnife through the generated binding when the constructor calls
     * bind.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rank_rl)
        RelativeLayout rank_rl;
        @BindView(R.id.rank_txt)
        TextView rank_txt;
        @BindView(R.id.fense_rl)
        RelativeLayout fense_rl;
        @BindView(R.id.fense_txt)
        TextView fense_txt;
        @BindView(R.id.name_txt)
        TextView name_txt;

        @BindView(R.id.img_rankStatus)
        ImageView imgRankStatus;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}

/*
 * Binds danmu colour entries to a horizontal list. Position 1 uses a guard layout with a
 * selectable image, and every other position shows a colour swatch with a check mark. The adapter
 * holds one selected position; the owner sets it and calls notifyDataSetChanged, and binding marks
 * only that row. Taps go to an optional ItemClickListener, which receives the bound position.
 */
package tv.elvodex.elvodex.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.bean.DanmuColorInfo;

/**
 * 区分配色方案得观看和守护
 */
public class DanMuColorAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<DanmuColorInfo> colorInfos;
    private ItemClickListener itemClickListener;
    /**
     * Position drawn as selected; it starts at 0 and is never checked against the list size.
     */
    private int selectedPosition;
    /**
     * Written as a side effect of getItemViewType and read by bindItemViewHolder to choose which
     * views to update.
     */
    private int itemType;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder((ViewHolder) holder, position);
    }

    public interface ItemClickListener {
        void onItemClick(View v, int position);
    }

    public int getSelectedPosition() {

        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setColorInfos(List<DanmuColorInfo> colorInfos) {
        this.colorInfos = colorInfos;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public DanMuColorAdapter(List<DanmuColorInfo> colorInfos, Context context) {
        this.colorInfos = colorInfos;
        this.context = context;
    }

    /**
     * Only position 1 gets type 1, the guard row; positions 0, 2, 3 and beyond all get type 0 and
     * the swatch layout.
     */
    public int getItemViewType(int position) {
        if (position == 1) {
            itemType = 1;
        } else {
            itemType = 0;
        }
        return itemType;
    }

    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = null;
        ViewHolder viewHolder = null;
        if (viewType == 0) {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_danmu_color, null);
            viewHolder = new ViewHolder(itemView);
            viewHolder.danmu_color_text = (TextView) itemView.findViewById(R.id.danmu_color_black);
            viewHolder.danmu_color_true = (ImageView) itemView.findViewById(R.id.danmu_color_true);
        } else {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_danmu_color_for_guard, null);
            viewHolder = new ViewHolder(itemView);
            viewHolder.guard_danmu_img = (ImageView) itemView.findViewById(R.id.guard_danmu_img);
        }
        return viewHolder;
    }

    public void bindItemViewHolder(final ViewHolder holder, final int position) {
        // Branches on the itemType field, the type last computed by getItemViewType, not on the
        // holder. A type-0 holder carries only the swatch views, and a type-1 holder only the
        // guard image.
        if (itemType == 0) {
            if (position == selectedPosition) {
                holder.danmu_color_true.setVisibility(View.VISIBLE);
            } else {
                holder.danmu_color_true.setVisibility(View.GONE);
            }
            // The swatch background must be a GradientDrawable for this cast. Its fill becomes the
            // entry's CSS colour, which Color.parseColor must accept, e.g. #ff351c.
            GradientDrawable drawable = (GradientDrawable) holder.danmu_color_text.getBackground();
            drawable.setColor(Color.parseColor(colorInfos.get(position).getColor_css()));
        } else {
            if (position == selectedPosition) {
                holder.guard_danmu_img.setSelected(true);
            } else {
                holder.guard_danmu_img.setSelected(false);
            }
        }
        // The listener is attached at bind time, so one set after rows are bound applies only once
        // they are rebound, e.g. after notifyDataSetChanged.
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(holder.itemView, position);
                }
            });
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView danmu_color_true;
        TextView danmu_color_text;
        ImageView guard_danmu_img;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can exist before its data arrives.
        return colorInfos != null ? colorInfos.size() : 0;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}

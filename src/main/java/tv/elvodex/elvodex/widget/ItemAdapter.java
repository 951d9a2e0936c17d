package tv.elvodex.elvodex.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * A list of strings for a picker (ItemPickerPopup): one text row each, the selected row
 * highlighted, a tap reported with its position.
 */
public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.Holder> {

    public interface ItemClickListener {
        void onItemClick(View v, int pos);
    }

    private final List<String> items;
    private final Context context;
    private ItemClickListener listener;
    private int selected = -1;

    public ItemAdapter(List<String> items, Context context) {
        this.items = items;
        this.context = context;
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public void selectItem(int index) {
        selected = index;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(context);
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(row);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        holder.text.setText(items.get(position));
        holder.text.setTextColor(position == selected ? Color.parseColor("#FF1E6FD9") : Color.parseColor("#FF212121"));
        holder.text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView text;

        Holder(TextView text) {
            super(text);
            this.text = text;
        }
    }
}

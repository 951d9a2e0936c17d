/*
 * Shows a dropdown list of strings under a TextView. Picking a row writes that row's text into the
 * TextView and closes the popup; if the text has a '+' after its first character, only the part
 * from that '+' onward is written. selectItem marks a row through the adapter and redraws the
 * list.
 */
package tv.elvodex.elvodex.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

import tv.elvodex.elvodex.R;

public class ItemPickerPopup extends PopupWindow {
    private View contentView;
    private TextView anchorView;
    ItemAdapter adapter;
    private RecyclerView recyclerView;

    public ItemPickerPopup(TextView anchorView, final List<String> items, Context context) {
        this.anchorView = anchorView;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.item_picker,
                null);

        setContentView(contentView);

        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is set together with outside-touchable so that a tap outside the
        // popup closes it.
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        update();

        recyclerView = contentView.findViewById(R.id.item_recycler);
        adapter = new ItemAdapter(items,context);

        LinearLayoutManager lineM = new LinearLayoutManager(context);
        lineM.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(lineM);
        recyclerView.setAdapter(adapter);

        adapter.notifyDataSetChanged();
        adapter.setListener(new ItemAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View v, int pos) {
                // Positions match this list because the adapter was built from the same items.
                String item = items.get(pos);
                // Example: "ab+12" has '+' at index 2 and writes "+12". A text that starts with
                // '+' (index 0), or has no '+' (-1), is written unchanged.
                int index = item.indexOf("+");
                if (index>0) {
                    item = item.substring(index,item.length());
                }
                ItemPickerPopup.this.anchorView.setText(item);
                dismissIfShowing();
            }
        });
    }

    public void selectItem(int index) {
        adapter.selectItem(index);
        adapter.notifyDataSetChanged();
    }

    public void showBelowAnchor() {
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        // The popup is left-aligned with the anchor and placed 10 pixels below it.
        showAsDropDown(anchorView,0,10);
    }

    /**
     * This can be called whether or not the popup is showing.
     */
    public void dismissIfShowing() {
        if (isShowing()) {
            dismiss();
        }
    }
}

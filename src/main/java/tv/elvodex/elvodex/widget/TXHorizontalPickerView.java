/*
 * Fills the first child of this horizontal scroll view with one view for each adapter position and
 * rebuilds that row when the adapter reports a change. setAdapter detaches the shared observer
 * from any earlier adapter before attaching it to the new one and then fills the row. A ViewGroup
 * must already be child 0 before that call.
 */
package tv.elvodex.elvodex.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.HorizontalScrollView;

public class TXHorizontalPickerView extends HorizontalScrollView {


    private Adapter adapter;
    private DataSetObserver observer;

    public TXHorizontalPickerView(Context context) {
        super(context);
        initObserver();
    }

    public TXHorizontalPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initObserver();
    }

    public TXHorizontalPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initObserver();
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }

        this.adapter = adapter;
        this.adapter.registerDataSetObserver(observer);
        populateViews();
    }

    private void populateViews() {
        ViewGroup layout = (ViewGroup) getChildAt(0);
        layout.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Null is passed as the recycled view, so each rebuild asks the adapter for a new view
            // at every position.
            layout.addView(adapter.getView(i, null, layout));
        }
    }

    /**
     * Each constructor calls this method, so the observer exists before setAdapter registers it.
     */
    void initObserver() {
        this.observer = new DataSetObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                populateViews();
            }

            @Override
            public void onInvalidated() {
                super.onInvalidated();
                ViewGroup layout = (ViewGroup) getChildAt(0);
                // Invalidation only empties the row and does not ask the adapter for views again.
                layout.removeAllViews();
            }
        };
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * index is a child position, not a view id. A position out of range gives a null child here.
     */
    public void setClicked(int index) {
        ViewGroup layout = (ViewGroup) getChildAt(0);
        View v = layout.getChildAt(index);
        v.performClick();
    }
}

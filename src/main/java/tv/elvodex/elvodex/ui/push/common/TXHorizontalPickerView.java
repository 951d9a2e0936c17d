/*
 * A horizontal scroller whose single child ViewGroup holds one view per adapter item. That child
 * is rebuilt whenever the adapter reports a change and emptied when the adapter is invalidated.
 * Every constructor creates the observer first so that setAdapter can register it, and the layout
 * must already hold the child at index 0.
 */
package tv.elvodex.elvodex.ui.push.common;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.HorizontalScrollView;

public class TXHorizontalPickerView extends HorizontalScrollView {

    private DataSetObserver dataSetObserver;
    private Adapter adapter;

    public TXHorizontalPickerView(Context context) {
        super(context);
        initObserver();
    }

    public TXHorizontalPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initObserver();
    }

    public TXHorizontalPickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initObserver();
    }

    /**
     * The adapter must not be null. The previous adapter is unregistered, so only the current one
     * can trigger rebuilds.
     */
    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataSetObserver);
        }
        this.adapter = adapter;
        this.adapter.registerDataSetObserver(dataSetObserver);
        fillChildViews();
    }

    /**
     * Views are requested with a null convertView, so each rebuild creates every child anew rather
     * than reusing old ones.
     */
    private void fillChildViews() {
        ViewGroup parentView = (ViewGroup) getChildAt(0);
        parentView.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            parentView.addView(adapter.getView(i, null, parentView));
        }
    }

    void initObserver() {
        dataSetObserver = new DataSetObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                fillChildViews();
            }

            @Override
            public void onInvalidated() {
                super.onInvalidated();
                ViewGroup parentView = (ViewGroup) getChildAt(0);
                parentView.removeAllViews();
            }
        };
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * The index must lie within the current children; it simulates a tap so that the child's own
     * click listener handles the selection.
     */
    public void setClicked(int index) {
        ViewGroup parentView = (ViewGroup) getChildAt(0);
        parentView.getChildAt(index).performClick();
    }

}

/*
 * Adds tap and long-press callbacks for the items of a RecyclerView by passing its touch events
 * through a GestureDetector. The item touch listener registered in the constructor feeds each
 * intercepted event to the detector. The detector's callbacks find the child view under the touch
 * point and report its layout position to whichever listener is set. Listeners can be set or
 * replaced at any time, since they are read only when a gesture completes.
 */
package tv.elvodex.common.gift.face;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * recyclerview item点击和长按事件
 *
 */
public class GestureHelper {
    private Context context;
    private RecyclerView recyclerView = null;
    private GestureDetector gestureDetector = null;
    private ItemClickListener clickListener = null;
    private ItemLongClickListener longClickListener = null;

    private RecyclerView.SimpleOnItemTouchListener touchListener;

    @TargetApi(Build.VERSION_CODES.CUPCAKE)
    public GestureHelper(Context context,
                         final RecyclerView recyclerView) {
        this.context = context;
        this.recyclerView = recyclerView;
        // Event coordinates are relative to the RecyclerView, so findChildViewUnder maps them
        // straight to an item; a touch between items finds no child and is ignored.
        this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @TargetApi(Build.VERSION_CODES.GINGERBREAD)
            public void onLongPress(MotionEvent event) {
                super.onLongPress(event);
                // A long press only notifies; it does not make the touch listener intercept.
                if (GestureHelper.this.longClickListener != null) {
                    View itemView = recyclerView.findChildViewUnder(event.getX(), event.getY());
                    if (itemView != null) {
                        int position = recyclerView.getChildLayoutPosition(itemView);
                        GestureHelper.this.longClickListener.onItemLongClick(position, itemView);
                    }
                }
            }

            @TargetApi(Build.VERSION_CODES.GINGERBREAD)
            public boolean onSingleTapUp(MotionEvent event) {
                // Returning true here is what makes the touch listener below intercept the tap.
                if (GestureHelper.this.clickListener != null) {
                    View itemView = recyclerView.findChildViewUnder(event.getX(), event.getY());
                    if (itemView != null) {
                        // Layout position is where the item is laid out now, which can differ from
                        // its adapter position while updates are pending.
                        int position = recyclerView.getChildLayoutPosition(itemView);
                        GestureHelper.this.clickListener.onItemClick(position, itemView);
                        return true;
                    }
                }
                return super.onSingleTapUp(event);
            }
        });
        this.touchListener = new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent event) {
                // Intercepts only when the detector reports the event handled, which here means a
                // tap on an item; other touches, such as scrolls, go on to the RecyclerView.
                if (GestureHelper.this.gestureDetector.onTouchEvent(event)) {
                    return true;
                }
                return false;
            }
        };
        this.recyclerView.addOnItemTouchListener(this.touchListener);
    }

    public void setClickListener(
            ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setLongClickListener(
            ItemLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    public static abstract interface ItemClickListener {
        /**
         * Gets the item's layout position and its view.
         */
        public abstract void onItemClick(int position, View view);
    }

    public static abstract interface ItemLongClickListener {
        public abstract void onItemLongClick(int position, View view);
    }
}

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
    public GestureHelper(Context paramContext,
                         final RecyclerView paramRecyclerView) {
        this.context = paramContext;
        this.recyclerView = paramRecyclerView;
        this.gestureDetector = new GestureDetector(paramContext, new GestureDetector.SimpleOnGestureListener() {
            @TargetApi(Build.VERSION_CODES.GINGERBREAD)
            public void onLongPress(MotionEvent paramAnonymousMotionEvent) {
                super.onLongPress(paramAnonymousMotionEvent);
                if (GestureHelper.this.longClickListener != null) {
                    View localView = paramRecyclerView.findChildViewUnder(paramAnonymousMotionEvent.getX(), paramAnonymousMotionEvent.getY());
                    if (localView != null) {
                        int i = paramRecyclerView.getChildLayoutPosition(localView);
                        GestureHelper.this.longClickListener.onItemLongClick(i, localView);
                    }
                }
            }

            @TargetApi(Build.VERSION_CODES.GINGERBREAD)
            public boolean onSingleTapUp(MotionEvent paramAnonymousMotionEvent) {
                if (GestureHelper.this.clickListener != null) {
                    View localView = paramRecyclerView.findChildViewUnder(paramAnonymousMotionEvent.getX(), paramAnonymousMotionEvent.getY());
                    if (localView != null) {
                        int i = paramRecyclerView.getChildLayoutPosition(localView);
                        GestureHelper.this.clickListener.onItemClick(i, localView);
                        return true;
                    }
                }
                return super.onSingleTapUp(paramAnonymousMotionEvent);
            }
        });
        this.touchListener = new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView paramAnonymousRecyclerView, MotionEvent paramAnonymousMotionEvent) {
                if (GestureHelper.this.gestureDetector.onTouchEvent(paramAnonymousMotionEvent)) {
                    return true;
                }
                return false;
            }
        };
        this.recyclerView.addOnItemTouchListener(this.touchListener);
    }

    public void setClickListener(
            ItemClickListener paramItemClickListener) {
        this.clickListener = paramItemClickListener;
    }

    public void setLongClickListener(
            ItemLongClickListener paramItemLongClickListener) {
        this.longClickListener = paramItemLongClickListener;
    }

    public static abstract interface ItemClickListener {
        public abstract void onItemClick(int paramInt, View paramView);
    }

    public static abstract interface ItemLongClickListener {
        public abstract void onItemLongClick(int paramInt, View paramView);
    }
}

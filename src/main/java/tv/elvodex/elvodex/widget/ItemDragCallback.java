/*
 * An ItemTouchHelper callback that allows drag-to-reorder and no swiping. The allowed drag
 * directions depend on the list's layout manager. A move between two holders of the same view type
 * is handed to ItemMoveListener, whose return value tells ItemTouchHelper whether the move
 * happened. Starting a drag by long press stays off until setLongPressDragEnabled(true) is called.
 */
package tv.elvodex.elvodex.widget;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.helper.ItemTouchHelper;

public class ItemDragCallback extends ItemTouchHelper.Callback {
    private ItemMoveListener listener;
    /**
     * This is false by default, so a long press starts no drag until it is enabled.
     * ItemTouchHelper.startDrag can still start one.
     */
    private boolean dragEnabled;

    public void setLongPressDragEnabled(boolean enabled) {
        this.dragEnabled = enabled;
    }

    public ItemDragCallback(ItemMoveListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return dragEnabled;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        final int dragFlags = getDragFlags(recyclerView);
        // With zero swipe flags, ItemTouchHelper never reports a swipe, so onSwiped is never
        // reached.
        final int swipeFlags = 0;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    private int getDragFlags(RecyclerView recyclerView) {
        int dragFlags;
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Grid layouts allow moves in all four directions. Any other manager, including a
        // horizontal LinearLayoutManager or none at all, allows only up and down.
        if (manager instanceof GridLayoutManager || manager instanceof StaggeredGridLayoutManager) {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        } else {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        }
        return dragFlags;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Returning false refuses the swap, so rows of different view types never trade places.
        if (areViewTypesDifferent(source, target)) return false;
        // The listener should move its data and notify the adapter. Returning true tells
        // ItemTouchHelper the move was done.
        return listener.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
    }

    private boolean areViewTypesDifferent(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        return source.getItemViewType() != target.getItemViewType();
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // Swiping is not enabled (swipe flags are 0)
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
    }

    public interface ItemMoveListener {
        boolean onItemMove(int fromPosition, int toPosition);
    }
}

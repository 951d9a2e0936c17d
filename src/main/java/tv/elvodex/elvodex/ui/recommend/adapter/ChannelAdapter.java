/*
 * Binds channel rows in a drag-sortable list while keeping a fixed channel at the first position
 * in place. convert attaches two listeners to each row. A touch listener turns the drag helper's
 * long-press drag on or off for that row, and a debounced click listener reports clicks on rows
 * that are not fixed. When onItemMove runs, the backing list is swapped, the view is told of the
 * move, and a swap event with both positions is posted on RxBus under the "CHANNEL_SWAP" tag. Both
 * setters must be called before rows are bound, since convert attaches a listener only when its
 * target is set.
 */
package tv.elvodex.elvodex.ui.recommend.adapter;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;

import java.util.Collections;

import tv.elvodex.common.baserx.RxBus;
import tv.elvodex.common.commonwidget.NoDoubleClickListener;
import tv.elvodex.elvodex.bean.HomeChannelTableBean;
import tv.elvodex.elvodex.ui.recommend.event.ChannelSwapEvent;
import tv.elvodex.elvodex.widget.ItemDragCallback;

public class ChannelAdapter extends CommonRecycleViewAdapter<HomeChannelTableBean> implements ItemDragCallback.ItemMoveListener {
    private OnItemClickListener clickListener;
    private ItemDragCallback touchHandler;

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setTouchHandler(ItemDragCallback touchHandler) {
        this.touchHandler = touchHandler;
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    public ChannelAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void convert(ViewHolderHelper holder, final HomeChannelTableBean bean) {
        bindTouchListener(holder, bean);
        bindClickListener(holder, bean);
    }

    /**
     * The touch listener fires on each touch, before a long press can start, so the drag setting
     * always matches the row just touched. It returns false so that click and long-press handling
     * still receive the event.
     */
    private void bindTouchListener(final ViewHolderHelper holder, final HomeChannelTableBean bean) {
        if (touchHandler != null) {
            holder.itemView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    //频道索引为0时不允许长按拖动
                    touchHandler.setLongPressDragEnabled(bean.getNewsChannelIndex() != 0);
                    return false;
                }
            });
        }
    }

    private void bindClickListener(final ViewHolderHelper holder, final HomeChannelTableBean bean) {
        if (clickListener != null) {
            holder.itemView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    //固定频道不响应点击
                    if (!bean.getNewsChannelFixed()) {
                        // Reads the holder's current layout position rather than the bind-time
                        // position, so a click reports the right row after rows have been dragged.
                        clickListener.onItemClick(v, holder.getLayoutPosition());
                    }
                }
            });
        }
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        //涉及首位的固定频道时不允许交换
        if (isSwapBlocked(fromPosition, toPosition)) {
            return false;
        }
        //交换数据并刷新列表
        Collections.swap(getAll(), fromPosition, toPosition);
        // The data is swapped first, so the list already holds the new order when the move is
        // shown.
        notifyItemMoved(fromPosition, toPosition);
        //通过RxBus发送频道交换事件
        RxBus.getInstance().post("CHANNEL_SWAP", new ChannelSwapEvent(fromPosition, toPosition));
        // Returns true only when the swap was made; a blocked swap returns false and leaves the
        // list unchanged.
        return true;
    }

    /**
     * Blocks a swap only when a fixed channel is involved and one end is position 0. For example,
     * moving a fixed item from 0 to 1 is blocked, but swapping fixed items at positions 2 and 3 is
     * allowed. Both positions must be valid indexes.
     */
    private boolean isSwapBlocked(int fromPosition, int toPosition) {
        return (getAll().get(fromPosition)
                .getNewsChannelFixed() || getAll().get(toPosition)
                .getNewsChannelFixed()) &&
                (fromPosition == 0 || toPosition == 0);
    }
}

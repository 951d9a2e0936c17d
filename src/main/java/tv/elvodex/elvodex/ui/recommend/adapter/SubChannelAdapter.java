/*
 * Lists sub-channel images in a reorderable list. convert sizes and loads each image and attaches
 * the listeners; a touch on any row turns on long-press dragging in the shared ItemDragCallback;
 * onItemMove reorders the backing list and broadcasts the swap over RxBus. Listeners are attached
 * only while a row binds, so setTouchListener and setOnItemClickListener affect only rows bound
 * after they are called.
 */
package tv.elvodex.elvodex.ui.recommend.adapter;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import tv.elvodex.common.baserx.RxBus;
import tv.elvodex.common.commonutils.ScreenUtils;
import tv.elvodex.common.commonwidget.NoDoubleClickListener;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.bean.ChannelBean;
import tv.elvodex.elvodex.ui.recommend.event.ChannelSwapEvent;
import tv.elvodex.elvodex.widget.ItemDragCallback;

public class SubChannelAdapter extends CommonRecycleViewAdapter<ChannelBean.SubBean> implements ItemDragCallback.ItemMoveListener {

    public SubChannelAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }


    @Override
    public void convert(ViewHolderHelper viewHolder, final ChannelBean.SubBean item) {
        ImageView img = viewHolder.getView(R.id.img_sub_channel);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        // The height is four tenths of the screen width less 32dp, for example (1080 - 96) * 4 /
        // 10 = 393px at 1080px and density 3. The width fills the parent.
        layoutParams.height = (ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dp2px(32)) * 4 / 10;
        img.setLayoutParams(layoutParams);
        Glide.with(mContext)
                .load(item.getImages())
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.drawable.rectangle_loading_bg)
                .error(R.drawable.rectangle_loading_bg)
                .centerCrop().crossFade()
                .into(img);

        bindTouchListener(viewHolder,item);
        bindClickListener(viewHolder,item);
    }

    private void bindTouchListener(final ViewHolderHelper viewHolder, final ChannelBean.SubBean item) {
        if (touchListener != null) {
            viewHolder.itemView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // Returning false leaves the touch unconsumed, so click and long-press
                    // handling still run after dragging is enabled.
                    touchListener.setLongPressDragEnabled(true);
                    return false;
                }
            });
        }
    }

    private void bindClickListener(final ViewHolderHelper viewHolder, final ChannelBean.SubBean item) {
        if (itemClickListener != null) {
            viewHolder.itemView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View view) {
                    // The layout position is read at click time, so a dragged row reports where it
                    // is now, not where it was bound.
                    itemClickListener.onItemClick(view,viewHolder.getLayoutPosition());
                }
            });
        }
    }


    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Removes the item and reinserts it at the target index, so [A, B, C] moved from 0 to 2
        // becomes [B, C, A]. notifyItemMoved animates the same step, and the event tagged
        // CHANNEL_SWAP carries both indices to RxBus subscribers. Every move returns true.
        ChannelBean.SubBean subBean = getAll().get(fromPosition);
        getAll().remove(subBean);
        getAll().add(toPosition,subBean);
        notifyItemMoved(fromPosition,toPosition);
        RxBus.getInstance().post("CHANNEL_SWAP",new ChannelSwapEvent(fromPosition,toPosition));
        return true;
    }

    private ItemDragCallback touchListener;

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    private OnItemClickListener itemClickListener;

    public void setTouchListener(ItemDragCallback touchListener) {
        this.touchListener = touchListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view,int position);
    }
}

/*
 * Lists start reminders for anchors, each row with a switch whose selected state mirrors the
 * bean's is_send flag. bindRemind stores the bean in the switch's tag and attaches the single
 * shared toggleListener. That listener reads the bean back from the tag, flips the switch and,
 * when the new state differs, writes it to the bean and calls StartRemindActivity.updateRemind.
 * setActivity must run before any toggle, since it supplies that activity, and it rebinds all rows
 * so the editable flag takes effect.
 */
package tv.elvodex.elvodex.ui.user.adapter;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;

import java.util.List;

import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.bean.StartRemindBean;
import tv.elvodex.elvodex.ui.user.activity.StartRemindActivity;

public class StartRemindAdapter extends MultiItemRecycleViewAdapter<StartRemindBean.DataBean> implements View.OnTouchListener {
    public static final int VIEW_TYPE_ITEM = 0;
    public static final int VIEW_TYPE_ACTIVE = 1;

    private boolean editable = false;
    private StartRemindActivity activity;

    /**
     * Shared by every row; holds only the value from the most recent toggle, 1 for selected and 0
     * for not.
     */
    private int sendState;

    private View.OnClickListener toggleListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v.isSelected()) {
                sendState = 0;
                v.setSelected(false);
            } else {
                v.setSelected(true);
                sendState = 1;
            }

            // The update goes out only when the bean disagrees with the new state, so a bean whose
            // is_send already matches triggers no call.
            if (((StartRemindBean.DataBean)(v.getTag())).getIs_send() != sendState) {
                ((StartRemindBean.DataBean)(v.getTag())).setIs_send(sendState);
                activity.updateRemind(((StartRemindBean.DataBean)(v.getTag())).getRoomID(), sendState);
            }
        }
    };

    public StartRemindAdapter(Context context, List<StartRemindBean.DataBean> itemList) {
        super(context, itemList, new MultiItemTypeSupport<StartRemindBean.DataBean>() {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.layout_start_remind_item;
            }

            @Override
            public int getItemViewType(int position, StartRemindBean.DataBean item) {
                return 1;
            }
        });
    }

    public void setActivity(StartRemindActivity activity, boolean editable) {
        this.activity = activity;
        this.editable = editable;
        notifyDataSetChanged();
    }

    @Override
    public void convert(ViewHolderHelper holder, StartRemindBean.DataBean bean) {
        if (holder.getLayoutId() == R.layout.layout_start_remind_item) {
            bindRemind(holder, bean, getPosition(holder));
        }
    }

    private void bindRemind(ViewHolderHelper holder,
            final StartRemindBean.DataBean room, final int position) {

        holder.setText(R.id.text_anchor_id, room.getAnchorName());
        holder.setText(R.id.text_game_name, room.getGame());
        holder.setImageUrl(R.id.image_anchor, room.getIcon());

        holder.getView(R.id.toggle_btn).setTag(room);
        holder.getView(R.id.touch_rl).setOnTouchListener(this);
        if (!editable) {
            // Only the background differs between modes; the click listener below is attached
            // whether or not editing is allowed.
            holder.getView(R.id.toggle_btn).setBackgroundResource(R.drawable.icon_switch_unclickable);
        } else {
            holder.getView(R.id.toggle_btn).setBackgroundResource(R.drawable.icon_switch_selector);
        }

        // Only is_send values 1 and 0 set the selection; any other value leaves whatever state the
        // reused view already had.
        if (((StartRemindBean.DataBean)(holder.getView(R.id.toggle_btn).getTag())).getIs_send() == 1) {
            holder.getView(R.id.toggle_btn).setSelected(true);
        } else if (((StartRemindBean.DataBean)(holder.getView(R.id.toggle_btn).getTag())).getIs_send() == 0) {
            holder.getView(R.id.toggle_btn).setSelected(false);
        }
        holder.getView(R.id.toggle_btn).setOnClickListener(toggleListener);
    }

    /**
     * Returning true tells Android this listener consumed the touch on touch_rl.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 返回不可编辑状态取反，用于屏蔽点击
        return !editable;
    }
}

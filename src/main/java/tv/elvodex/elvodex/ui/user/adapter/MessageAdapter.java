/*
 * Shows a list of messages in layout_message_item rows, styling each row as unread when its read
 * status is "no". convert passes every row to bindMessage, which formats the time with
 * formatRelativeTime and sets colours, font weights and the unread marker. It also installs a
 * click handler that notifies the OnMessageClickListener, opens MessageInfoActivity and marks the
 * message read in place. Because the read flag lives on the bean itself, the styling change after
 * that click comes from rebinding the whole list.
 */
package tv.elvodex.elvodex.ui.user.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.TextView;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import tv.elvodex.common.commonwidget.NoDoubleClickListener;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.bean.MessageBean;
import tv.elvodex.elvodex.ui.user.activity.HostActivity;
import tv.elvodex.elvodex.ui.user.activity.MessageInfoActivity;

public class MessageAdapter extends MultiItemRecycleViewAdapter<MessageBean.DataBean.MessageListBean> {
    public static final int VIEW_TYPE_ITEM = 0;
    public static final int VIEW_TYPE_UNREAD = 1;
    private boolean editMode = false;
    private final OnMessageClickListener listener;
    private int pageIndex;
    private HostActivity hostActivity;
    private List<MessageBean.DataBean.MessageListBean> messages; // 消息列表

    public MessageAdapter(Context context, List<MessageBean.DataBean.MessageListBean> messages, OnMessageClickListener listener) {
        super(context, messages, new MultiItemTypeSupport<MessageBean.DataBean.MessageListBean>() {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.layout_message_item;
            }

            @Override
            public int getItemViewType(int position, MessageBean.DataBean.MessageListBean item) {
                return 1;
            }
        });
        this.messages = messages;
        this.listener = listener;
    }

    public void setHostActivity(HostActivity hostActivity) {
        this.hostActivity = hostActivity;
    }

    @Override
    public void convert(ViewHolderHelper holder, MessageBean.DataBean.MessageListBean bean) {
        if (holder.getLayoutId() == R.layout.layout_message_item) {
            bindMessage(holder, bean, getPosition(holder));  // 绑定消息数据
        }
    }

    public interface OnMessageClickListener {
        void onMessageClicked(MessageBean.DataBean.MessageListBean bean);  // 消息点击回调
    }

    // 格式化时间为相对时间（如“3小时前”），解析失败时返回原字符串
    public String formatRelativeTime(String isoTime) {
        // The pattern expects the time first, then day/month/year, and is parsed in the device's
        // default locale and time zone; a new formatter is built on every call, and
        // getRelativeTimeSpanString measures the result against the current time.
        DateFormat isoFormat = new SimpleDateFormat("HH:mm:ss dd/MM/yyyy");
        try {
            Date date = isoFormat.parse(isoTime);
            CharSequence relativeTime = DateUtils.getRelativeTimeSpanString(date.getTime());
            return relativeTime.toString();  // 如 "3 小时前"
        } catch (ParseException e) {

        }
        return isoTime;
    }

    private void bindMessage(ViewHolderHelper holder, MessageBean.DataBean.MessageListBean message, int position) {
        holder.setText(R.id.title_tv, message.getTitle()); // 消息标题
        holder.setText(R.id.content_tv, message.getMessage());  // 消息摘要
        holder.setText(R.id.time_tv, formatRelativeTime(message.getTime()));

        // Unread rows get black content and blue time; read rows, meaning any status other than
        // "no", get grey for both.
        holder.setTextColor(R.id.content_tv, mContext.getResources().getColor(message.getReadStatus().equals("no") ? R.color.black : R.color.text_color_grey));
        holder.setTextColor(R.id.time_tv, mContext.getResources().getColor(message.getReadStatus().equals("no") ? R.color.main_blue : R.color.text_color_grey));

        holder.setOnClickListener(R.id.message_info_rl, new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The listener runs before the status is switched below, so it still sees the
                // message as unread.
                listener.onMessageClicked(message);  // 触发外部回调
                MessageInfoActivity.start(MessageAdapter.this.mContext, message.getTitle(), message.getTime(), message.getMessage());
                if (message.getReadStatus().equals("no")) {
                    message.setReadStatus("yes");  // 标记为已读
                    // Rebinding every row redraws this one with read colours, normal weight and
                    // the marker hidden.
                    MessageAdapter.this.notifyDataSetChanged();
                }
            }
        });

        ((TextView) holder.getView(R.id.title_tv)).setTypeface(null, message.getReadStatus().equals("no") ? Typeface.BOLD : Typeface.NORMAL);
        ((TextView) holder.getView(R.id.time_tv)).setTypeface(null, message.getReadStatus().equals("no") ? Typeface.BOLD : Typeface.NORMAL);
        holder.getView(R.id.unread_marker).setVisibility(message.getReadStatus().equals("no") ? View.VISIBLE : View.GONE);  // 控制未读标识可见性
    }

    /**
     * Both of these methods return false whatever the position or state.
     */
    public boolean isHeaderPosition(int position) {
        return false;
    }

    public boolean isRefreshable() {
        return false;
    }

    // 空实现
    public void onItemDetached(int position) { }

    /**
     * Only sends the removal notification to the view; it does not change the list itself.
     */
    public void removeItem(int position) {
        notifyItemRemoved(position); // 通知适配器移除指定位置的项
    }
}

/*
 * Supplies the rows of a list of MessageBean items to an Android adapter view. getCount and
 * getItem read the current list, and setMessages swaps in a new list and asks the view to refresh.
 * getView inflates item_messageadapter only when no recycled row is offered, and keeps that row's
 * three child views in a ViewHolder stored as the row's tag.
 */
package tv.elvodex.elvodex.ui.push.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.bean.MessageBean;
import tv.elvodex.elvodex.ui.player.fragment.LayerVerFragment;
import tv.elvodex.elvodex.ui.push.livepush.LivePublisherActivity;
import tv.elvodex.elvodex.widget.CircleImageView;

public class MessageAdapter extends BaseAdapter {
    private List<MessageBean> messages;
    private Context context;
    /**
     * Holds the holder of whichever row getView handled last; each call overwrites it, so it
     * belongs to no fixed position.
     */
    private ViewHolder viewHolder;
    private LayerVerFragment layerFragment;
    private LivePublisherActivity publisherActivity;
    /**
     * Starts false and is set by both bind methods, so whichever of bindLayerFragment and
     * bindPublisherActivity runs later decides its value.
     */
    private boolean isLiveMode = false;

    public MessageAdapter(Context context, List<MessageBean> messages) {
        this.context = context;
        this.messages = messages;
    }

    public void bindLayerFragment(LayerVerFragment layerFragment, boolean isLiveMode) {
        this.layerFragment = layerFragment;
        this.isLiveMode = isLiveMode;
    }

    public void bindPublisherActivity(LivePublisherActivity publisherActivity, boolean isLiveMode) {
        this.publisherActivity = publisherActivity;
        this.isLiveMode = isLiveMode;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can exist before any messages arrive;
        // getItem has no such null check.
        return (messages == null ? 0 : messages.size());
    }

    @Override
    public Object getItem(int i) {
        return messages.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position itself serves as the id, so a row's id changes whenever setMessages inserts
        // or reorders items ahead of it.
        return i;
    }

    public void setMessages(List<MessageBean> messages) {
        // The adapter keeps this reference rather than a copy, so later edits to the same list
        // appear only after another notifyDataSetChanged.
        this.messages = messages;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // With no recycled row, inflate one, look up its children once and tag it with the holder;
        // recycled rows then get their views back through getTag instead of findViewById.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = View.inflate(context, R.layout.item_messageadapter, null);
             viewHolder.tvcontent = (TextView) view.findViewById(R.id.tvcontent);
            viewHolder.tvName = (TextView) view.findViewById(R.id.send_name);
            viewHolder.tv_send_avator =(CircleImageView) view.findViewById(R.id.send_head_iv);
            view.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        return view;
    }

    /**
     * Caches the content text, sender name and sender avatar views of one row layout.
     */
    private final class ViewHolder {
        TextView tvcontent;
        TextView tvName;
        CircleImageView tv_send_avator;
    }
}

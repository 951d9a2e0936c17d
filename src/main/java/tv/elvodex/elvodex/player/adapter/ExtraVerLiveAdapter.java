/*
 * Feeds a RecyclerView with live-channel cards, one for each ChannelExtraBean.Live entry in the
 * list. The framework's create and bind callbacks hand off to createHolder and bindHolder. Those
 * methods inflate the item layout and fill the holder's views with the cover image, channel, view
 * count and nickname. Clicks go through the listener interface declared in
 * PlayerBackInfoRecAdapter, and only when that listener was set before the row was bound.
 */
package tv.elvodex.elvodex.player.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import tv.elvodex.common.commonutils.CoverTransform;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.model.bean.ChannelExtraBean;

public class ExtraVerLiveAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Held by reference and read on every bind and count, so changes to the list show only after
     * the adapter is notified.
     */
    private List<ChannelExtraBean.Live> liveList;
    private PlayerBackInfoRecAdapter.OnItemClickListener onItemClickListener;

    public ExtraVerLiveAdapter(Context context, List<ChannelExtraBean.Live> liveList){
        this.context = context;
        this.liveList = liveList;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only produces this adapter's ViewHolder.
        bindHolder((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the layout parameters of the item's root view in the XML are
        // not resolved against the RecyclerView.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.extra_ver_live_item,null));
    }

    public void bindHolder(ViewHolder holder, final int position) {
        final ChannelExtraBean.Live live = liveList.get(position);
        RequestOptions options = RequestOptions.a(new CoverTransform(this.context))
                .h(R.drawable.rectangle_loading_bg);
        // The cover loads into the row's ImageView through Glide with a CoverTransform applied.
        Glide.with(context).load(live.getImage()).apply(options).into(holder.live_bg);
        holder.title.setText(live.getChannel());
        holder.viewer.setText(live.getViews());
        holder.live_type.setText(live.getNickname());

        // The click handler is attached only if a listener exists at bind time, so setting a
        // listener later affects only rows bound after that. The position reported is the one
        // captured when the row was bound.
        if(onItemClickListener!=null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(v,position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return liveList.size();
    }

    /**
     * Takes effect through bindHolder, so it should be set before rows are bound.
     */
    public void setOnItemClickListener(PlayerBackInfoRecAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    class  ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.player_extra_bg)
        ImageView live_bg;
        @BindView(R.id.video_type)
        TextView live_type;
        @BindView(R.id.viewers)
        TextView viewer;
        @BindView(R.id.title)
        TextView title;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }


}

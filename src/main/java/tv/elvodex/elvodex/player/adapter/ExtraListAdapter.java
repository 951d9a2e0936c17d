/*
 * Shows ChannelExtraBean.Live items in a RecyclerView, one channel_extra_live_item row per item.
 * Binding a row loads the item's image into the background with Glide and fills the title, viewer
 * and type text. A click on a row goes to an optional PlayerBackInfoRecAdapter.OnItemClickListener
 * along with the row's position. ViewHolder gets its views through ButterKnife.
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

import tv.elvodex.common.commonutils.ImageTransformation;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.model.bean.ChannelExtraBean;

public class ExtraListAdapter extends RecyclerView.Adapter<ExtraListAdapter.ViewHolder>{

    private Context context;
    /**
     * The constructor keeps the caller's list itself, so later changes to that list show up only
     * after the adapter is notified; the list must not be null, because getItemCount reads its
     * size.
     */
    private List<ChannelExtraBean.Live> lives;

    /**
     * While this is null, newly bound rows get no click handler.
     */
    private PlayerBackInfoRecAdapter.OnItemClickListener onItemClickListener;

    public ExtraListAdapter(Context context, List<ChannelExtraBean.Live> lives) {
        this.context = context;
        this.lives = lives;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses the same layout.
        ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(context).inflate(R.layout.channel_extra_live_item,null));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // position must be a valid index into lives, or get throws.
        final ChannelExtraBean.Live live = lives.get(position);
        //设置背景
        RequestOptions options = new RequestOptions()
                .b(new ImageTransformation(context))
                .h(R.drawable.rectangle_loading_bg);
        Glide.with(context)
                .load(live.getImage())
                .apply(options)
                .into(holder.live_bg);

        // The channel name fills title, views fills viewer, and the nickname fills live_type.
        holder.title.setText(live.getChannel());
        holder.viewer.setText(live.getViews());
        holder.live_type.setText(live.getNickname());
        // The handler is attached only if a listener is set when the row is bound, so a listener
        // set later reaches a row only after it is bound again; the click reports the position
        // given to that bind.
        if (onItemClickListener != null){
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
        return lives.size();
    }

    public void setOnItemClickListener(PlayerBackInfoRecAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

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
            ButterKnife.bind(this, itemView);
        }
    }
}

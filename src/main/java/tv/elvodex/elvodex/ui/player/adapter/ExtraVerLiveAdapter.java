/*
 * Shows live channel entries in a RecyclerView using the extra_ver_live_item row layout; the
 * framework callbacks forward to createItemHolder and bindViewHolder. Binding loads the entry's
 * image with Glide through a custom transform and falls back to a loading drawable on error. It
 * then sets the channel, views and nickname texts. Clicks go to the item click listener with the
 * bound position, if that listener was set before the row was bound.
 */
package tv.elvodex.elvodex.ui.player.adapter;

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

import java.util.List;

import tv.elvodex.common.commonutils.GlideImageTransform;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.bean.ChannelExtraBean;

public class ExtraVerLiveAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<ChannelExtraBean.Live> items;
    private PlayerBackInfoRecAdapter.OnItemClickListener itemClickListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Every holder here comes from createItemHolder, which builds only this ViewHolder, so the
        // cast holds.
        ViewHolder mHolder = (ViewHolder) holder;
        ExtraVerLiveAdapter.this.bindViewHolder(mHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ExtraVerLiveAdapter.this.createItemHolder(parent, viewType);
    }

    public ExtraVerLiveAdapter(Context context, List<ChannelExtraBean.Live> datas) {
        super();
        this.context = context;
        this.items = datas;
    }

    public ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        // The null parent means the item layout's root layout_ attributes are not applied; the
        // RecyclerView fills in default layout params.
        ViewHolder holder = new ViewHolder(LayoutInflater.from(context).inflate(R.layout.extra_ver_live_item, null));
        return holder;
    }

    public void bindViewHolder(ViewHolder holder, final int position) {
        final ChannelExtraBean.Live data = items.get(position);
        Glide.with(context)
                .load(data.getImage())
                .transform(new GlideImageTransform(context))
                .error(R.drawable.rectangle_loading_bg)
                .into(holder.live_bg);
        holder.title.setText(data.getChannel());
        holder.viewer.setText(data.getViews());
        holder.live_type.setText(data.getNickname());

        // A row bound before a listener is set has no click handler until rebound, and the
        // position passed on a click is the one captured at bind time.
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(v, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Reads the size of the list passed to the constructor, which is held by reference, so the
        // caller's later edits need a notify call to show.
        return items.size();
    }

    public void setOnItemClickListener(PlayerBackInfoRecAdapter.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Row holder whose view fields ButterKnife.bind fills in the constructor, through
     * ExtraVerLiveAdapter$ViewHolder_ViewBinding.
     */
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

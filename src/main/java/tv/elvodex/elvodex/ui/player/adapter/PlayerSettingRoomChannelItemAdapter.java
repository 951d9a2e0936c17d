/*
 * Shows one row per stream line, each with a numbered label, a group of three quality radio
 * buttons, and an image that is visible only on the line whose index equals the info's free-CDN
 * value. On bind, the saved line and quality from preferences are restored as a checked radio
 * button. When the first-launch flag is set, the line comes from the player info instead and is
 * written back, and the flag in preferences is cleared. A change of checked button reports the row
 * position and its quality code to the listener from setItemCheckedListener, which must already be
 * set when the user checks a button.
 */
package tv.elvodex.elvodex.ui.player.adapter;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import tv.elvodex.common.commonutils.SpUtils;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.bean.PlayerInfo;

public class PlayerSettingRoomChannelItemAdapter extends RecyclerView.Adapter {
    public Context context;
    private List<PlayerInfo.StreamListBean> streamList;
    /**
     * Read once from preferences in the constructor; bind never changes it, so if it starts true
     * every bind of this adapter takes the first-launch path.
     */
    public boolean firstLaunch;
    /**
     * Zero-based line index; preferences store it plus one, so a stored 3 gives 2 here.
     */
    public int currentChannel;
    /**
     * Quality code of the button the user last checked, set by the radio-group listener.
     */
    public int selectedDefinition;
    /**
     * Re-read from preferences on each bind.
     */
    public int currentDefinition;
    public PlayerInfo playerInfo;
    public PlayerSettingRoomChannelItemAdapter(Context context, List<PlayerInfo.StreamListBean> stream, PlayerInfo info) {
        this.context = context;
        this.streamList = stream;
        playerInfo = info;
        firstLaunch = SpUtils.getBoolean(context, "player_is_first");
        // the stored channel is 1-based
        currentChannel = SpUtils.getInt(context, "player_current_channel") - 1;
    }

    public int getStreamCount() {
        // Reads the list directly, so unlike getItemCount it needs a non-null list.
        return streamList.size();
    }

    @Override
    public int getItemCount() {
        return streamList != null ? streamList.size() : 0;
    }

    public Object getItem(int position) {
        // Returns the position itself, not the stream entry.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = createChannelHolder(parent, viewType);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindChannelView((ViewHolder) holder, position);
    }

    public ViewHolder createChannelHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.layout_clarity_item, parent, false);
        return new ViewHolder(itemView);
    }

    public void bindChannelView(final ViewHolder holder, int position) {
        // A fixed prefix plus the 1-based row number, so position 0 shows 1.
        holder.channelTv.setText("线路" + (position + 1));

        // Only the row at the free-CDN index shows the image; for example, a value of 1 marks the
        // second row.
        if(position==playerInfo.getFreeCDN()){
            holder.img_isDawangKa.setVisibility(View.VISIBLE);
        }else {
            holder.img_isDawangKa.setVisibility(View.GONE);
        }

        // The listener is detached before clearCheck and the restoring setChecked calls, so these
        // changes from code report nothing; it is attached again at the end.
        holder.channleTvradoi.setOnCheckedChangeListener(null);
        holder.channleTvradoi.clearCheck();
        // definition codes: 20 -> scTx, 19 -> hdTx, 18 -> sdTx
        currentDefinition = SpUtils.getInt(context, "player_current_definition");
        // Restores a check only on the stored line. Other rows are left unchecked.
        if (!firstLaunch) {
            if (currentChannel == position) {
                if (currentDefinition == 20) {
                    holder.scTx.setChecked(true);
                } else if (currentDefinition == 19) {
                    holder.hdTx.setChecked(true);
                } else if (currentDefinition == 18) {
                    holder.sdTx.setChecked(true);
                }
            }

        } else {
            // The line index from the player info replaces the stored one.
            currentChannel = playerInfo.getCdn_key();
            Log.v("Ilsa", "current_channel is value " + currentChannel);
            // Saved plus one to match the 1-based form read in the constructor; for example, key 0
            // is stored as 1.
            SpUtils.putInt(context, "player_current_channel", currentChannel + 1);
            // Clears the flag for adapters built later; this instance's firstLaunch stays as it
            // was.
            SpUtils.putBoolean(context, "player_is_first", false);
            // Same restore as in the branch above, but against the line taken from the player
            // info.
            if (currentChannel == position) {
                if (currentDefinition == 20) {
                    holder.scTx.setChecked(true);
                } else if (currentDefinition == 19) {
                    holder.hdTx.setChecked(true);
                } else if (currentDefinition == 18) {
                    holder.sdTx.setChecked(true);
                }
            }
        }

        // A new listener is made on each bind and captures this holder and position, so a recycled
        // row reports its new position.
        holder.channleTvradoi.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // An id that matches none of the three buttons leaves selectedDefinition at its
                // previous value, and that value is reported.
                if (holder.scTx.getId() == checkedId) {
                    selectedDefinition = 20;
                } else if (holder.hdTx.getId() == checkedId) {
                    selectedDefinition = 19;
                } else if (holder.sdTx.getId() == checkedId) {
                    selectedDefinition = 18;
                }
                // Called without a null check, so the listener has to be set before the user
                // checks any button.
                itemCheckedListener.onItemChecked(holder.itemView, position, selectedDefinition);
            }
        });
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.channel_tv_radio)
        RadioGroup channleTvradoi;
        @BindView(R.id.channel_tv)
        TextView channelTv;
        @BindView(R.id.sc_tx)
        RadioButton scTx;
        @BindView(R.id.hd_tx)
        RadioButton hdTx;
        @BindView(R.id.sd_tx)
        RadioButton sdTx;

        @BindView(R.id.img_isDawangKa)
        ImageView img_isDawangKa;
        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    public interface OnItemCheckedListener {
        void onItemChecked(View v, int channelPostion, int definition);
    }

    /**
     * Set through setItemCheckedListener and invoked from every row's radio group.
     */
    private OnItemCheckedListener itemCheckedListener;

    public void setItemCheckedListener(OnItemCheckedListener itemClickListener) {
        this.itemCheckedListener = itemClickListener;
    }

}

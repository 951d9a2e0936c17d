/*
 * Binds watch-history entries to a grid of room cards, every entry using layout_room_item with
 * square cover views sized from the screen width. convert hands each bound row to bindHistory,
 * which fills the text fields, picks the live, replay or offline badge, and wires two clicks. A
 * cover tap opens a player screen chosen from the entry's type and screen type. The edit-mode
 * button forwards the entry to the HistoryActivity given through setActivity, which also sets
 * editMode and rebinds every row, so it must run before any such click reaches onRecentlyWatched.
 */
package tv.elvodex.elvodex.ui.user.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;

import java.util.List;

import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.bean.HistoryBean;
import tv.elvodex.elvodex.ui.player.activity.PlayerActivity;
import tv.elvodex.elvodex.ui.player.activity.VerticalScreenPlayerActivity;
import tv.elvodex.elvodex.ui.user.activity.HistoryActivity;
import tv.elvodex.elvodex.utils.AppUtils;

public class HistoryRoomAdapter extends MultiItemRecycleViewAdapter<HistoryBean.DataBean> {
    public static final int VIEW_TYPE_ROOM = 0;
    public static final int VIEW_TYPE_ROOM_ALT = 1;

    private boolean editMode = false;
    HistoryActivity activity;
    private int pageIndex;

    /**
     * Field initializers run after the superclass constructor, so mContext is already set here;
     * for example, a 1080-pixel screen where dp2px returns 90 for 30 gives (1080 - 90) / 2 = 495
     * pixels per card.
     */
    private int itemWidth = (AppUtils.getScreenWidth(mContext) - AppUtils.dp2px(mContext, 30.0F)) / 2;
    /**
     * With the 495 example this is 495 by 495 * 9 / 16 = 278 pixels, the integer division dropping
     * the fraction.
     */
    private RelativeLayout.LayoutParams landscapeParams = new RelativeLayout.LayoutParams(itemWidth, itemWidth * 9 / 16);
    /**
     * One instance of these params is passed to the cover, cover mask and offline mask of every
     * row.
     */
    private RelativeLayout.LayoutParams squareParams = new RelativeLayout.LayoutParams(itemWidth, itemWidth);

    public HistoryRoomAdapter(Context context, List<HistoryBean.DataBean> itemList) {
        super(context, itemList, new MultiItemTypeSupport<HistoryBean.DataBean>() {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.layout_room_item;
            }

            @Override
            public int getItemViewType(int position, HistoryBean.DataBean item) {
                return 1;
            }
        });
    }

    /**
     * bindHistory reads editMode only while binding, so rebinding all rows is what makes a mode
     * change visible.
     */
    public void setActivity(HistoryActivity activity, boolean editMode) {
        this.editMode = editMode;
        this.activity = activity;
        notifyDataSetChanged();
    }

    public void onItemRemoved(int position) {
        removeAt(position);
    }

    @Override
    public void convert(ViewHolderHelper holder, HistoryBean.DataBean bean) {
        if (holder.getLayoutId() == R.layout.layout_room_item) {
            // The position is read once here and captured by the click listeners built in
            // bindHistory, so it is the position as of this bind.
            bindHistory(holder, bean, getPosition(holder));
        }
    }

    private void bindHistory(ViewHolderHelper holder, final HistoryBean.DataBean room, final int position) {
        holder.getView(R.id.room_picture_iv).setLayoutParams(squareParams);
        holder.getView(R.id.room_cover_mask).setLayoutParams(squareParams);
        holder.getView(R.id.room_offline_mask).setLayoutParams(squareParams);

        holder.setText(R.id.anchor_name_tv, room.getUsername());

        // 设置频道信息
        holder.setText(R.id.channel_tv, room.getChannel());

        holder.setText(R.id.views_tv, AppUtils.formatNumber(room.getViews()));

        // 设置国家信息
        holder.setText(R.id.country_tv, room.getCountry());
        holder.setImageUrl(R.id.room_picture_iv, room.getImg());

        // 根据直播状态显示不同标识
        if ("1".equals(room.getIs_live())) // 在线直播
        {
            holder.setBackgroundRes(R.id.is_live_iv, R.drawable.rec);  // 显示直播icon
            holder.setVisible(R.id.is_live_iv, true);
            holder.setVisible(R.id.room_offline_mask, false);
            holder.setVisible(R.id.replay_rl, false);
        } else // 离线
        {
            // Any is_live value other than the string "1", null included, lands here; an
            // is_auto_vod of "yes" shows the replay marker with no badge, and anything else shows
            // the offline mask and offline badge.
            Log.e("SAX", "getIs_auto_vod: " + room.getIs_auto_vod());
            if ("yes".equals(room.getIs_auto_vod())) {
                holder.setVisible(R.id.is_live_iv, false);
                holder.setVisible(R.id.room_offline_mask, false);
                holder.setVisible(R.id.replay_rl, true);
            } else {
                holder.setVisible(R.id.room_offline_mask, true);
                holder.setBackgroundRes(R.id.is_live_iv, R.drawable.offline);
                holder.setVisible(R.id.is_live_iv, true);
                holder.setVisible(R.id.replay_rl, false);
            }
        }

        if (editMode) {
            // Edit mode shows the recently-watched button and disables the cover, so taps go to
            // that button instead of opening a player.
            holder.getView(R.id.recently_watched_iv).setVisibility(View.VISIBLE);
            holder.getView(R.id.room_picture_iv).setEnabled(false);
            holder.getView(R.id.room_picture_iv).setClickable(false);
        } else {
            holder.getView(R.id.recently_watched_iv).setVisibility(View.GONE);
            holder.getView(R.id.room_picture_iv).setEnabled(true);
            holder.getView(R.id.room_picture_iv).setClickable(true);
        }

        holder.setOnClickListener(R.id.room_picture_iv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Types 0 and 1 always open PlayerActivity; types 2 and 3 open
                // VerticalScreenPlayerActivity only when the screen type is "2" and PlayerActivity
                // otherwise; any other type does nothing. Each launch passes gid, cid, an empty
                // string and the two fixed page labels.
                if (room.getType() == 0 || room.getType() == 1)
                {
                    PlayerActivity.startWithPage(mContext, room.getGid(), room.getCid(),
                            "", "历史", "其他");
                } else if (room.getType() == 2 || room.getType() == 3 || room.getType() == 3)
                {
                    if (room.getScreenType().equals("2")) // 竖屏
                    {
                        VerticalScreenPlayerActivity.launchFromPage(mContext, room.getGid(), room.getCid(),
                                "", "历史", "其他");
                    } else if (room.getScreenType().equals("1")) // 横屏
                    {
                        PlayerActivity.startWithPage(mContext, room.getGid(), room.getCid(),
                                "", "历史", "其他");
                    } else {
                        PlayerActivity.startWithPage(mContext, room.getGid(), room.getCid(),
                                "", "历史", "其他");
                    }
                }
            }
        });
        holder.setOnClickListener(R.id.recently_watched_iv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the entry's cid in all three id slots with the bound position minus 2, so
                // a row bound at position 5 reports 3.
                onRecentlyWatched(room.getCid(), room.getCid(), room.getCid(), position - 2);
            }
        });
    }

    /**
     * setActivity must have stored a HistoryActivity first, since activity is dereferenced without
     * a check.
     */
    public void onRecentlyWatched(String id, String platformUid, String channelId, int position) {
        activity.setChannelInfo(id, platformUid, channelId, position);
    }
}

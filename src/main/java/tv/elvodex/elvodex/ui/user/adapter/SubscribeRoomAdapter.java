/*
 * Binds the user's subscribed rooms to a grid of room cards, all using layout_room_item with
 * square cover views sized from the screen width. convert sends each row to bindRoom, which fills
 * the text and cover image and picks a live, replay or offline badge from the integer live flag
 * and the auto-VOD string. It also wires the cover to a player screen chosen by type and integer
 * screen type. In edit mode the cover is disabled and the recently-watched button forwards the
 * room to SubscribeActivity.requestChannel, so setActivity must have supplied that activity before
 * such a click.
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
import tv.elvodex.elvodex.bean.UserSubscribeBean;
import tv.elvodex.elvodex.ui.player.activity.PlayerActivity;
import tv.elvodex.elvodex.ui.player.activity.VerticalScreenPlayerActivity;
import tv.elvodex.elvodex.ui.user.activity.SubscribeActivity;
import tv.elvodex.elvodex.utils.AppUtils;

/**
 * 订阅直播间列表适配器
 * 负责处理RecyclerView中直播间项的显示和交互
 */
public class SubscribeRoomAdapter extends MultiItemRecycleViewAdapter<UserSubscribeBean.DataBean> {
    // 视图类型常量
    public static final int VIEW_TYPE_ROOM = 0;
    public static final int VIEW_TYPE_ROOM_ALT = 1;

    private boolean editMode = false;                // 是否处于编辑模式
    SubscribeActivity activity;                      // 关联的Activity
    private int pageIndex;

    // 布局参数(用于调整item大小)
    private int itemWidth = (AppUtils.getScreenWidth(mContext) - AppUtils.dp2px(mContext, 30.0F)) / 2;
    /**
     * For a 495-pixel width this is 495 * 9 / 16 = 278 pixels tall after integer division.
     */
    private RelativeLayout.LayoutParams landscapeParams = new RelativeLayout.LayoutParams(itemWidth, itemWidth * 9 / 16);
    /**
     * A single instance shared by the cover, cover mask and offline mask of every row.
     */
    private RelativeLayout.LayoutParams squareParams = new RelativeLayout.LayoutParams(itemWidth, itemWidth);

    /**
     * 构造函数
     * @param context 上下文
     * @param itemList 数据列表
     */
    public SubscribeRoomAdapter(Context context, List<UserSubscribeBean.DataBean> itemList) {
        super(context, itemList, new MultiItemTypeSupport<UserSubscribeBean.DataBean>() {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.layout_room_item;  // 加载项布局
            }

            @Override
            public int getItemViewType(int position, UserSubscribeBean.DataBean item) {
                return 1;  // 默认类型
            }
        });
    }

    /**
     * 设置Activity和编辑模式
     * @param activity 关联的Activity
     * @param editMode 是否编辑模式
     */
    public void setActivity(SubscribeActivity activity, boolean editMode) {
        // Each row reads editMode only while binding, so the full rebind below is what shows or
        // hides the edit controls.
        this.editMode = editMode;
        this.activity = activity;
        notifyDataSetChanged();  // 通知数据变更
    }

    /**
     * 处理item移除事件
     * @param position 位置
     */
    public void onItemRemoved(int position) {
        removeAt(position);
    }

    @Override
    public void convert(ViewHolderHelper holder, UserSubscribeBean.DataBean bean) {
        if (holder.getLayoutId() == R.layout.layout_room_item) {
            // The position is taken once at bind time and captured by the recently-watched
            // listener.
            bindRoom(holder, bean, getPosition(holder));  // 绑定数据
        }
    }

    /**
     * 绑定直播间数据到view
     * @param holder ViewHolder
     * @param room 直播间数据
     * @param position 位置
     */
    private void bindRoom(ViewHolderHelper holder, final UserSubscribeBean.DataBean room, final int position) {
        // 设置正方形布局参数(调整item大小)
        holder.getView(R.id.room_picture_iv).setLayoutParams(squareParams);
        holder.getView(R.id.room_cover_mask).setLayoutParams(squareParams);
        holder.getView(R.id.room_offline_mask).setLayoutParams(squareParams);

        holder.setText(R.id.anchor_name_tv, room.getUsername());

        // 设置频道信息
        holder.setText(R.id.channel_tv, room.getChannel());

        holder.setText(R.id.views_tv, AppUtils.formatNumber(room.getViews()));

        // 设置国家信息
        holder.setText(R.id.country_tv, room.getCountry());
        holder.setImageUrl(R.id.room_picture_iv, room.getImage());  // 加载封面

        // 根据直播状态显示不同标识
        if (1 == room.getIs_live()) // 在线直播
        {
            holder.setBackgroundRes(R.id.is_live_iv, R.drawable.rec);  // 显示直播icon
            holder.setVisible(R.id.room_offline_mask, false);
            holder.setVisible(R.id.replay_rl, false);
            holder.setVisible(R.id.is_live_iv, true);
        } else // 离线
        {
            // Reached for any is_live other than 1; "yes" for auto-VOD shows the replay marker
            // without a badge, and any other value, null included, shows the offline mask and
            // offline badge.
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

        // 根据编辑模式设置交互状态
        if (editMode) {
            // Disabling the cover and making it unclickable keeps taps from opening a player while
            // the edit button is shown.
            holder.getView(R.id.recently_watched_iv).setVisibility(View.VISIBLE);
            holder.getView(R.id.room_picture_iv).setEnabled(false);
            holder.getView(R.id.room_picture_iv).setClickable(false);
        } else {
            holder.getView(R.id.recently_watched_iv).setVisibility(View.GONE);
            holder.getView(R.id.room_picture_iv).setEnabled(true);
            holder.getView(R.id.room_picture_iv).setClickable(true);
        }

        // 点击封面启动播放器
        holder.setOnClickListener(R.id.room_picture_iv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Types 0 and 1 go straight to PlayerActivity; types 2 and 3 use
                // VerticalScreenPlayerActivity only for screen type 2 and PlayerActivity for 1 or
                // anything else; other types launch nothing. Every launch passes gid, room id, uid
                // and the fixed page labels.
                if (room.getType() == 0 || room.getType() == 1)
                {
                    // 启动标准播放器
                    PlayerActivity.startWithPage(mContext, room.getGid(), room.getId(), room.getUid(), "订阅", "其他");
                } else if (room.getType() == 2 || room.getType() == 3 || room.getType() == 3)
                {
                    if (room.getScreenType() == 2) // 竖屏
                    {
                        VerticalScreenPlayerActivity.launchFromPage(mContext, room.getGid(), room.getId(), room.getUid(), "订阅", "其他");
                    } else if (room.getScreenType() == 1) // 横屏
                    {
                        PlayerActivity.startWithPage(mContext, room.getGid(), room.getId(), room.getUid(), "订阅", "其他");
                    } else {
                        PlayerActivity.startWithPage(mContext, room.getGid(), room.getId(), room.getUid(), "订阅", "其他");
                    }
                }
            }
        });

        // 最近观看按钮点击
        holder.setOnClickListener(R.id.recently_watched_iv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the room id as both the first and third arguments along with the uid, and
                // the bound position minus 2, so a room bound at position 4 reports 2.
                onRecentlyWatched(room.getId(), room.getUid(), room.getId(), position - 2);
            }
        });
    }

    /**
     * 处理最近观看操作
     * @param id 直播间ID
     * @param platformUid 平台UID
     * @param channelId 频道ID
     * @param position 位置
     */
    public void onRecentlyWatched(String id, String platformUid, String channelId, int position) {
        // activity is used without a check, so it stays null until setActivity is called.
        activity.requestChannel(id, platformUid, channelId, position);
    }
}

/*
 * Lets the user switch between a room's streams in a side panel list filled by
 * PlayerSettingRoomChannelItemAdapter from the stream list and player info. When the adapter
 * reports a checked item, its channel position and definition go to OnStreamSelectListener if one
 * is set, and the popup closes. The listener is read at that moment, so setListener may be called
 * after construction.
 */
package tv.elvodex.elvodex.widget.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import tv.elvodex.common.commonutils.ScreenUtils;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.bean.PlayerInfo;
import tv.elvodex.elvodex.ui.player.adapter.PlayerSettingRoomChannelItemAdapter;

public class StreamListPopup extends PopupWindow {

    private Context context;
    private RecyclerView streamRecycler;
    TextView roomTitle;
    ImageView peopleImage;
    TextView roomName;
    TextView viewsText;
    private List<PlayerInfo.StreamListBean> streams;
    private PlayerInfo playerInfo;
    private LinearLayout unusedHeader, unusedFooter;
    private OnStreamSelectListener listener;
    private boolean autoSelect = true;

    public void setListener(OnStreamSelectListener listener) {
        this.listener = listener;
    }

    public interface OnStreamSelectListener {
        void onStreamSelected(int number, int type);
    }

    public StreamListPopup(Context context, List<PlayerInfo.StreamListBean> streams, PlayerInfo playerInfo) {
        super(context);
        this.context = context;
        this.streams = streams;
        this.playerInfo = playerInfo;
        initView();
    }

    private void initView() {
        View rootView = LayoutInflater.from(context).inflate(R.layout.player_room_recommend_recycleview, null);
        streamRecycler = (RecyclerView) rootView.findViewById(R.id.irc);
        streamRecycler.setLayoutManager(new LinearLayoutManager(context));
        PlayerSettingRoomChannelItemAdapter adapter = new PlayerSettingRoomChannelItemAdapter(context, streams, playerInfo);
        adapter.setItemCheckedListener(new PlayerSettingRoomChannelItemAdapter.OnItemCheckedListener() {
            @Override
            public void onItemChecked(View v, int channelPostion, int definition) {
                // A missing listener only skips the report; the popup still closes on every
                // checked item.
                if (listener != null) {
                    listener.onStreamSelected(channelPostion, definition);
                }
                dismiss();
            }
        });
        streamRecycler.setAdapter(adapter);

        setContentView(rootView);
        setAnimationStyle(R.style.player_setting_anim_style);
        // Two fifths of the screen width, so 1920 pixels give 768; the height matches the parent.
        setWidth(ScreenUtils.getScreenWidth(context) * 2 / 5);
        setHeight(RelativeLayout.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setTouchable(true); // 设置popupwindow可点击
        // Lets the window extend beyond the screen bounds, under the hidden system bars.
        setClippingEnabled(false);
        // Set on the popup's own content view, so the status and navigation bars stay hidden while
        // the panel has focus.
        rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE);
        // A non-null transparent background lets outside touches and the back key dismiss the
        // popup on older platform versions.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

}

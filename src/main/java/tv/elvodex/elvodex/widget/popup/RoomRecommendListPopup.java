/*
 * Lists recommended rooms in a side panel IRecyclerView. A "previous room" header can lead the
 * list; its title, views, image and ids come from SpUtils keys prefixed player_recoomend_up_.
 * Tapping a list item or the header sends gid, cid, type and screen type to OnRoomSelectListener
 * when one is set, and the popup does not close itself on selection. Item taps read the rooms list
 * at tap time, so it must still match the adapter's rows.
 */
package tv.elvodex.elvodex.widget.popup;

import com.bumptech.glide.Glide;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import tv.elvodex.common.commonutils.ScreenUtils;
import tv.elvodex.common.commonutils.SpUtils;
import tv.elvodex.common.commonwidget.NoDoubleClickListener;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.bean.PlayerRecommendRecycleBean;
import tv.elvodex.elvodex.ui.player.adapter.PlayerRecommendInfoItemAdapter;

public class RoomRecommendListPopup extends PopupWindow {

    private Context context;
    private IRecyclerView recycleView;
    private PlayerRecommendInfoItemAdapter recommendAdapter;
    private List<PlayerRecommendRecycleBean.DataBean> rooms;
    private OnRoomSelectListener listener;
    TextView roomTitle;
    ImageView peopleImage;
    TextView roomName;
    TextView viewsText;

    public void setListener(OnRoomSelectListener listener) {
        this.listener = listener;
    }

    public interface OnRoomSelectListener {
        void onRoomSelected(String gid, String cid, int type, int screenType);
    }

    public RoomRecommendListPopup(Context context, List<PlayerRecommendRecycleBean.DataBean> rooms) {
        super(context);
        this.context = context;
        this.rooms = rooms;
        initView();
    }

    private void initView() {
        View rootView = LayoutInflater.from(context).inflate(R.layout.player_room_recommend_irecycleview, null);
        View headerView = LayoutInflater.from(context).inflate(R.layout.player_room_recommend_item, null);
        roomTitle = (TextView) headerView.findViewById(R.id.room_title);
        peopleImage = (ImageView) headerView.findViewById(R.id.people_img);
        roomName = (TextView) headerView.findViewById(R.id.room_name);
        viewsText = (TextView) headerView.findViewById(R.id.views);
        recycleView = (IRecyclerView) rootView.findViewById(R.id.recycle);
        recommendAdapter = new PlayerRecommendInfoItemAdapter(context, rooms);
        recycleView.setLayoutManager(new LinearLayoutManager(context));

        // An empty stored cid means there is no previous room, so the header is not added and the
        // header container is hidden.
        if (!SpUtils.getString(context, "player_recoomend_up_cid").equals("")) {
            recycleView.addHeaderView(headerView);
            recycleView.getHeaderContainer().setVisibility(View.VISIBLE);
            roomTitle.setVisibility(View.VISIBLE);
            // 上一个房间 labels the header as the previous room.
            roomTitle.setText("上一个房间");
            roomName.setText(SpUtils.getString(context, "player_recoomend_up_title"));
            viewsText.setText(SpUtils.getString(context, "player_recoomend_up_views"));
            // The same drawable serves as placeholder and error image, so a failed load looks the
            // same as a pending one.
            Glide.with(context).load(SpUtils.getString(context, "player_recoomend_up_url"))
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(R.drawable.square_loading_bg)
                    .error(R.drawable.square_loading_bg).into(peopleImage);
        } else {
            recycleView.getHeaderContainer().setVisibility(View.GONE);
        }

        recycleView.setAdapter(recommendAdapter);
        recycleView.setLoadMoreEnabled(false);

        recommendAdapter.setItemClickListener(new PlayerRecommendInfoItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (listener != null) {
                    // Item positions run two ahead of the data index, so position 2 selects
                    // rooms.get(0) and position 5 selects rooms.get(3).
                    listener.onRoomSelected(rooms.get(position - 2).getGid(), rooms.get(position - 2).getCid(), rooms.get(position - 2).getType(), rooms.get(position - 2).getScreenType());
                }
            }
        });

        headerView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (listener != null) {
                    // The stored values are read at tap time, not when the popup was built.
                    listener.onRoomSelected(SpUtils.getString(context, "player_recoomend_up_gid"), SpUtils.getString(context, "player_recoomend_up_cid"), SpUtils.getInt(context, "player_recoomend_up_type"), SpUtils.getInt(context, "player_recoomend_up_screentype"));
                }
            }
        });

        setAnimationStyle(R.style.player_setting_anim_style);
        // Two fifths of the screen width, so 1080 pixels give 432; the height fills the parent.
        setWidth(ScreenUtils.getScreenWidth(context) * 2 / 5);
        setHeight(RelativeLayout.LayoutParams.MATCH_PARENT);
        // Must come before getContentView below, which returns the view set here.
        setContentView(rootView);
        setFocusable(true);
        setTouchable(true); // 设置popupwindow可点击
        // Together with the background set at the end, lets a touch outside the panel dismiss it.
        setOutsideTouchable(true);
        setClippingEnabled(false);
        getContentView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

}

/*
 * Creates a focusable side panel popup whose content is the room recommendation list layout, sized
 * to two fifths of the screen width and the full screen height. The room title, image, name and
 * views fields are looked up in a separately inflated room item view and get no data here.
 */
package tv.elvodex.elvodex.widget.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import tv.elvodex.common.commonutils.ScreenUtils;
import tv.elvodex.elvodex.R;

public class RoomRecommendPopup extends PopupWindow {

    TextView roomTitle;
    ImageView peopleImage;
    TextView roomName;
    TextView viewsText;

    private Context context;

    public RoomRecommendPopup(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        View rootView = LayoutInflater.from(context).inflate(R.layout.player_room_recommend_irecycleview, null);
        View headerView = LayoutInflater.from(context).inflate(R.layout.player_room_recommend_item, null);
        roomTitle = (TextView) headerView.findViewById(R.id.room_title);
        peopleImage = (ImageView) headerView.findViewById(R.id.people_img);
        roomName = (TextView) headerView.findViewById(R.id.room_name);
        viewsText = (TextView) headerView.findViewById(R.id.views);

        setAnimationStyle(R.style.player_setting_anim_style);
        // Multiplies before the integer division, so a 2340-pixel-wide screen gives 936.
        setWidth(ScreenUtils.getScreenWidth(context) * 2 / 5);
        setHeight(ScreenUtils.getScreenHeight(context));
        setContentView(rootView);
        setFocusable(true);
        setTouchable(true); // 设置popupwindow可点击
        // A non-null transparent background lets outside touches and the back key dismiss the
        // popup on older platform versions.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}

/*
 * Builds a full-screen popup offering the guard purchase and picks its layout from the guard type
 * cached in SpUtils. Types 1 and 2 get the upgrade layout with a rank line, an optional expiry
 * date and, for type 2 only, a different button label; every other value gets the plain layout.
 * Both constructors store context, activity and PlayerInfo and then call setupView. setupView
 * wires taps either to close the popup or to open WebViewActivity with the purchase page and the
 * room's details.
 */
package tv.elvodex.elvodex.widget.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Locale;

import tv.elvodex.common.commonutils.SpUtils;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.bean.PlayerInfo;
import tv.elvodex.elvodex.ui.active.WebViewActivity;
import tv.elvodex.elvodex.utils.AppUtils;

public class GuardOpenPopup2 extends PopupWindow {

    private Context context;
    private Activity activity;
    private PlayerInfo playerInfo;
    public GuardOpenPopup2(Context context, Activity activity, PlayerInfo playerInfo,boolean visitor) {
        super(context);
        this.context = context;
        this.activity = activity;
        this.playerInfo = playerInfo;
        setupView();
    }
    public GuardOpenPopup2(Context context, Activity activity, PlayerInfo playerInfo) {
        super(context);
        this.context = context;
        this.activity = activity;
        this.playerInfo = playerInfo;
        setupView();
    }

    private void setupView() {
        // 1 = 骑士, 2 = 王子
        final int userType = SpUtils.getInt(context, "GuardType");
        // The value is read as a string and parsed with Long.valueOf only when it is non-empty. A
        // stored value that is not a whole number throws NumberFormatException out of the
        // constructor.
        final String expireTimestamp = SpUtils.getString(context, "GuardExpiry");
        View view ;
        // Example: GuardType 2 inflates the upgrade layout, shows the prince text and relabels the
        // button to buy_more, while GuardType 0 falls through to the plain layout.
        if(userType==1||userType==2){
            view = LayoutInflater.from(context).inflate(R.layout.guard_open_pw_upgrade, null);
            TextView rankText = (TextView) view.findViewById(R.id.guard_text_1);
            TextView expiryText = (TextView) view.findViewById(R.id.txt_1);
            if(userType==1){
                rankText.setText(context.getString(R.string.you_are_already_a_knight_vip));
            }else{
                rankText.setText(context.getString(R.string.you_are_already_a_prince_vip));
            }
            if(!TextUtils.isEmpty(expireTimestamp))
                expiryText.setText("Expires "+ AppUtils.formatDate(Long.valueOf(expireTimestamp)));
            if(userType==2){
                ((TextView) view.findViewById(R.id.guard_button)).setText(context.getString(R.string.buy_more));
            }
        }else{
            view = LayoutInflater.from(context).inflate(R.layout.guard_open_pw, null);
        }
        // These ids are looked up after either inflate, so both layouts must contain all four
        // views for the listener setup below to work.
        final RelativeLayout rvGuardOpen = (RelativeLayout) view.findViewById(R.id.guard_open);
        ImageView closeGuard = (ImageView) view.findViewById(R.id.guard_close_pw);
        RelativeLayout openGuardpwRl = (RelativeLayout) view.findViewById(R.id.open_guard_pw_rl);
        RelativeLayout flOpenPw = (RelativeLayout) view.findViewById(R.id.fl_open_pw);
        // 设置弹出窗体的View
        this.setContentView(view);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的背景及可点击
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setFocusable(true);
        // With the background drawable set above, a touch outside the window dismisses it.
        this.setOutsideTouchable(true);
        flOpenPw.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 拦截点击，避免传到外层而关闭
            }
        });
        // Any tap that reaches this container closes the popup, while taps on fl_open_pw stop at
        // that view's empty listener.
        openGuardpwRl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        closeGuard.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        rvGuardOpen.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Any failure while building the extras or starting the activity is only printed,
                // and the popup is still dismissed afterwards.
                try {
                    // A Vietnamese locale appends a /vn path segment to the purchase URL; every
                    // other language uses the base URL.
                    String channelData = Locale.getDefault().getLanguage().equals("vi")?"http://api-v2.liveapp.example//guard/guardBuy"+"/vn" :"http://api-v2.liveapp.example//guard/guardBuy";
                    Bundle bundle = new Bundle();
                    bundle.putString("activename", "Be a VIP");
                    bundle.putString("weburl", channelData);
                    bundle.putString("anchor_id", playerInfo.getChannel_uid() + "");
                    bundle.putString("headImage", playerInfo.getHeadimg());
                    bundle.putString("cid", playerInfo.getCid());
                    bundle.putString("roomid", playerInfo.getRoom_number());
                    bundle.putString("aid", playerInfo.getId() + "");
                    // All extras are strings, so numeric ids are converted with + "", and
                    // WebViewActivity receives them under these keys.
                    bundle.putString("actype", "" + 2);
                    bundle.putString("isShowShare", "hidden");
                    String queryStr ="";
                    // Example: userType 1 or 2 sends is_selected=prince, and any other type sends
                    // is_selected=knight.
                    queryStr="is_selected="+(userType==1||userType==2?"prince":"knight");
                    bundle.putString("query_string", queryStr);
                    bundle.putString("guard_frompage", "Be a VIP Icon");
                    AppUtils.startActivity(activity, WebViewActivity.class, bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dismiss();
            }
        });
    }
}

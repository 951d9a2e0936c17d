/*
 * Shows a full-screen notice about VIP chat banners, worded by bannerType, whose main button
 * either asks the listener to refresh banners or opens a VIP purchase web page. Both constructors
 * store their fields and then call initViews, which does all the view setup. The outer area, the
 * close icon and the main button each close the popup; the main button closes it only after its
 * action has run.
 */
package tv.elvodex.elvodex.widget.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import tv.elvodex.common.commonutils.SpUtils;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.bean.PlayerInfo;
import tv.elvodex.elvodex.ui.active.WebViewActivity;
import tv.elvodex.elvodex.utils.AppUtils;

/**
 * 开通守护Dialog
 */

public class GuardBannerPopup extends PopupWindow {
    private Context context;
    private PlayerInfo playerInfo;
    /**
     * 1 shows the "one last banner" text, 0 shows the "none left" text with an upgrade button, and
     * any other value shows the remaining count. On click, only 2 triggers a refresh.
     */
    private int bannerType;
    /**
     * Called without a null check, so it must be non-null whenever bannerType is 2.
     */
    private GuardCallback listener;
    private Activity activity;


    public GuardBannerPopup(Context context, Activity activity, PlayerInfo playerInfo, int bannerType, GuardCallback listener) {
        super(context);
        this.context = context;
        this.playerInfo = playerInfo;
        this.activity = activity;
        this.bannerType = bannerType;
        this.listener = listener;

        initViews();
    }

    public GuardBannerPopup(Context context, Activity activity, PlayerInfo playerInfo, int bannerType, GuardCallback listener, boolean fullScreen) {
        super(context);
        this.context = context;
        this.activity = activity;
        this.playerInfo = playerInfo;
        this.bannerType = bannerType;
        this.listener = listener;

        initViews();
    }


    private void initViews() {
        View view = LayoutInflater.from(context).inflate(R.layout.guard_open_danmu_pw, null);

        RelativeLayout open_guard = (RelativeLayout) view.findViewById(R.id.guard_open);
        ImageView close_pw = (ImageView) view.findViewById(R.id.guard_close_pw);
        RelativeLayout open_guard_pw = (RelativeLayout) view.findViewById(R.id.open_guard_pw_rl);
        RelativeLayout fl = (RelativeLayout) view.findViewById(R.id.fl_open_pw);

        TextView guard_text_1 = (TextView) view.findViewById(R.id.guard_text_1);
        TextView txt_1 = (TextView) view.findViewById(R.id.txt_1);
        TextView guard_text_3 = (TextView) view.findViewById(R.id.guard_text_3);

        // Example: type 1 gives a "GOT IT" button, type 0 gives "Be a VIP", and types 2 or 5 both
        // show the remaining-count message.
        if (bannerType == 1) {
            guard_text_1.setText("Dear VIP,");
            txt_1.setText("You are left with one last VIP chat banner.");
            guard_text_3.setText("GOT IT");
        } else if (bannerType == 0) {
            //提示升级
            guard_text_1.setText("Dear VIP,");
            txt_1.setText("You have 0 VIP vhat banner left for today, sign up for Prince VIP to get better privileges.");
            guard_text_3.setText("Be a VIP");
        } else {
            //弹幕数展示
            guard_text_1.setText("Dear VIP,");
            // The count is read through SpUtils once, at build time, so it does not change while
            // the popup is showing.
            txt_1.setText("You are left with " + SpUtils.getValue(context, "GuardCardNum") + " VIP chat banners.");
            guard_text_3.setText("GOT IT");
        }

        this.setContentView(view);
        this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        this.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setFocusable(true);
        // Together with the non-null background and focusability, this makes touches outside the
        // window dismiss it.
        this.setOutsideTouchable(true);


        // Tapping the outer container closes the popup without any action.
        open_guard_pw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        close_pw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        open_guard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only type 2 refreshes. Every other type, including type 1 whose button reads
                // "GOT IT", opens the purchase page.
                if (bannerType == 2) {
                    //刷新弹幕
                    listener.onGuardRefresh();
                } else {
                    // Any exception while building the bundle or starting the activity, such as a
                    // null playerInfo, is printed, and the dismiss below still runs.
                    try{
                        //弹出webview页面
                        Bundle bundle = new Bundle();
                        bundle.putString("activename", "Be a VIP");
                        bundle.putString("weburl", "http://api-v2.videoapp.example//guard/guardBuy");
                        // The numeric ids become Strings by appending "", while cid and headimg
                        // are passed unchanged.
                        bundle.putString("anchor_id", playerInfo.getUid() + "");
                        bundle.putString("headImage", playerInfo.getHeadimg());
                        bundle.putString("cid", playerInfo.getCid());
                        bundle.putString("aid", playerInfo.getId() + "");
                        bundle.putString("actype", "2");
                        bundle.putString("isShowShare", "hidden");
                        bundle.putString("guard_frompage", "Be a VIP Icon");
                        AppUtils.startActivity(activity, WebViewActivity.class, bundle);
                    } catch(Exception e) {
                        e.printStackTrace();
                    }
                }
                dismiss();
            }
        });

    }
}

/*
 * Shows the same VIP chat banner layout as GuardBannerPopup, worded by bannerType, but its main
 * button never opens a purchase page: type 2 asks the listener to refresh, and every type then
 * dismisses. Both constructors store their fields before calling initViews, which does all the
 * setup. The outer area and the close icon also dismiss.
 */
package tv.elvodex.elvodex.widget.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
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

/**
 * 开通守护Dialog
 */

public class GuardOpenPopup extends PopupWindow {
    private Context context;
    private PlayerInfo playerInfo;
    /**
     * 1 shows the "one last banner" text, 0 the "used up for today" text, and any other value
     * shows the remaining count; every button here reads "GOT IT".
     */
    private int bannerType;
    /**
     * Called without a null check, so it must be non-null whenever bannerType is 2.
     */
    private GuardCallback listener;


    public GuardOpenPopup(Context context, Activity activity, PlayerInfo playerInfo, int bannerType, GuardCallback listener) {
        super(context);
        this.context = context;
        this.playerInfo = playerInfo;
        this.bannerType = bannerType;
        this.listener = listener;

        initViews();
    }

    public GuardOpenPopup(Context context, Activity activity, PlayerInfo playerInfo, int bannerType, GuardCallback listener, boolean fullScreen) {
        super(context);
        this.context = context;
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

        TextView txt_1 = (TextView) view.findViewById(R.id.txt_1);
        TextView guard_text_1 = (TextView) view.findViewById(R.id.guard_text_1);
        TextView guard_text_3 = (TextView) view.findViewById(R.id.guard_text_3);

        // Example: type 0 says the banners are used up until tomorrow, where GuardBannerPopup's
        // type 0 offers an upgrade instead.
        if (bannerType == 1) {
            guard_text_1.setText("Dear VIP,");
            txt_1.setText("You are left with one last VIP chat banner.");
            guard_text_3.setText("GOT IT");
        } else if (bannerType == 0) {
            guard_text_1.setText("Dear VIP,");
            txt_1.setText("You have used up all your VIP chat banners for today.There’ll be more waiting for you tomorrow.");
            guard_text_3.setText("GOT IT");
        } else {
            //弹幕数展示
            guard_text_1.setText("Dear VIP,");
            // The count is read once through SpUtils at build time and is not refreshed while the
            // popup is showing.
            txt_1.setText("You are left with " + SpUtils.getValue(context, "GuardCardNum") + " VIP chat banners.");
            guard_text_3.setText("GOT IT");
        }

        this.setContentView(view);
        this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        this.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setFocusable(true);
        // With the non-null background and focusability, touches outside the window dismiss it.
        this.setOutsideTouchable(true);


        // Tapping the outer container only closes the popup.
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
                // Types 0 and 1 just close the popup; only type 2 calls the listener first.
                if (bannerType == 2) {
                    //刷新弹幕
                    listener.onGuardRefresh();
                }
                dismiss();
            }
        });

    }
}

/*
 * Shows the guard entries of a GuardListBean in a focusable side panel, headed by the player's
 * username. The constructor inflates the layout and wires every listener once, so the list and
 * heading show the bean and player info given there for as long as the popup exists. Tapping a row
 * passes the whole bean and the row position to the OnGuardSelectListener and closes the panel.
 * Tapping the open-guide text calls GuardCallback.onGuardListShow() and closes it.
 */
package tv.elvodex.elvodex.widget.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import tv.elvodex.common.commonutils.ScreenUtils;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.bean.GuardListBean;
import tv.elvodex.elvodex.bean.PlayerInfo;
import tv.elvodex.elvodex.ui.player.adapter.GuardListAdapterNormal;
import tv.elvodex.elvodex.ui.user.activity.LoginActivity;
import tv.elvodex.elvodex.utils.AppUtils;

public class GuardListPopup2 extends PopupWindow {

    private ListView guardList;
    private TextView openGuideText;
    private OnGuardSelectListener itemListener;
    private GuardListAdapterNormal guardAdapter;
    private GuardListBean guardListBean;
    private TipDialogPopup playerCallback;
    private PlayerInfo playerInfo;
    private Activity activity;
    private GuardCallback callback;
    private Context context;
    private TextView royalsText;

    /**
     * initView runs from here and reads playerInfo at once, so playerInfo must be non-null; the
     * activity is kept only for openLogin.
     */
    public GuardListPopup2(GuardCallback callback, Activity activity, Context context, GuardListBean guardListBean, PlayerInfo playerInfo) {
        super(context);
        this.callback = callback;
        this.activity = activity;
        this.context = context;
        this.guardListBean = guardListBean;
        this.playerInfo = playerInfo;
        initView();
    }

    private void initView() {
        View rootView = LayoutInflater.from(context).inflate(R.layout.player_normal_guard_listpw, null);
        guardList = (ListView) rootView.findViewById(R.id.guard_list);
        openGuideText = (TextView) rootView.findViewById(R.id.open_guide_tv);
        royalsText = (TextView) rootView.findViewById(R.id.anchor_royals);
        LinearLayout emptyView = (LinearLayout) rootView.findViewById(R.id.empty_list_view);
        guardAdapter = new GuardListAdapterNormal(context, guardListBean);
        guardList.setAdapter(guardAdapter);
        guardList.setEmptyView(emptyView);
        // The username gets a right single quote and "s VIP " appended, so user42 gives "user42’s
        // VIP ".
        royalsText.setText(playerInfo.getUsername() + "\u2019s VIP ");
        setContentView(rootView);
        setAnimationStyle(R.style.player_setting_anim_style);
        // Multiplies before the integer division, so a 1920-pixel-wide screen gives a 768-pixel
        // panel.
        setWidth(ScreenUtils.getScreenWidth(context) * 2 / 5);
        setHeight(ScreenUtils.getScreenHeight(context));
        setFocusable(true);
        setTouchable(true); // 设置popupwindow可点击
        // Lets the window extend past the screen bounds, under the hidden system bars.
        setClippingEnabled(false);
        // Set on the popup's own content view, so the status and navigation bars stay hidden while
        // this focusable window has focus.
        rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE);
        ColorDrawable drawable = new ColorDrawable(Color.TRANSPARENT);

        guardList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row handler calls itemListener with no null check, so setItemListener must
                // run before a row can be tapped. The list has no header rows, so position is the
                // adapter index as it stands.
                itemListener.onGuardSelected(guardListBean, position);
                dismiss();
            }
        });

        openGuideText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击开通守护
                callback.onGuardListShow();
                dismiss();

            }
        });

        // A non-null background lets the popup close on an outside touch or the back key on older
        // platform versions.
        this.setBackgroundDrawable(drawable);
    }

    /**
     * 跳转登录页
     */
    public void openLogin() {
        // Starts LoginActivity for a result with request code 9 and also puts 9 under
        // PLAYER_INTENT_KEY, so the given activity receives the result with that code.
        Bundle bundle = new Bundle();
        bundle.putInt("PLAYER_INTENT_KEY", 9);
        AppUtils.startActivityForResult(activity, LoginActivity.class, bundle, 9);
    }

    public void setItemListener(OnGuardSelectListener itemListener) {
        this.itemListener = itemListener;
    }

    public interface OnGuardSelectListener {
        void onGuardSelected(GuardListBean bean, int position);
    }
}

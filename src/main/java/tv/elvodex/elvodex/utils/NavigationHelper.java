/*
 * Static helpers that open app screens after a short delay, each by posting a Runnable to a
 * Handler on the main Looper, so every launch runs on the main thread whichever thread calls. Most
 * of the helpers wait 200 ms and openPlayer waits 1000 ms. openPaymentLater adds its own 200 ms
 * before the 200 ms of openPayment, about 400 ms in total. Only the payment path checks stored
 * login data before opening a screen.
 */
package tv.elvodex.elvodex.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import tv.elvodex.common.commonutils.SpUtils;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.ui.active.WebViewActivity;
import tv.elvodex.elvodex.ui.player.activity.PlayerActivity;
import tv.elvodex.elvodex.ui.player.activity.VerticalScreenPlayerActivity;
import tv.elvodex.elvodex.ui.user.activity.LoginActivity;
import tv.elvodex.elvodex.ui.user.activity.MessageActivity;
import tv.elvodex.elvodex.ui.user.activity.PayActivity;
import tv.elvodex.elvodex.ui.user.activity.RegisterActivity;
import tv.elvodex.elvodex.ui.user.activity.UserInfoActivity;
import tv.elvodex.elvodex.widget.LoginPromptDialog;

public class NavigationHelper {
    private final Context context;

    public NavigationHelper(Context context) {
        this.context = context;
    }

    // 打开充值页面
    public static void openPayment(final Activity activity, final String uid) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // An empty stored uid sends the user to login instead. An empty stored phone then
                // shows a prompt whose button leads to UserInfoActivity. Only when both are
                // present does PayActivity open, and it receives the uid argument rather than the
                // stored value, along with a fixed source label.
                if ("".equals(SpUtils.getString(activity, "uid"))) {
                    LoginActivity.start(activity);
                    return;
                }
                if ("".equals(SpUtils.getString(activity, "phone"))) {
                    LoginPromptDialog mLoginPromptDialog = new LoginPromptDialog(activity, R.style.DialogStyle);
                    mLoginPromptDialog.showPrompt("请先绑定手机", UserInfoActivity.class, "立即绑定");
                    mLoginPromptDialog.show();
                } else {
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("uid", uid);
                    bundle1.putString("paySource", "个人中心");
                    Log.v("PAYMENT", "starting payment ativity now");
                    AppUtils.startActivity(activity, PayActivity.class, bundle1, 0);
                }
            }
        }, 200);
    }

    // 打开直播间
    public static void openPlayer(final Context context, final String type, final String channelId) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // type must be non-null because equals is called on it. "1" opens PlayerActivity
                // and any other value opens VerticalScreenPlayerActivity; both receive the channel
                // id with empty strings for the other two arguments.
                if (type.equals("1")) {
                    Intent intent = PlayerActivity.buildIntent(context, "", channelId, "");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    context.startActivity(intent);
                } else {
                    Intent intent = VerticalScreenPlayerActivity.createIntent(context, "", channelId, "");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    context.startActivity(intent);
                }
            }
        }, 1000);
    }

    // 打开消息中心
    public static void openMessages(final Context context) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                MessageActivity.start(context);
            }
        }, 200);
    }

    // 打开 WebView 页面
    public static void openWebView(final Bundle bundle, final Context context) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // The bundle should hold "title" and "url", because Bundle.getString passes null
                // to WebViewActivity.start for a missing key.
                WebViewActivity.start(context, bundle.getString("title"), bundle.getString("url"), "");
            }
        }, 200);
    }

    // 打开充值页面
    public static void openPaymentLater(final Activity activity, final String uid) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // Reposts through openPayment, so its login and phone checks run about 400 ms
                // after this call.
                openPayment(activity, uid);
            }
        }, 200);
    }

    // 打开注册页
    public static void openRegister(final Context context) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                RegisterActivity.start(context);
            }
        }, 200);
    }
}

/*
 * A JavaScript bridge for a WebView. The page either calls annotated methods by name or sends a
 * JSON message whose action field send maps to login, phone binding, top-up, player navigation,
 * storing a phone number or finishing the activity. Top-up runs a gate on the stored uid and phone
 * before it reaches the payment screen. Player navigation keeps the parsed cid, type and
 * screenType in fields and starts the player activity they select. callJsCallback runs a named
 * function back in the page.
 */
package tv.elvodex.elvodex.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import tv.elvodex.common.commonutils.SpUtils;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.ui.player.activity.PlayerActivity;
import tv.elvodex.elvodex.ui.player.activity.VerticalScreenPlayerActivity;
import tv.elvodex.elvodex.ui.user.activity.BindActivity;
import tv.elvodex.elvodex.ui.user.activity.LoginActivity;
import tv.elvodex.elvodex.ui.user.activity.PayActivity;
import tv.elvodex.elvodex.utils.AppUtils;
import tv.elvodex.elvodex.widget.popup.NormalTipDialog;

public class WebJsBridgeAlt {

    private Activity activity;
    /**
     * Read only by callJsCallback, to evaluate script in the page.
     */
    private WebView webView;

    public WebJsBridgeAlt(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    /**
     * Only annotated methods can be reached from page script after the bridge is added to the
     * WebView.
     */
    @JavascriptInterface
    public void gotoLogin() {
        // 跳轉到登入
        startLoginActivity();
    }

    @JavascriptInterface
    public void bindPhone() {
        Intent intent = new Intent();
        intent.setClass(activity, BindActivity.class);
        activity.startActivity(intent);
    }


    public void startLoginActivity(){
        Bundle bundle = new Bundle();
        bundle.putInt("PLAYER_INTENT_KEY", 17);
        // Shares key value and request code 17 with the login branch of gotoChongZhi.
        AppUtils.startActivityForResult(activity, LoginActivity.class, bundle, 17);
    }

    /**
     * Runs on a WebView background thread, so the dialog below is built on the UI thread via
     * runOnUiThread.
     */
    @JavascriptInterface
    public void gotoChongZhi(String amount) {
        // A missing stored uid opens login rather than payment.
        if (SpUtils.getString(activity, "uid").equals("")) {
            Bundle bundle = new Bundle();
            bundle.putInt("PLAYER_INTENT_KEY", 17);
            AppUtils.startActivityForResult(activity, LoginActivity.class, bundle, 17);
        } else if ("".equals(SpUtils.getString(activity, "phone"))) {
            // When the uid exists but no phone is stored, a dialog offers binding. Its positive
            // button calls bindPhone, and its negative button does nothing further.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    final NormalTipDialog tipDialog = new NormalTipDialog(activity, activity.getString(R.string.txt_please_bind_phone), activity.getString(R.string.txt_remind_later), activity.getString(R.string.txt_bind_now), false);
                    tipDialog.setListener(new NormalTipDialog.OnNormalTipListener() {
                        @Override
                        public void onPositiveClick() {
                            bindPhone();
                        }

                        @Override
                        public void onNegativeClick() {
                        }
                    });
                    tipDialog.show();
                }
            });
        } else {
            Bundle bundle = new Bundle();

            if (!TextUtils.isEmpty(amount)) {
                try {
                    // Math.ceil rounds up, so "0.5" requests 1. A parse failure leaves both amount
                    // keys out, and payment still opens.
                    bundle.putInt("CHARGE_REQUIRE_MONEY", (int) Math.ceil(Double.valueOf(amount)));
                    bundle.putBoolean("CHARGE_REQUIRE_EXACT", true);
                } catch (Exception ignored) {
                }

            }

            bundle.putInt("PLAYER_INTENT_KEY", 17);
            bundle.putString("uid", SpUtils.getString(activity, "uid"));
            bundle.putString("paySource", "H5余额不足");
            AppUtils.startActivityForResult(activity, PayActivity.class, bundle, 17);
        }
    }

    /**
     * Persist across calls. A JSON failure leaves the last values in place, or 0, 0 and null
     * before any successful parse.
     */
    private String cid;
    private int type;
    private int screenType;

    @JavascriptInterface
    public void gotoLivePlayerRoom(String params) {
        // 跳轉到直播間
        try {
            JSONObject jsonObject = new JSONObject(params);
            jsonObject = new JSONObject(jsonObject.toString());
            type = jsonObject.optInt("type");
            screenType = jsonObject.optInt("screenType");
            cid = jsonObject.optString("cid");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Types 0 and 1 open the page variant of PlayerActivity. Types 2, 3 and 4 branch on
        // screenType, and other values do nothing. Any existing PlayerActivity is finished first.
        if (type == 0 || type == 1) {
            if (PlayerActivity.getInstance() != null) PlayerActivity.getInstance().finish();
            PlayerActivity.startWithPage(activity, "", cid, "", "", "");
        } else {
            if (type == 2 || type == 3 || type == 4) {
                if (screenType == 0) {
                    try {
                        if (PlayerActivity.getInstance() != null) PlayerActivity.getInstance().finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    PlayerActivity.start(activity, "", cid, "");
                } else if (screenType == 1) {
                    // vertical
                    try {
                        // No null check here: a missing instance throws, the catch absorbs it, and
                        // finishPlayerAndStart still runs.
                        VerticalScreenPlayerActivity.getInstance().finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    VerticalScreenPlayerActivity.finishPlayerAndStart(activity, "", cid, "");
                } else if (screenType == 2) {
                    try {
                        if (PlayerActivity.getInstance() != null) PlayerActivity.getInstance().finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    PlayerActivity.start(activity, "", cid, "");
                }
            }
        }
    }

    /**
     * Only data[0] is used; it must parse as a JSON object. A message with a blank or unrecognised
     * action is ignored.
     */
    @JavascriptInterface
    public void send(String data[]) {
        String json = data[0];
        logResult(json);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
            String action = jsonObject.optString("action");

            if (!TextUtils.isEmpty(action)) {
                if (action.equals("gotoLivePlayerRoom")) {//跳到播放页
                    // Receives the full message, so the player fields are read alongside action.
                    gotoLivePlayerRoom(json);
                } else if (action.equals("gotoChongZhi")) {//跳到充值页
                    gotoChongZhi(jsonObject.optString("amount"));
                } else if (action.equals("gotoLogin")) {//跳到登录界面
                    gotoLogin();
                } else if (action.equals("gotoMobilePhoneBinding")){
                    bindPhone();
                } else if (action.equals("gotojihuo")) {
                    // A missing mobile key makes getString throw; the outer catch absorbs it, so
                    // nothing is written.
                    SpUtils.putString(activity, "LOCAL_PHONE", jsonObject.getString("mobile"));
                } else if (action.equals("goBackRoom")) { //关闭当前页面
                    activity.finish();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    private void callJsCallback(final String callback, final String args) {
        showMessage("回调js方法：" + callback + ", 参数：" + args);
        // The prefixed text is not JSON, so showMessage only prints a stack trace for it. An empty
        // callback then returns here.
        if (TextUtils.isEmpty(callback)) {
            return;
        }
        // WebView calls belong on its UI thread, so the script load is posted.
        webView.post(new Runnable() {
            @Override
            public void run() {
                // Builds a javascript: URL from the callback name and raw args: callback done with
                // args 5 runs done(5).
                webView.loadUrl("javascript:" + callback + "(" + args + ")");
            }
        });
    }



    public void handleJsonMessage(String json) {
        Log.v("Marlow", "json is value : " + json);
        showMessage(json);
    }

    /**
     * Parses a JSON object and toasts its msg field; a missing field gives an empty toast. Input
     * that is not JSON only prints a stack trace.
     */
    public void showMessage(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            String msg = jsonObject.optString("msg");
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    private void logResult(String os){
        // The empty-string prefix turns a null argument into the text null before logging.
        Log.e("result", ""+os);
    }

}

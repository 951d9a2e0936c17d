/*
 * Exposed to JavaScript in a WebView. Page scripts call its annotated methods directly, or pass a
 * JSON message to send. send dispatches on the message's action field to login, phone binding,
 * top-up, player navigation, storing a phone number or closing the activity. Top-up checks the
 * stored uid and phone first, then opens login, a bind prompt or the payment screen. Player
 * navigation parses cid, type and screenType into fields and starts the matching player activity.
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

public class WebJsBridge {

    private Activity activity;
    /**
     * Used only by callJsCallback to run script in the page.
     */
    private WebView webView;

    public WebJsBridge(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    /**
     * Once the object is registered on the WebView, only methods carrying this annotation are
     * callable from page JavaScript.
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
        // Uses the same key value and request code 17 as the top-up login path below.
        AppUtils.startActivityForResult(activity, LoginActivity.class, bundle, 17);
    }

    /**
     * Called on a WebView background thread, which is why the dialog branch is posted to the UI
     * thread.
     */
    @JavascriptInterface
    public void gotoChongZhi(String amount) {
        // First check: no stored uid means the user is not logged in, so the login screen opens
        // instead of payment.
        if (SpUtils.getString(activity, "uid").equals("")) {
            Bundle bundle = new Bundle();
            bundle.putInt("PLAYER_INTENT_KEY", 17);
            AppUtils.startActivityForResult(activity, LoginActivity.class, bundle, 17);
        } else if ("".equals(SpUtils.getString(activity, "phone"))) {
            // Second check: a logged-in user with no stored phone is asked to bind one. The
            // positive button opens BindActivity; the negative one just closes the dialog.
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
                    // Rounds the amount up to whole units: "12.3" becomes 13. An unparsable amount
                    // throws and is ignored, and the payment screen opens without the two amount
                    // keys.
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
     * Kept between calls. If parsing fails in gotoLivePlayerRoom, the previous call's values
     * remain, or 0, 0 and null on the first call.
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
        // Types 0 and 1 use startWithPage, and types 2 to 4 choose a player by screenType. Any
        // other type starts nothing. A running PlayerActivity is finished before a new one starts.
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
                        // If getInstance returns null, finish throws here and the exception is
                        // caught, so the start below still runs.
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
     * Reads only the first array element. It must be a JSON object with an action field; an empty
     * or unknown action does nothing.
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
                    // Passes the whole message on, so cid, type and screenType are read from the
                    // same object as action.
                    gotoLivePlayerRoom(json);
                } else if (action.equals("gotoChongZhi")) {//跳到充值页
                    gotoChongZhi(jsonObject.optString("amount"));
                } else if (action.equals("gotoLogin")) {//跳到登录界面
                    gotoLogin();
                } else if (action.equals("gotoMobilePhoneBinding")){
                    bindPhone();
                } else if (action.equals("gotojihuo")) {
                    // getString throws when mobile is missing. The catch below swallows that, and
                    // nothing is stored.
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
        showMessage("\u9365\u70b6\u769fjs\u93c2\u89c4\u7876\u951b\ufffd" + callback + ", \u9359\u509b\u669f\u951b\ufffd" + args);
        // An empty callback name stops here, after the message attempt above.
        if (TextUtils.isEmpty(callback)) {
            return;
        }
        // loadUrl must run on the WebView's UI thread, so the script is posted there.
        webView.post(new Runnable() {
            @Override
            public void run() {
                // args is inserted verbatim: a callback onPay with args {"ok":1} runs
                // onPay({"ok":1}) in the page.
                webView.loadUrl("javascript:" + callback + "(" + args + ")");
            }
        });
    }



    public void handleJsonMessage(String json) {
        Log.v("Marlow", "json is value : " + json);
        showMessage(json);
    }

    /**
     * Expects a JSON object and toasts its msg field, or shows an empty toast when msg is missing.
     * Text that is not JSON only prints a stack trace.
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
        // Concatenating with an empty string turns a null argument into the text null, so Log.e
        // always gets a message.
        Log.e("result", ""+os);
    }

}

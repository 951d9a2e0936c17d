/*
 * Intercepts navigations in a WebView and turns URLs that carry an "action" query parameter into
 * native actions; URLs without one load normally. Each intercepted URL is parsed into
 * urlSanitizer, and dispatchAction then reads uid from that same parse, so it must run straight
 * after shouldOverrideUrlLoading. Actions open login, start the landscape or vertical player,
 * share a message, open another web view, or follow a broadcaster. Follow also calls back into the
 * page's JavaScript and notifies an optional ActionListener. Load errors are shown as a short
 * toast.
 */
package tv.elvodex.elvodex.widget.Webview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.net.UrlQuerySanitizer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import org.json.JSONObject;

import tv.elvodex.common.commonutils.SpUtils;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.ui.active.WebViewActivity;
import tv.elvodex.elvodex.ui.player.activity.PlayerActivity;
import tv.elvodex.elvodex.ui.player.activity.VerticalScreenPlayerActivity;
import tv.elvodex.elvodex.ui.user.activity.LoginActivity;
import tv.elvodex.elvodex.utils.AppUtils;
import tv.elvodex.elvodex.widget.popup.TipDialogPopup;

public class ActionWebViewClient extends WebViewClient {
    /**
     * Action names are matched case-insensitively in dispatchAction.
     */
    private final String actionKey = "action";
    private final String loginAction = "gotoLogin";
    private final String playerRoomAction = "gotoPlayerRoom";
    private final String shareAction = "shareit";
    private final String webViewAction = "openWebView";
    private final String followAction = "followBroadcaster";
    private final String uidKey = "uid";
    private final String cuuidKey = "cuuid";

    private WebView webView;
    private Activity activity;
    /**
     * Replaced on every intercepted URL and read by dispatchAction afterwards.
     */
    private UrlQuerySanitizer urlSanitizer;

    /**
     * Optional; only onFollow is called in this class.
     */
    private ActionListener actionListener;

    public interface ActionListener {
        void onFollow(final String uid);

        void onError(String message);

        void onToast(String message);
    }

    public ActionWebViewClient(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        String message = "Your internet connection may not be active or " + description;
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        urlSanitizer = new UrlQuerySanitizer();
        // No parameters are registered, so unregistered ones must be allowed or every value would
        // be dropped.
        urlSanitizer.setAllowUnregisteredParamaters(true);
        urlSanitizer.parseUrl(url);

        // Returning false lets the WebView load the URL itself; returning true marks it handled
        // here.
        if (TextUtils.isEmpty(urlSanitizer.getValue(actionKey))) {
            return false;
        } else {
            dispatchAction(urlSanitizer.getValue(actionKey), url);
            return true;
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }


    private void dispatchAction(final String action, String url) {
        // Null when the URL has no uid parameter.
        String uid = urlSanitizer.getValue(uidKey);
        urlSanitizer.getValue(cuuidKey);

        if (action.equalsIgnoreCase(loginAction)) {
            Bundle bundle = new Bundle();
            // Request code 9 is sent both in the bundle and as the activity result code.
            bundle.putInt("PLAYER_INTENT_KEY", 9);
            AppUtils.startActivityForResult(activity, LoginActivity.class, bundle, 9);
        } else if (action.equalsIgnoreCase(playerRoomAction)) {
            String screenType = getQueryParam(url, "screenType");

            // A missing screenType defaults to "2", the vertical player.
            if (TextUtils.isEmpty(screenType)) {
                screenType = "2";
            }

            int screen = -1;

            // "1" maps to the landscape player and "2" to vertical; any other value leaves -1 and
            // falls to the default vertical branch, e.g. "3".
            switch (screenType) {
                case "1":
                    screen = 0;
                    break;
                case "2":
                    screen = 1;
                    break;
            }

            switch (screen) {
                case 0:
                    // Finishes a current player of the same type first, so the new room replaces
                    // it instead of stacking.
                    if (activity instanceof PlayerActivity) {
                        activity.finish();
                    }

                    PlayerActivity.start(activity, "", uid, "");
                    break;
                default:
                    if (activity instanceof VerticalScreenPlayerActivity) {
                        activity.finish();
                    }

                    VerticalScreenPlayerActivity.finishPlayerAndStart(activity, "", uid, "");
                    break;
            }
        } else if (action.equalsIgnoreCase(shareAction)) {
            // Null when the URL has no msg parameter.
            String shareMsg = getQueryParam(url, "msg");

            Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "KA-CHINGGG");
            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareMsg);
            activity.startActivity(Intent.createChooser(sharingIntent, "Share using"));
        } else if (action.equalsIgnoreCase(webViewAction)) {
            if (webView != null) {
                // The stored uid is written into the script call unquoted.
                webView.loadUrl("javascript:openWebViewCallBack(" + SpUtils.getString(activity, "uid") + ")");
            }

            // Appending with '&' works because the URL already has a query string, since the
            // action came from it.
            url += "&cuuid=" + SpUtils.getString(activity, "uid");
            WebViewActivity.start(activity, "", url, "");
        } else if (action.equalsIgnoreCase(followAction)) {
            // An empty stored uid means not logged in: a login tip is shown and the follow stops
            // here.
            if (SpUtils.getString(activity, "uid").equals("")) {
                showLoginTip(activity.getResources().getString(R.string.txt_notlogin_sendchat_tip));
                return;
            }

            // JSONObject.quote turns uid into a JavaScript string literal, so quotes inside it
            // cannot break the call.
            webView.loadUrl("javascript:followerCallBack(" + JSONObject.quote(uid) + ")");

            if (actionListener != null) {
                actionListener.onFollow(uid);
            }
        }
    }

    /**
     * The tip's login button opens LoginActivity with request code 17.
     */
    private void showLoginTip(String tip) {
        TipDialogPopup tipDialogPopup = new TipDialogPopup(activity,
                tip, true);
        tipDialogPopup.setListener(new TipDialogPopup.OnTipActionListener() {
            @Override
            public void onNowLoginClick() {
                Bundle bundle = new Bundle();
                bundle.putInt("PLAYER_INTENT_KEY", 17);
                AppUtils.startActivityForResult(activity, LoginActivity.class, bundle, 17);
            }
        });

        tipDialogPopup.setTipText(tip);
        tipDialogPopup.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Returns "" only when parsing throws; a parameter that is missing gives null from
     * getQueryParameter.
     */
    private String getQueryParam(String url, String param) {
        String result = "";

        try {
            Uri uri = Uri.parse(url);
            result = uri.getQueryParameter(param);
        } catch (Exception ignored) {
        }

        return result;
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }
}

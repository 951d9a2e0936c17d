/*
 * Shows a full-width bottom dialog, 70% of the screen tall, holding a WebView that loads a ranking
 * page for the given user. The constructor inflates the layout and finds the WebView and progress
 * bar. It then wires them into a WebViewHelper through loadRankingUrl and sizes the window. show
 * only displays the dialog. The click and touch callbacks do nothing.
 */
package tv.elvodex.elvodex.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import tv.elvodex.common.commonutils.SpUtils;
import tv.elvodex.common.newbieguide.ScreenSizeUtil;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.widget.Webview.WebViewHelper;

public class RankingDialog implements View.OnClickListener, View.OnTouchListener{
    private Activity activity;
    private Dialog dialog;
    private WebView webView;
    private ProgressBar progressBar;
    /**
     * Fixed to "vertical", so the constructor always takes the branch that looks up the WebView
     * and progress bar.
     */
    private final String orientation = "vertical";
    private WebViewHelper webPresenter;
    private String userId;
    /**
     * When false, the WebView gets a client that follows links inside itself.
     */
    private final boolean overrideUrls;

    public RankingDialog(Activity activity, final String userId, boolean overrideUrls) {
        this.activity = activity;
        dialog = new Dialog(activity, R.style.BottomDialogStyle);
        this.userId=userId;

        this.overrideUrls = overrideUrls;

        View view;
        if ("vertical".equals(orientation)) {
            view = LayoutInflater.from(activity).inflate(R.layout.leaderboard_weekly_layout, null);
            webView = (WebView) view.findViewById(R.id.webview);
            progressBar = (ProgressBar) view.findViewById(R.id.progress);
        } else {
            view = LayoutInflater.from(activity).inflate(R.layout.leaderboard_weekly_layout, null);
        }

        dialog.setContentView(view);
        // Must come after the view lookups, because it hands webView and progressBar to the
        // helper.
        loadRankingUrl();

        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = FrameLayout.LayoutParams.MATCH_PARENT;
        // A 1920-pixel screen gives 1344 pixels.
        params.height = (int) (ScreenSizeUtil.getScreenHeight((Context) activity) * 0.7f);
        window.setAttributes(params);
    }

    private void loadRankingUrl() {
        webPresenter = new WebViewHelper(activity);
        webPresenter.setWebView(webView);
        webPresenter.setProgressBar(progressBar);
        String uid = SpUtils.getString(activity, "uid");
        // Passes the userId given to the constructor and the uid read from shared preferences as
        // query parameters.
        String url = "https://discovery.streamapp.example/web/userranking.html?uid=" + userId + "&cuuid=" + uid;
        webPresenter.loadUrl(url);
        if (!overrideUrls) {
            // This is set after loadUrl and replaces whatever client the WebView had. The base
            // shouldOverrideUrlLoading returns false, so the WebView loads tapped links itself.
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    return super.shouldOverrideUrlLoading(view, request);
                }
            });
        }
    }

    public void show() {
        dialog.show();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            default:
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Returning false leaves the touch event unconsumed.
        return false;
    }
}

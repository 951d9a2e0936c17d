/*
 * Sets up a supplied WebView for an Activity and adds an optional progress bar. setWebView applies
 * settings, registers this helper as the "elvodex" JavaScript object, and installs an
 * ActionWebViewClient and a progress-tracking chrome client. setWebView must come before loadUrl,
 * which does not check for null. destroy releases the WebView.
 */
package tv.elvodex.elvodex.widget.Webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

public class WebViewHelper {

    WebView webView = null;

    Activity activity;
    View rootView;
    ProgressBar progressBar = null;

    public WebViewHelper(Activity activity) {
        this.activity = activity;
    }

    public void setWebView(WebView webView) {
        this.webView = webView;
        // Settings and clients are reapplied each time a WebView is set.
        initWebView();
    }

    public void setProgressBar(ProgressBar bar) {
        progressBar = bar;
        // The bar stays hidden until the first progress callback shows it.
        progressBar.setVisibility(View.GONE);
    }


    @SuppressLint("JavascriptInterface")
    void initWebView() {
        // Nothing is configured until a WebView has been set.
        if (webView == null) {
            return;
        }
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setVerticalScrollBarEnabled(false);
        webView.getSettings().setNeedInitialFocus(false);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setJavaScriptEnabled(true);
        // This helper object is what page scripts see as "elvodex".
        webView.addJavascriptInterface(this, "elvodex");
        webView.requestFocus();
        // No ActionListener is attached here, so follow actions only reach the page callback.
        webView.setWebViewClient(new ActionWebViewClient(activity, webView));
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (progressBar != null) {
                    // Shown on the first progress report and hidden again at 100, so each new load
                    // shows it again.
                    if (progressBar.getVisibility() == View.GONE) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(newProgress);
                    if (newProgress == 100) {
                        progressBar.setVisibility(View.GONE);
                    }
                }
            }

        });
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false leaves long clicks unconsumed, so default handling still runs.
                return false;
            }
        });

    }

    public void loadUrl(String to_url) {
        webView.loadUrl(to_url);
    }


    public void destroy() {
        // Safe to call before setWebView; the helper should not load URLs after this.
        if (webView != null) {
            webView.destroy();
        }
    }


}

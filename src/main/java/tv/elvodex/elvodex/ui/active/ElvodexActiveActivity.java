/*
 * Shows one web page in a BridgeWebView under a title bar; start packs the title, URL and uid into
 * the intent extras. initView installs the web view clients before loadIntentExtras sets the title
 * and loads the URL, so onPageStarted already fires for the first page. Navigations go through
 * handleUrlLoading, which opens some app URI schemes in other apps and loads http URLs in place.
 * The back key, back press and back icon step through web history before the screen finishes.
 * onDestroy clears the web view's cache and history, then destroys it.
 */
package tv.elvodex.elvodex.ui.active;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import tv.elvodex.common.base.BaseActivity;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.widget.Webview.BridgeWebView;

/**
 * 活动界面
 *  uid 暂时没用到
 */
public class ElvodexActiveActivity extends BaseActivity {

    @BindView(R.id.weview)
    BridgeWebView mWeview;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.web_close)
    ImageView webClose;
    @BindView(R.id.image_right)
    ImageView imageRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.title_bar)
    RelativeLayout titleBarlr;

    /**
     * Read in loadIntentExtras. Either is null if the starter did not put that extra.
     */
    private String activeUrl, activeTitle;
    /**
     * URL of the page that started most recently, set in onPageStarted.
     */
    private String currentUrl;

    @Override
    public int getLayoutId() {
        return R.layout.activity_active;
    }
    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // Order matters: the clients must be in place before loadIntentExtras loads the URL.
        initWebView();
        loadIntentExtras();
    }

    @Override
    public void handleMessage(Message msg) {

    }


    /**
     * These extra keys must match the ones read in loadIntentExtras.
     */
    public static void start(Context context, String title ,String url ,String uid) {
        Intent intent = new Intent(context,ElvodexActiveActivity.class);
        intent.putExtra("active_title",title);
        intent.putExtra("active_url",url);
        intent.putExtra("uid",uid);
        context.startActivity(intent);

    }
    public void loadIntentExtras(){
        activeTitle = getIntent().getStringExtra("active_title");
        activeUrl = getIntent().getStringExtra("active_url");
        tvTitle.setText(activeTitle);
        mWeview.loadUrl(activeUrl);
        mWeview.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 初始化weview
     */
    private void initWebView() {
        mWeview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Returning true stops the web view from loading any URL by itself, so
                // handleUrlLoading alone decides what opens.
                handleUrlLoading(mWeview, url);
                return true;
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                // Records each started page, including redirects and pages reached through the
                // back actions.
                currentUrl = s;
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);

            }
        });
        mWeview.setWebChromeClient(new WebChromeClient());



    }


    // 跳转微信，支付宝
    public boolean handleUrlLoading(WebView view, String str) {
        // Any navigation shows the close button, so a deeper page can be left in one tap.
        if(webClose != null){
            webClose.setVisibility(View.VISIBLE);
        }
        // These schemes go to another app through ACTION_VIEW. If starting that app fails, the
        // exception is ignored and the current page stays.
        if (str.startsWith("alipays:") || str.startsWith("alipay") || str.startsWith("weixin://")) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(str));
                startActivity(intent);
            } catch (Exception e) {
            }
            return true;
        } else if (str.startsWith("http") || str.startsWith("https")) {
            if (str != null && view != null) {
                view.loadUrl(str);
            }
            return true;
        }
        // Other schemes also return true, so nothing loads for them.
        return true;
    }
    /**
     * 重写按键事件 拦截返回按钮
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 返回上一页
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWeview.canGoBack()) {
            // Reached only when there is web history; the close button is shown so the whole
            // screen can still be left.
            webClose.setVisibility(View.VISIBLE);
            mWeview.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onBackPressed() {
        // Uses the same history check as onKeyDown but leaves the close button as it is.
        if (mWeview.canGoBack()){
            mWeview.goBack();
        }
        else{
            super.onBackPressed(); //调用系统返回键方法，退出WEB
        }
    }


    public void goBackInHistory() {
        WebBackForwardList webHistory = mWeview.copyBackForwardList();

        // Index 0 means there is no earlier page, so nothing happens. Otherwise the previous URL
        // is logged, then the view goes back.
        if (webHistory.getCurrentIndex() > 0) {
            String historyUrl = webHistory.getItemAtIndex(webHistory.getCurrentIndex() - 1).getUrl();
            Log.e("Lena", "historyUrl = " + historyUrl);
            mWeview.goBack();
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cache and history are cleared first because a web view must not be used after destroy.
        if (mWeview != null) {
            mWeview.clearCache(true);
            mWeview.clearHistory();
            mWeview.destroy();
        }
    }


    @OnClick({R.id.iv_back, R.id.web_close, R.id.image_right})
    public void onClick(View v){
        // The back icon acts like the back key. The close icon always finishes, skipping history.
        // The right icon does nothing.
        switch(v.getId()){
            case R.id.iv_back:
                if(mWeview.canGoBack()){
                    webClose.setVisibility(View.VISIBLE);
                    mWeview.goBack();
                } else{
                    finish();
                }
                break;
            case R.id.web_close:
                finish();
                break;
            case R.id.image_right:
                break;
        }
    }
}

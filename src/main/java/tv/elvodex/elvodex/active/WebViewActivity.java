/*
 * Hosts a bridge-enabled WebView page described by the extras of its starting intent. The base
 * onCreate binds the views and sets presenter and model, then calls initView. initView installs a
 * BridgeWebViewClient and BridgeHelper on the WebView and runs initData, which reads the extras
 * and the stored session values, sets up the title bar and loads the page. For the "Be a VIP" page
 * the URL gets user, session and signature parameters appended; any other page loads as given. The
 * back key, back icon and close icons step back through WebView history before finishing, and
 * presenter callbacks feed analytics.
 */
package tv.elvodex.elvodex.active;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.Map;
import java.util.TreeMap;

import tv.elvodex.common.commonutils.SpUtils;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.active.contract.WebViewContract;
import tv.elvodex.elvodex.active.model.WebViewModel;
import tv.elvodex.elvodex.active.presenter.WebViewPresenter;
import tv.elvodex.elvodex.analytics.core.Analytics;
import tv.elvodex.elvodex.contract.BaseActivity;
import tv.elvodex.elvodex.model.bean.ShareInfoBean;
import tv.elvodex.elvodex.model.bean.UnSubDataBean;
import tv.elvodex.elvodex.utils.AppUtils;
import tv.elvodex.elvodex.utils.ShareUtils;
import tv.elvodex.elvodex.utils.SignUtils;
import tv.elvodex.elvodex.widget.Webview.BridgeHelper;
import tv.elvodex.elvodex.widget.Webview.BridgeWebView;
import tv.elvodex.elvodex.widget.Webview.BridgeWebViewClient;
import tv.elvodex.elvodex.widget.WebClient;

public class WebViewActivity extends BaseActivity<WebViewPresenter, WebViewModel> implements WebViewContract.View, BridgeWebViewClient.Listener {
    public static final int DEFAULT_LEVEL = 3;
    /**
     * type starts as "3" and is sent unchanged by reportActivity; the other strings are filled by
     * initData.
     */
    private String webUrl, cid, expiresTime, userId, type = "3", activityType = "", activityName,
            activityId = "", roomId, accessToken, targetUrl, headImage = "", anchorId, queryString;
    private String showShare;


    @BindView(R.id.weview)
    BridgeWebView mWebView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    ImageView mBackIv;
    @BindView(R.id.web_close)
    ImageView mWebCloseIv;
    @BindView(R.id.image_right)
    ImageView imageRight;
    @BindView(R.id.tv_right)
    TextView mRightTv;
    @BindView(R.id.title_bar)
    RelativeLayout mTitleBarLl;
    @BindView(R.id.close_not_title_iv)
    ImageView mCloseNotTitleIv;
    private BridgeHelper bridgeHelper;
    private BridgeWebViewClient webViewClient;

    @Override
    public int getLayoutId() {
        return R.layout.activity_active;
    }

    @Override
    public void initView() {
        // The base onCreate sets presenter and model before it calls initView, so they are
        // available here unless GenericUtils returned null.
        presenter.init(this,model);

        // The client is created before setupWebClient so that method can install it on the
        // WebView.
        webViewClient = new BridgeWebViewClient(this, mWebView);
        webViewClient.setListener(this);
        setupWebClient();
        initData();
    }

    /**
     * Only the name, URL and cid extras are set here, so initData reads every other key, such as
     * aid or query_string, as null.
     */
    public static void start(Context context, String activename, String weburl, String cid) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("activename", activename);
        intent.putExtra("weburl", weburl);
        intent.putExtra("cid", cid);
        context.startActivity(intent);
    }

    /**
     * Also runs from onActivityResult on result code 17, which reloads the page with freshly read
     * session values.
     */
    public  void initData() {
        Bundle extras = getIntent().getExtras();
        activityName = extras.getString("activename");
        webUrl = extras.getString("weburl");
        anchorId = extras.getString("anchor_id");
        cid = extras.getString("cid");
        roomId = extras.getString("roomid");
        activityId = extras.getString("aid");
        activityType = extras.getString("actype");
        showShare = extras.getString("isShowShare");
        headImage = extras.getString("headImage");
        // Session values are read through SpUtils rather than from the intent, so each run of
        // initData uses the latest stored ones.
        userId = SpUtils.getString(context, "uid");
        accessToken = SpUtils.getString(context, "Access_token");
        expiresTime = SpUtils.getString(context, "Expires_time");
        queryString = extras.getString("query_string");

        tvTitle.setText(activityName);

        // The share icon appears only when a cid was passed; tapping it shares through onClick.
        if (!TextUtils.isEmpty(cid)) {
            imageRight.setVisibility(View.VISIBLE);
            imageRight.setImageDrawable(getResources().getDrawable(R.drawable.active_share_icon));
        }
        // This is a plain substring test, so a URL ending "?hm_h5_bar=1" or even "hm_h5_bar=10"
        // hides the title bar and shows the floating close icon instead; the isShowShare extra
        // matters only while the bar is shown.
        if (webUrl.contains("hm_h5_bar" + "=1")) {
            mTitleBarLl.setVisibility(View.GONE);
            mCloseNotTitleIv.setVisibility(View.VISIBLE);
        } else {
            mTitleBarLl.setVisibility(View.VISIBLE);
            mCloseNotTitleIv.setVisibility(View.GONE);
            if ("hidden".equals(showShare)) {
                mRightTv.setVisibility(View.GONE);
            } else {
                mRightTv.setVisibility(View.VISIBLE);
            }
        }
        mWebView.setWebClient(new WebClient(this, mWebView));
        // The name must match exactly. Example: with uid 42 and cid 7 the URL becomes
        // webUrl?refer=android&uid=42&cid=7&anchor_id=…; "?" is always added, so webUrl must not
        // already carry a query string, and any missing extra is written as the text null.
        if (activityName.equals("Be a VIP")) {
            targetUrl = webUrl + "?refer=android&uid=" + userId + "&cid=" + cid + "&anchor_id=" + anchorId
                    + "&token=" + buildSignedUrl() + "&an=" + AppUtils.getAppName(this)
                    + "&ver=" + AppUtils.getVersionName(this) + "&expires_time=" + expiresTime
                    + "&access_token=" + accessToken + "&mp_token=" + SignUtils.getInstance().getOpenId(this);
            // The query_string extra is appended after "&", so "a=1&b=2" adds both pairs
            // unchanged.
            if (!TextUtils.isEmpty(queryString))
                targetUrl = targetUrl + "&" + queryString;
        } else {
            targetUrl = webUrl;
        }
        mWebView.loadUrl(targetUrl);
    }

    /**
     * Request 10 with RESULT_OK restarts the activity with its original intent, and the switch
     * below still runs afterwards. Result code 17 reloads the page through initData. Every other
     * code, including RESULT_OK and RESULT_CANCELED, moves the WebView three entries back in its
     * history.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10 && resultCode == RESULT_OK) {
            finish();
            startActivity(getIntent());
        }
        switch (resultCode) {
            case 17:
                initData();
                break;
            default:
                mWebView.goBackOrForward(-3);
                break;
        }
    }

    private void setupWebClient() {
        bridgeHelper = new BridgeHelper(this);
        bridgeHelper.init(mWebView);
        mWebView.setWebViewClient(webViewClient);
        mWebView.setWebChromeClient(new WebChromeClient());
    }

    /**
     * The fields go into a TreeMap, so they are signed in key order: activityName, id, mActype,
     * mCid, mUid, mp_openid, type. The same values, the signature and a nonce then go to
     * presenter.report; mUid is signed as an empty string.
     */
    public void reportActivity() {
        Map<String, String> params = new TreeMap<>();
        params.put("type", type);
        params.put("mCid", cid);
        params.put("id", activityId);
        params.put("mActype", activityType);
        params.put("mUid", "");
        params.put("activityName", activityName);
        params.put("mp_openid", SignUtils.getInstance().getOpenId(context));
        presenter.report(activityId, activityType, type, cid, activityName, accessToken, expiresTime, SignUtils.getInstance().getOpenId(context),
               SignUtils.getInstance().sign(context, params), SignUtils.getInstance().getNonce(), "android", "");

    }


    /**
     * Builds the request signature.
     *
     * @return sign.
     */
    public String buildSignedUrl() {
        // TreeMap orders the keys as mCid, mUid, refer, so the signature does not depend on the
        // order they are put in. initData sends the returned signature, not a URL, as the token
        // parameter.
        Map<String, String> params = new TreeMap<>();
        params.put("mUid", userId);
        params.put("mCid", cid);
        params.put("refer", "android");
        String sign = SignUtils.INSTANCE.sign(context, params);
        return sign;
    }

    /**
     * A null bean is ignored. Only status 1 with code "130" counts as an unsubscribe and is
     * tracked as an event. Code "1300", any other code and any other status are tracked as a page
     * view.
     */
    @Override
    public void onUnSubData(UnSubDataBean data) {
        if (data == null) {
            return;
        }
        boolean unsub = false;
        if (data.getStatus() == 1) {
            if (!data.getCode().equals("1300")) {
                if (data.getCode().equals("130")) {
                    unsub = true;
                }
            }
        }
        if (unsub) {
            Analytics.trackEvent(userId, "Other", userId, null, null, "Event");
        } else {

            Analytics.trackPage(userId, userId, null, null);
        }
    }

    /**
     * The back key steps back through WebView history and consumes the event. When there is no
     * history, the default handling applies.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack(); // goBack()表示返回WebView的上一页面
            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }

    /**
     * Same rule for back presses that reach this method: step back in the page history, or close
     * the activity when there is none.
     */
    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            mWebView.clearCache(true);
            mWebView.clearHistory();
            mWebView.loadUrl("about:blank");
            mWebView.destroy();
        }
    }

    @Override
    public void dispatchHandler(Message msg) {

    }


    public void setupTheme() {

    }

    /**
     * WebViewActivity_ViewBinding attaches listeners to these four ids and forwards each click
     * here.
     */
    @OnClick({R.id.iv_back, R.id.web_close, R.id.image_right, R.id.close_not_title_iv})
    public void onClick(View v) {
        switch (v.getId()) {
            // The back icon steps back like the back key; when there is no history it finishes at
            // once.
            case R.id.iv_back:
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.web_close:
                finish();
                break;
            case R.id.image_right:
                // Shares the original webUrl, not targetUrl with its appended parameters.
                ShareUtils.share(this,webUrl,headImage,activityName);
                break;
            case R.id.close_not_title_iv:
                finish();
                break;
        }

    }

    /**
     * The old id is saved before it is overwritten so the presenter gets both. The presenter is
     * null-checked because this may be called before it exists.
     */
    @Override
    public void setUserId(String userId) {
        String oldUserId = this.userId;
        this.userId = userId;
        if (presenter != null) {
            presenter.updateUserId(oldUserId, userId);
        }
    }

    @Override
    public void onMessage(String msg) {

    }

    @Override
    public void onShareInfo(ShareInfoBean shareInfo) {

    }
}

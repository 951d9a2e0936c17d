/*
 * Shows an activity web page in a bridge-enabled WebView, with a title bar whose back, close and
 * share controls depend on the launch extras. Callers launch it through start, which packs the
 * name, URL and cid into the Intent. initData first installs the WebView client and chrome client,
 * and then loadIntentData reads the extras and stored login values, reports the page view through
 * the presenter and loads the page. The 'Be a VIP' page gets a URL carrying the user's id, tokens,
 * a signature and app details. Back navigation walks the WebView history before closing, and
 * onFollow sends a signed subscribe request through the same presenter.
 */
package tv.elvodex.elvodex.ui.active;

import android.app.Activity;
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

import tv.elvodex.common.base.BaseActivity;
import tv.elvodex.common.commonutils.SpUtils;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.bean.ShareInfoBean;
import tv.elvodex.elvodex.bean.UnSubDataBean;
import tv.elvodex.elvodex.ui.active.contract.ActiveContract;
import tv.elvodex.elvodex.ui.active.presenter.ActiveSharePresenter;
import tv.elvodex.elvodex.ui.active.model.ActiveModel;
import tv.elvodex.elvodex.utils.AppUtils;
import tv.elvodex.elvodex.utils.RequestSigner;
import tv.elvodex.elvodex.utils.ShareHelper;
import tv.elvodex.elvodex.widget.WebJsBridge;
import tv.elvodex.elvodex.widget.Webview.ActionWebViewClient;
import tv.elvodex.elvodex.widget.Webview.BridgeWebView;
import tv.elvodex.elvodex.widget.Webview.WebViewHelper;

/**
 * ActionWebViewClient calls back into this class as its ActionListener. The presenter result
 * callbacks onShareInfo, onUnSubData, onError, onToast and onDataFinish all have empty bodies.
 */
public class WebViewActivity extends BaseActivity<ActiveSharePresenter, ActiveModel> implements ActiveContract.View2, ActionWebViewClient.ActionListener {

    @BindView(R.id.weview)
    BridgeWebView mWebView;
    @BindView(R.id.web_close)
    ImageView mWebCloseIv;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    ImageView mBackIv;
    @BindView(R.id.image_right)
    ImageView imageRight;
    @BindView(R.id.tv_right)
    TextView mRightTv;
    @BindView(R.id.title_bar)
    RelativeLayout mTitleBarLl;
    @BindView(R.id.close_not_title_iv)
    ImageView mCloseNotTitleIv;

    private WebViewHelper bridge;
    private String url;
    private ActionWebViewClient webClient;
    private String webUrl;
    private String cid;
    private String activeName;
    private String anchorId;
    private String expiresTime;
    private String accessToken;
    private String uid;

    /**
     * loadIntentData overwrites aid and acType with the extras, and Bundle.getString returns null
     * for a missing key, so these defaults are lost on that path.
     */
    private String aid = "";
    private String acType = "";
    /**
     * This fixed report type is sent by reportPageView both in the signed map and as a separate
     * argument.
     */
    private String type = "3";
    private String showShare;
    private String queryString;
    private String headImage = "";
    private String roomId;

    public static final int SHARE_TYPE = 3;

    @Override
    public void attachPresenter() {
        mPresenter.attachViewModel(this, mModel);

        // webClient must exist before setupWebView runs, because setupWebView passes it straight
        // to setWebViewClient.
        webClient = new ActionWebViewClient(this, mWebView);
        webClient.setActionListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_active;
    }

    @Override
    public void initData() {
        // The WebView is wired first, so its client is in place before loadIntentData calls
        // loadUrl.
        setupWebView();
        loadIntentData();
    }

    /**
     * Only the name, URL and cid are set here. The other extras that loadIntentData reads
     * (anchor_id, roomid, aid, actype, isShowShare, headImage, query_string) come back null on
     * this path.
     */
    public static void start(Context context, String activeName, String webUrl, String cid) {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("activename", activeName);
            intent.putExtra("weburl", webUrl);
            intent.putExtra("cid", cid);
            context.startActivity(intent);
    }

    /**
     * Requires non-null weburl and activename extras, since contains and equals are called on them
     * directly. A result code of 17 in onActivityResult runs this again, which re-reads the
     * extras, reports the page view again and reloads the page.
     */
    public void loadIntentData() {
        Bundle extras = getIntent().getExtras();
        activeName = extras.getString("activename");
        webUrl = extras.getString("weburl");
        anchorId = extras.getString("anchor_id");
        cid = extras.getString("cid");
        roomId = extras.getString("roomid");
        aid = extras.getString("aid");
        acType = extras.getString("actype");
        showShare = extras.getString("isShowShare");
        headImage = extras.getString("headImage");
        // Login values come from SpUtils rather than the Intent, so every run picks up the current
        // stored session.
        uid = SpUtils.getString(mContext, "uid");
        accessToken = SpUtils.getString(mContext, "Access_token");
        expiresTime = SpUtils.getString(mContext, "Expires_time");
        queryString = extras.getString("query_string");
        tvTitle.setText(activeName);
        // A non-empty cid shows the share icon, and tapping it shares the broadcast for this cid
        // and roomId.
        if (!TextUtils.isEmpty(cid)) {
            imageRight.setVisibility(View.VISIBLE);
            imageRight.setImageDrawable(getResources().getDrawable(R.drawable.active_share_icon));
        }
        // A URL containing hm_h5_bar=1 hides the whole title bar and shows only the floating close
        // button. Otherwise mRightTv is hidden only when isShowShare equals 'hidden' exactly, so a
        // missing extra leaves it visible.
        if (webUrl.contains("hm_h5_bar=1")) {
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
        reportPageView();//打开webView上报

        mWebView.initSettings(new WebJsBridge(this, mWebView));
        // Only the page named exactly 'Be a VIP' gets parameters, and the suffix starts with '?'.
        // Values are joined without encoding, and a null field appears as the text null. For
        // example, webUrl .../vip with uid 42 gives .../vip?refer=android&uid=42&cid=...
        if (activeName.equals("Be a VIP")) {
            url = webUrl + "?refer=android&uid=" + uid + "&cid=" + cid + "&anchor_id=" + anchorId + "&token=" + getSignedParams() + "&an=" + AppUtils.getAppName(this) + "&ver=" + AppUtils.getVersionName(this) + "&expires_time=" + expiresTime + "&access_token=" + accessToken + "&mp_token=" + RequestSigner.getInstance().getToken(this);
            // query_string is appended raw after '&', so it must already be in key=value form.
            if (!TextUtils.isEmpty(queryString)) {
                url += "&" + queryString;
            }
        } else {
            url = webUrl;
        }
        mWebView.loadUrl(url);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
            finish();
            startActivity(getIntent());
        }
        if (resultCode == 17) {
            loadIntentData();
        } else{
            mWebView.goBackOrForward(-3);
        }
    }

    private void setupWebView() {
        bridge = new WebViewHelper(this);
        bridge.setWebView(mWebView);
        mWebView.setWebViewClient(webClient);

        mWebView.setWebChromeClient(new WebChromeClient());
    }

    /**
     * 活动页上报接口
     */
    public void reportPageView() {
        // TreeMap keeps the keys sorted, so signParamsWithSeconds always sees them in the same
        // order. mUid is signed as an empty string.
        Map<String, String> paramsMap = new TreeMap<>();
        paramsMap.put("type", type);
        paramsMap.put("mCid", cid);
        paramsMap.put("id", aid);
        paramsMap.put("mActype",acType);
        paramsMap.put("mUid", "");
        paramsMap.put("activityName", activeName);
        paramsMap.put("mp_openid", RequestSigner.getInstance().getToken(mContext));
        // The signer's token is sent both inside the signed map (as mp_openid) and as its own
        // argument, together with the signature and the signer's time.
        mPresenter.requestShareInfo(aid, acType, type, cid, activeName, accessToken, expiresTime, RequestSigner.getInstance().getToken(mContext), RequestSigner.getInstance().signParamsWithSeconds(mContext, paramsMap), RequestSigner.getInstance().getTime(), "android", "");
    }

    /**
     * Signs mUid, mCid and refer=android in sorted key order. The result fills the token= field of
     * the 'Be a VIP' URL, so uid and cid must be loaded before this is called.
     */
    public String getSignedParams() {
        final Map<String, String> params = new TreeMap<>();
        params.put("mUid", uid);
        params.put("mCid", cid);
        params.put("refer", "android");
        return RequestSigner.instance.signParamsWithSeconds(mContext, params);
    }

    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        // The key is consumed only when the WebView has history to step back through. Otherwise
        // the default activity handling runs.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Uses the same history-first rule for back presses that arrive here.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            mWebView.clearCache(true);
            mWebView.clearHistory();
            // Loading about:blank stops the current page before destroy releases the WebView. The
            // null check covers a view that was never bound.
            mWebView.loadUrl("about:blank");
            mWebView.destroy();
        }
    }

    @Override
    public void onError(String s) {

    }

    @Override
    public void onToast(String msg) {

    }

    public void onReload() {

    }

    @Override
    public void onFollow(String channelUid) {
        // Replaces uid with the channel id, and getSignedParams signs that value until
        // loadIntentData reloads uid from SpUtils.
        this.uid = channelUid;
        if (mPresenter != null) {
            String token = SpUtils.getString(this, "Access_token");
            String expires = SpUtils.getString(this, "Expires_time");
            // Both channel_id and channel_uid carry channelUid, while uid is the stored user id
            // rather than the replaced field. requestUnSubData receives 0 and 'android' as fixed
            // values.
            Map<String, String> paramsMap = new TreeMap<>();
            paramsMap.put("channel_id", channelUid);
            paramsMap.put("uid", SpUtils.getString(this, "uid"));
            paramsMap.put("channel_uid", channelUid);
            paramsMap.put("mp_openid", RequestSigner.getInstance().getToken(this));
            mPresenter.requestUnSubData("android", 0, token, channelUid, channelUid, expires, RequestSigner.getInstance().getToken(this), "android", RequestSigner.getInstance().signParamsWithSeconds(this, paramsMap), RequestSigner.getInstance().getTime(), SpUtils.getString(this, "uid"));
        }
    }

    @OnClick({R.id.iv_back, R.id.image_right, R.id.web_close, R.id.close_not_title_iv})
    public void onClick(View view) {
        // Title-bar back steps through the WebView history before closing. Share sends this cid
        // with headImage and roomId in portrait. Both close buttons finish at once, whatever the
        // history holds.
        switch (view.getId()) {
            case R.id.iv_back:
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.image_right:
                ShareHelper.shareBroadcast(this, cid, headImage, getString(R.string.checkout_this_broadcast), "portrait", roomId);
                break;
            case R.id.web_close:
                finish();
                break;
            case R.id.close_not_title_iv:
                finish();
                break;
        }
    }

    @Override
    public void onMessage(Message message) {

    }

    /**
     * 获取分享数据回调
     *
     * @param shareInfoBean
     */
    @Override
    public void onShareInfo(ShareInfoBean shareInfoBean) {

    }

    /**
     * 取消订阅回调
     *
     * @param unSubDataBean
     */
    @Override
    public void onUnSubData(UnSubDataBean unSubDataBean) {

    }

    @Override
    public void onDataFinish() {

    }

}

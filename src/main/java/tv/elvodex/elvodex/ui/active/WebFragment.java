/*
 * Shows a web page inside a full-screen dialog fragment that sits over the current screen and can
 * switch between four layouts: a title bar, a half-height controller strip, a bar-less full view
 * and a landscape side layout. initView reads the URL and options from the fragment arguments. For
 * pages on the API host it adds the stored uid and signed tokens, then measures the screen, picks
 * the starting layout from the URL's query and loads the page. Each link the page follows goes
 * through handleUrlScheme, which opens payment-app schemes externally, tags http links with
 * refer=android, moves to the layout the link asks for and loads it. Layout changes run through
 * toggleDisplayMode and a family of AnimatorSet methods that share displayMode, the measured
 * heights and animatorSet, and each announces the new state on mRxManager. A login event rebuilds
 * the URL with fresh credentials, and closing blanks the page, clears its cache and history and
 * cancels any running animation.
 */
package tv.elvodex.elvodex.ui.active;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;

import tv.elvodex.common.base.BaseMvpFragment;
import tv.elvodex.common.baseapp.BaseApplication;
import tv.elvodex.common.commonutils.LogUtils;
import tv.elvodex.common.commonutils.NetworkUtils;
import tv.elvodex.common.commonutils.SpUtils;
import tv.elvodex.common.commonwidget.LoadingTip;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.api.ApiClient;
import tv.elvodex.elvodex.bean.MessageEvent;
import tv.elvodex.elvodex.bean.PlayerInfo;
import tv.elvodex.elvodex.bean.ShareInfoBean;
import tv.elvodex.elvodex.bean.UnSubDataBean;
import tv.elvodex.elvodex.ui.active.contract.ActiveContract;
import tv.elvodex.elvodex.ui.active.presenter.ActiveSharePresenter;
import tv.elvodex.elvodex.ui.active.model.ActiveModel;
import tv.elvodex.elvodex.utils.AppUtils;
import tv.elvodex.elvodex.utils.RequestSigner;
import tv.elvodex.elvodex.widget.BridgeWebView;
import tv.elvodex.elvodex.widget.WebJsBridge;
import tv.elvodex.elvodex.widget.popup.NormalTipDialog;

/**
 * initView touches the bound views and getDialog(), so it can only run once views are bound and
 * the fragment is shown as a dialog. Dialog key events arrive through onKey, LoadingTip retries
 * through reload, and presenter results through the View2 callbacks.
 */
public class WebFragment extends BaseMvpFragment<ActiveSharePresenter, ActiveModel>
        implements DialogInterface.OnKeyListener , LoadingTip.RetryListener, ActiveContract.View2 {
    @BindView(R.id.web_title_bar)
    RelativeLayout mWebTitleBar;
    @BindView(R.id.web_title_back_iv)
    ImageView mWebTitleBackIv;
    @BindView(R.id.web_title_close_iv)
    ImageView mWebTitleCloseIv;
    @BindView(R.id.web_title_tv)
    TextView mWebTitleTv;
    @BindView(R.id.web_title_right_iv)
    ImageView mWebTitleRightIv;
    @BindView(R.id.web_title_right_tv)
    TextView mWebTitleRightTv;
    @BindView(R.id.web_root_ll)
    LinearLayout mWebRootLl;
    @BindView(R.id.web_hor_placeholder_view)
    View mWebHorPlaceHolderView;
    @BindView(R.id.web_placeholder_view)
    View mWebPlaceholderView;
    @BindView(R.id.web_full_close_iv)
    ImageView mWebFullCloseIv;
    @BindView(R.id.web_full_scale_iv)
    ImageView mWebFullScaleIv;
    @BindView(R.id.web_half_controller_ll)
    LinearLayout mWebHalfControllerLl;
    @BindView(R.id.web_content_fl)
    FrameLayout mWebContentFl;
    @BindView(R.id.web_back_iv)
    ImageView mWebBackIv;
    @BindView(R.id.web_scale_iv)
    ImageView mWebScaleIv;
    @BindView(R.id.web_content_ll)
    LinearLayout mWebContentLl;
    @BindView(R.id.loadedTip)
    LoadingTip mHMLoadingTip;
    @BindView(R.id.web_progress_bar)
    ProgressBar mWebProgressBar;

    @BindView(R.id.web_view)
    BridgeWebView mWebView;
    /**
     * Set at start by resolveDisplayMode and changed later only by toggleDisplayMode,
     * handleUrlScheme and onConfigurationChanged. applyDisplayMode and the toggle read it to
     * decide which views and offsets apply.
     */
    private int displayMode = 0;//0:title bar 1:half controller 2:full without bar 3:landscape
    private Context context;
    private String originalUrl;
    /**
     * The URL that reload() and refreshWebUrl load again. initView appends credentials to it for
     * API-host pages, and shouldOverrideUrlLoading replaces it with each followed link before
     * refer=android is added.
     */
    private String currentUrl;
    /**
     * Time of the last login-driven reload, in milliseconds. refreshWebUrl ignores a second call
     * made within 100 ms of it.
     */
    private long lastReloadTime;
    private String uid;
    private String accessToken;
    private String expiresTime;
    private String isShowShare;
    private boolean unusedFlag;
    private String unusedText;
    /**
     * appHeight minus spaceHeight, the room left below a 16:9 area; also read as the fallback for
     * h5Height.
     */
    private int defaultHalfHeight;
    /**
     * 48dp converted to pixels, for example 144 px at a density of 3; the height the title bar
     * takes or gives back in every transition.
     */
    private int titleBarHeight;
    /**
     * Height of a 16:9 area across the short screen side, for example 1080 * 9 / 16 = 607 with
     * integer division.
     */
    private int spaceHeight;
    /**
     * Longer side of the activity's visible window frame, so it has the same value in either
     * orientation.
     */
    int appHeight;
    /**
     * Resting translationY of the content column for the current mode, written by
     * applyDisplayMode.
     */
    int contentTranslationY;
    private int h5Height;
    private int h5Width;
    private String targetType;
    /**
     * After adjustLayoutForScreen, screenWidth holds the short display side and screenHeight the
     * long one, whatever the orientation.
     */
    int screenWidth;
    int screenHeight;
    /**
     * Half the long display side, used as the width of the landscape side placeholder.
     */
    int horPlaceholderWidth;
    /**
     * The most recently started transition; onDismiss cancels it if it is still running.
     */
    AnimatorSet animatorSet;
    private NormalTipDialog confirmDialog;
    private String activityName;
    private PlayerInfo playerInfo;
    private String aid = "";
    private String actype = "";
    private String anchorId = "";
    /**
     * Sent as the type value, both signed and plain, in the share-info request built by
     * trackActivity.
     */
    private String type = "3";
    private String cid = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied in onCreate so the style is in place before the dialog is built.
        this.setStyle(STYLE_NORMAL, R.style.web_fragment_dialog_style);
    }

    @Override
    public void initPresenter() {
        mPresenter.setViewAndModel(this, mModel);
    }

    @Override
    protected void initView() {
        context = getActivity();
        // Window size, background, animation and, in landscape, the fullscreen flag are set first,
        // through getDialog(), which must already exist here.
        setupDialogWindow();
        Bundle bundle = getArguments();
        // Without a non-empty weburl argument there is nothing to load, so the dialog closes and
        // none of the setup below runs.
        if (bundle == null || TextUtils.isEmpty(bundle.getString("weburl"))) {
            dismiss();
            return;
        }
        originalUrl = bundle.getString("weburl");
        currentUrl = bundle.getString("weburl");
        activityName = bundle.getString("activename");
        playerInfo = (PlayerInfo) bundle.getSerializable("headImage");
        // Credentials come from shared preferences; refresh() reads them again after a login.
        uid = SpUtils.getString(context, "uid");
        accessToken = SpUtils.getString(context, "Access_token");
        expiresTime = SpUtils.getString(context, "Expires_time");
        anchorId = bundle.getString("anchor_id");
        cid = bundle.getString("cid");
        aid = bundle.getString("aid");
        actype = bundle.getString("actype");
        isShowShare = bundle.getString("isShowShare");
        // Runs before adjustLayoutForScreen, so when the URL lacks numeric h5Width or h5Height the
        // fallback copies size fields that are still 0 at this point. With no targetType or
        // hm_h5_bar flag in portrait it keeps the initial mode 0.
        displayMode = resolveDisplayMode(currentUrl);
        // The user's uid and tokens go only to pages on the app's own API host.
        if (isApiHost(currentUrl)) currentUrl += (currentUrl.contains("?") ? "&" : "?") + "refer=android" + "&cid=" + cid + "&uid=" + SpUtils.getString(getContext(), "uid")
                + "&token=" + getSignedToken() + "&an=" + AppUtils.getAppName(getContext()) + "&ver=" + AppUtils.getVersionName(getContext())
                + "&expires_time=" + SpUtils.getString(getContext(), "Expires_time") + "&access_token=" + SpUtils.getString(getContext(), "Access_token");
        // Needs the dialog and mRxManager; hooks the back key and the finish and login events.
        registerEventListeners();
        // Must run before applyDisplayMode, which sizes and offsets the content from the
        // appHeight, spaceHeight and titleBarHeight computed here.
        adjustLayoutForScreen(currentUrl);
        mWebTitleTv.setText(activityName);
        applyDisplayMode();
        // The bridge and clients are installed before loadUrl, so navigation, errors and progress
        // of the very first page are already handled.
        configureWebView();
        mHMLoadingTip.setOnReloadListener(this);
        // The loading state stays until onProgressChanged passes 50 or an error state replaces it.
        mHMLoadingTip.setLoadingTip(LoadingTip.LoadStatus.loading);
        mWebView.loadUrl(currentUrl);
        // A share flag of hidden removes the share icon and also skips the share-info request; any
        // other value, null included, sends it.
        if ("hidden".equals(isShowShare)){
            mWebTitleRightIv.setVisibility(View.GONE);
        }else{
            trackActivity();
        }
        // Downloads started by the page skip the first confirmation (isShow false) and go straight
        // to the Wi-Fi check, keeping this dialog open afterwards (isDismiss false).
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(final String url, String userAgent, String contentDisposition, String mimetype,
                                        long contentLength) {
                if (mHMLoadingTip != null)
                    mHMLoadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);
                showDownloadConfirm(url, "", false, false);
            }
        });
    }

    /**
     * isShow adds a first confirmation before the Wi-Fi check. isDismiss decides whether this web
     * dialog closes after a cancel or after the download call. Both prompts are stored in
     * confirmDialog, so the field only ever holds the latest one.
     */
    private void showDownloadConfirm(final String url, final String filename,
                                     final boolean isDismiss, boolean isShow) {
        if (isShow) {
            confirmDialog = new NormalTipDialog(context, "您即将下载安装包程序,是否继续？", "取消", "继续", false);
            confirmDialog.setListener(new NormalTipDialog.OnNormalTipListener() {
                @Override
                public void onNegativeClick() {
                    if (isDismiss) dismiss();
                }

                @Override
                public void onPositiveClick() {
                    startDownloadWithWifiCheck(url, filename, isDismiss);
                }
            });
            confirmDialog.show();
        } else {
            startDownloadWithWifiCheck(url, filename, isDismiss);
        }
    }

    private void startDownloadWithWifiCheck(final String url, final String filename, final boolean isDismiss) {
        //判断是否非wifi
        if (!NetworkUtils.isWifiConnected(context)) {
            confirmDialog = new NormalTipDialog(context, "当前网络非Wifi，是否继续下载？", "取消下载", "继续下载", false);
            confirmDialog.setListener(new NormalTipDialog.OnNormalTipListener() {
                @Override
                public void onNegativeClick() {
                    if (isDismiss) dismiss();
                }

                @Override
                public void onPositiveClick() {
                    ignoreDownload(url, filename);
                    if (isDismiss) dismiss();
                }
            });
            confirmDialog.show();
        } else {
            ignoreDownload(url, filename);
            if (isDismiss) dismiss();
        }
    }

    private void ignoreDownload(String url, String filename) {
    }


    private void trackActivity() {
        // The TreeMap keeps keys sorted, so signParamsWithSeconds sees the same key order on every
        // call. The request passes the same values one by one, plus that signature, a
        // RequestSigner token and time, and the platform string.
        Map<String, String> map = new TreeMap<>();
        map.put("type",type);
        map.put("cid",cid);
        map.put("id",aid);
        map.put("actype", actype);
        map.put("uid", uid);
        map.put("activityName", activityName);
        map.put("mp_openid", RequestSigner.getInstance().getToken(context));
        mPresenter.requestShareInfo(aid,
                actype,
                type,
                cid,
                activityName,
                accessToken,
                expiresTime,
                RequestSigner.getInstance().getToken(context),
                RequestSigner.getInstance().signParamsWithSeconds(context, map),
                RequestSigner.getInstance().getTime(),
                "android",
                uid);
    }

    /**
     * Signs uid, cid and refer=android, which the TreeMap orders as cid, refer, uid; the result is
     * sent as the token query parameter. Because uid is reread from preferences here, a call after
     * a login signs the new user.
     */
    public String getSignedToken() {
        Map<String, String> tempMap = new TreeMap<>();
        tempMap.put("uid", SpUtils.getString(getContext(), "uid"));
        tempMap.put("cid", cid);
        tempMap.put("refer", "android");
        return RequestSigner.instance.signParamsWithSeconds(getContext(), tempMap);
    }

    private void registerEventListeners() {
        // Routes dialog key events to onKey so the back key can walk web history before closing.
        getDialog().setOnKeyListener(this);
        // Another screen can close this dialog by posting this event on the shared RxManager.
        mRxManager.on("EVENT_FINISH_PLAYER_ACTIVITY", new Action1<Object>() {
            @Override
            public void call(Object o) {
                dismiss();
            }
        });
        mRxManager.on("EVENT_LOGIN_SUCCESS", new Action1<Object>() {
            @Override
            public void call(Object o) {
                // After a login the MessageEvent is posted to EventBus, then the page is reloaded
                // with the new credentials.
                EventBus.getDefault().post(new MessageEvent(9));
                refreshWebUrl();
            }
        });
    }

    /**
     * Reloads the page after a login. Pages off the API host reload unchanged. On the API host, an
     * existing refer=android tail is cut off and rebuilt; without one, the whole parameter block
     * is appended.
     */
    private void refreshWebUrl() {
        // Calls within 100 ms of the previous reload are ignored, so a login event delivered twice
        // reloads only once.
        if (System.currentTimeMillis() - lastReloadTime < 100) {
            return;
        }
        lastReloadTime = System.currentTimeMillis();
        refresh();
        if (!isApiHost(currentUrl)) {
            mWebView.loadUrl(currentUrl);
        } else if (currentUrl != null && currentUrl.contains("refer=android")) {
            // Keeps everything before refer=android, separator included: a URL ending in
            // ?a=1&refer=android&cid=... is cut to ?a=1& and the fresh block follows. Anything
            // after refer=android is dropped, so the credential block has to run to the end of the
            // URL.
            currentUrl = currentUrl.substring(0, currentUrl.indexOf("refer=android"));
            currentUrl += "refer=android" + "&cid=" + cid + "&uid=" + SpUtils.getString(getContext(), "uid")
                    + "&token=" + getSignedToken() + "&an=" + AppUtils.getAppName(getContext()) + "&ver=" + AppUtils.getVersionName(getContext())
                    + "&expires_time=" + SpUtils.getString(getContext(), "Expires_time") + "&access_token=" + SpUtils.getString(getContext(), "Access_token");
            mWebView.loadUrl(currentUrl);
        } else {
            // API-host page with no refer=android yet: ? starts the block when the URL has no
            // query, otherwise & joins it to the existing query.
            currentUrl += (currentUrl.contains("?") ? "&" : "?") + "refer=android" + "&cid=" + cid + "&uid=" + SpUtils.getString(getContext(), "uid")
                    + "&token=" + getSignedToken() + "&an=" + AppUtils.getAppName(getContext()) + "&ver=" + AppUtils.getVersionName(getContext())
                    + "&expires_time=" + SpUtils.getString(getContext(), "Expires_time") + "&access_token=" + SpUtils.getString(getContext(), "Access_token");
            mWebView.loadUrl(currentUrl);
        }
    }

    private boolean isApiHost(String url) {
        // Compares hosts only, so two URLs on the same host with different schemes, ports or paths
        // count as the API host.
        return TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(ApiClient.getBaseUrl()).getHost());
    }

    private void refresh() {
        // Rereads credentials after a login. getSignedToken and the URL builders read preferences
        // directly, so these fields feed only the share-info request.
        uid = SpUtils.getString(context, "uid");
        accessToken = SpUtils.getString(context, "Access_token");
        expiresTime = SpUtils.getString(context, "Expires_time");
    }

    private void adjustLayoutForScreen(String url) {
        // Measures the display and the visible window and sizes the placeholders for the current
        // orientation. The fields set here feed applyDisplayMode and every transition.
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Rect rect = new Rect();
        this.getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();
        // Swaps so screenWidth is the short side: a 1920x1080 landscape display becomes 1080 wide
        // and 1920 high, giving horPlaceholderWidth 960 and spaceHeight 607.
        if (screenWidth > screenHeight) {
            int temp = screenWidth;
            screenWidth = screenHeight;
            screenHeight = temp;
        }
        horPlaceholderWidth = screenHeight / 2;
        spaceHeight = screenWidth * 9 / 16;
        appHeight = rect.height() > rect.width() ? rect.height() : rect.width();
        titleBarHeight = AppUtils.dip2px(context, 48.0F);
        // Example: appHeight 1794 with spaceHeight 607 leaves defaultHalfHeight 1187.
        defaultHalfHeight = appHeight - spaceHeight;
        LogUtils.logd("DisPlayHeight:" + screenHeight + "DisPlayWidth" + screenWidth +
                "HorPlaceHolderWidth" + horPlaceholderWidth + "SpaceHeight" + spaceHeight + "AppHeight" + appHeight + "TitleBarHeight" + titleBarHeight +
                "DefaultHalfHeight" + defaultHalfHeight);
        // Landscape shows a side placeholder half the long screen side wide; portrait shows a top
        // placeholder spaceHeight tall, and each branch hides the other.
        if (this.getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mWebHorPlaceHolderView.getLayoutParams();
            layoutParams.width = horPlaceholderWidth;
            mWebHorPlaceHolderView.setLayoutParams(layoutParams);
            mWebHorPlaceHolderView.setVisibility(View.VISIBLE);
            mWebPlaceholderView.setVisibility(View.GONE);
        } else {
            mWebHorPlaceHolderView.setVisibility(View.GONE);
            mWebPlaceholderView.setVisibility(View.VISIBLE);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, spaceHeight);
            mWebPlaceholderView.setLayoutParams(layoutParams);
        }

    }

    private void setupDialogWindow() {
        // The dialog fills the screen with a transparent background, so only the fragment's own
        // views show. The enter and exit animation style follows orientation, and landscape also
        // sets FLAG_FULLSCREEN, which hides the status bar.
        boolean isPortrait = this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        Window window = this.getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.windowAnimations = isPortrait ? R.style.web_fragment_dialog_anim : R.style.web_fragment_hor_dialog_anim;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        if (!isPortrait) {
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    private void configureWebView() {
        // Installs the JavaScript bridge and the settings, then the two clients that handle
        // navigation, SSL and HTTP errors, and progress. LOAD_NO_CACHE sends every load to the
        // network.
        mWebView.setupBridge(new WebJsBridge(getActivity(), mWebView));
        final WebSettings settings = mWebView.getSettings();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setAppCacheEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url != null) {
                    currentUrl = url;
                    handleUrlScheme(view, currentUrl);
                }
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                // SSL_INVALID errors proceed when AppUtils.verifyCertificate accepts the
                // certificate against the fixed hex value. Otherwise a warning dialog cancels the
                // load when its button is pressed. Every other SSL error cancels at once.
                if (error.getPrimaryError() == SslError.SSL_INVALID) {
                    if (AppUtils.verifyCertificate(error.getCertificate(), "22afcdf26a857dcf41d51a882ab8eed22ccc6b411c8e3f29eaa09a07c2d1a3bf")) {
                        handler.proceed();
                    } else {
                        try {
                            new AlertDialog.Builder(getContext()).setTitle("警告").setMessage("证书校验失败").setPositiveButton("退出", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    handler.cancel();
                                    dialog.dismiss();
                                }
                            }).show();
                        } catch (Exception e) {
                            // Errors while building or showing the warning are only printed.
                            e.printStackTrace();
                        }
                    }
                } else {
                    handler.cancel();
                }
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                // Only the page's own document switches to the error state; failed images or
                // scripts leave the tip as it is.
                if (request.isForMainFrame()) {
                    mHMLoadingTip.setLoadingTip(LoadingTip.LoadStatus.error);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // When a page finishes while the device is offline, the tip shows the server-error
                // state instead.
                if (mHMLoadingTip != null && !NetworkUtils.isNetConnected(BaseApplication.getAppContext())) {
                    mHMLoadingTip.setLoadingTip(LoadingTip.LoadStatus.sereverError);
                }
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                // Skips all updates when the progress bar is not bound.
                if (mWebProgressBar != null) {
                    if (newProgress == 100) {
                        // At 100 the bar hides. The close icon appears when the title bar shows
                        // and there is history to go back through, so the user can leave without
                        // stepping back page by page.
                        if (mWebTitleBar.getVisibility() == View.VISIBLE && mWebView.canGoBack()) {
                            mWebTitleCloseIv.setVisibility(View.VISIBLE);
                        }
                        mWebProgressBar.setVisibility(View.GONE);
                    } else {
                        mWebProgressBar.setVisibility(View.VISIBLE);
                        mWebProgressBar.setProgress(newProgress);
                        // Past half way the loading tip is cleared, so the partly drawn page shows
                        // through.
                        if (newProgress > 50) {
                            mHMLoadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);
                        }
                        // Full opacity up to 80, then a linear fade: 81 gives 0.96, 90 gives 0.6
                        // and 99 gives 0.24; 100 takes the branch above instead.
                        float alpha = newProgress > 80 ? 4.2F - newProgress * 0.04F : 1.0F;
                        mWebProgressBar.setAlpha(alpha);
                    }
                }
                super.onProgressChanged(webView, newProgress);
            }

        });

    }

    private int defaultMode() {
        return 0;
    }

    /**
     * Picks the starting mode from orientation and query flags, first match winning. Landscape
     * gives 3, targetType=1 gives 1, hm_h5_bar=1 anywhere in the URL gives 2, targetType=2 gives
     * 0, and anything else keeps displayMode. A portrait URL carrying both targetType=1 and
     * hm_h5_bar=1 therefore starts in mode 1.
     */
    private int resolveDisplayMode(String url) {
        targetType = "";
        try {
            // A missing or non-numeric h5Width or h5Height makes parseInt throw, and then both
            // fall back together.
            h5Width = Integer.parseInt(Uri.parse(url).getQueryParameter("h5Width"));
            h5Height = Integer.parseInt(Uri.parse(url).getQueryParameter("h5Height"));
        } catch (Exception e) {
            h5Height = defaultHalfHeight;
            h5Width = screenWidth;
        }
        try {
            // getQueryParameter throws for URIs that are not hierarchical, which the catch turns
            // into an empty targetType; an absent parameter gives null, which the equals checks
            // below treat as no match.
            targetType = Uri.parse(url).getQueryParameter("targetType");
            Log.v("Nancy", "targetType is value : " + targetType);
        } catch (Exception e) {
            targetType = "";
        }
        if (this.context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT)
            return 3;
        if (!TextUtils.isEmpty(targetType) && "1".equals(targetType)) {
            // Landscape has already returned above, so this always yields 1.
            return this.context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT ? 3 : 1;
        }
        // A plain substring test on the whole URL, not a parsed query value.
        if (url.contains("hm_h5_bar=1")) {
            return 2;
        }
        if (!TextUtils.isEmpty(targetType) && "2".equals(targetType)) {
            return this.defaultMode();
        } else {
            return displayMode;
        }
    }

    private void applyDisplayMode() {
        // Sets views and offsets for displayMode without animation and posts the matching state on
        // mRxManager. It runs at start, after a rotation back to portrait and when leaving mode 3.
        switch (displayMode) {
            case 0:
            FrameLayout.LayoutParams contentLlLayoutParams;
            mRxManager.post("EVENT_WEH_FULL_SHOW", false);
            mRxManager.post("EVENT_WEH_SHOW", true);
            mWebHorPlaceHolderView.setVisibility(View.GONE);
            mWebPlaceholderView.setVisibility(View.VISIBLE);
            mWebTitleBar.setVisibility(View.VISIBLE);
            mWebHalfControllerLl.setVisibility(View.GONE);
            mWebFullCloseIv.setVisibility(View.GONE);
            mWebFullScaleIv.setVisibility(View.VISIBLE);
            contentLlLayoutParams = (FrameLayout.LayoutParams) mWebContentLl.getLayoutParams();
            // Mode 0: the content is made taller than appHeight by spaceHeight minus the title bar
            // and shifted up by the same amount. With 607 and 144 that is height appHeight + 463
            // and translationY -463.
            contentLlLayoutParams.height = appHeight + spaceHeight - titleBarHeight;
            mWebContentLl.setLayoutParams(contentLlLayoutParams);
            contentTranslationY = -spaceHeight + titleBarHeight;
            mWebContentLl.setTranslationY(contentTranslationY);
            break;
            case 1:
                mRxManager.post("EVENT_WEH_FULL_SHOW", true);
                mRxManager.post("EVENT_WEH_SHOW", false);
                mWebPlaceholderView.setVisibility(View.VISIBLE);
                mWebHorPlaceHolderView.setVisibility(View.GONE);
                mWebTitleBar.setVisibility(View.GONE);
                mWebHalfControllerLl.setVisibility(View.VISIBLE);
                mWebFullCloseIv.setVisibility(View.GONE);
                mWebFullScaleIv.setVisibility(View.GONE);
                // Mode 1 records a resting offset of 0 but leaves the layout height and actual
                // translation as they are.
                contentTranslationY = 0;
                break;
            case 2:
                FrameLayout.LayoutParams layoutParams;
                mRxManager.post("EVENT_WEH_FULL_SHOW", false);
                mWebPlaceholderView.setVisibility(View.VISIBLE);
                mWebHorPlaceHolderView.setVisibility(View.GONE);
                mWebTitleBar.setVisibility(View.GONE);
                mWebHalfControllerLl.setVisibility(View.GONE);
                mWebFullCloseIv.setVisibility(View.VISIBLE);
                mWebFullScaleIv.setVisibility(View.VISIBLE);
                layoutParams = (FrameLayout.LayoutParams) mWebContentLl.getLayoutParams();
                // Mode 2: the content is taller by the whole spaceHeight and shifted up by it, for
                // example 607 px, so no room is kept for the title bar.
                layoutParams.height = appHeight + spaceHeight;
                mWebContentLl.setLayoutParams(layoutParams);
                contentTranslationY = -spaceHeight;
                mWebContentLl.setTranslationY(contentTranslationY);
                break;
            case 3:
                // Mode 3 only swaps visibility to the landscape side placeholder; its width was
                // already set by adjustLayoutForScreen.
                mRxManager.post("EVENT_WEH_FULL_SHOW", true);
                mRxManager.post("EVENT_WEH_SHOW", false);
                mWebTitleBar.setVisibility(View.GONE);
                mWebHalfControllerLl.setVisibility(View.VISIBLE);
                mWebFullScaleIv.setVisibility(View.GONE);
                mWebFullCloseIv.setVisibility(View.GONE);
                mWebHorPlaceHolderView.setVisibility(View.VISIBLE);
                break;
        }

    }

    @OnClick({2131363429, 2131363431, 2131363432, 2131363424, 2131363433, 2131363430, 2131363417, 2131363428,
            2131363422, 2131363421, 2131363425})
    public void onViewClicked(View view) {
        // Tapping either placeholder outside the content, or the full-view close icon, closes the
        // dialog. Both scale icons cycle the layout, and both back icons step back through web
        // history.
        switch (view.getId()) {
            case R.id.web_placeholder_view:
            case R.id.web_hor_placeholder_view:
            case R.id.web_full_close_iv:
                dismiss();
                break;
            case R.id.web_full_scale_iv:
            case R.id.web_scale_iv:
                toggleDisplayMode();
                break;
            case R.id.web_title_back_iv:
            case R.id.web_back_iv:
                goBackOrDismiss();
                break;
            case R.id.web_title_close_iv:
                dismiss();
                break;
        }
    }

    @Override
    public void dismiss() {
        // The page is replaced by a blank one, then cache and history are cleared, all before the
        // dialog itself closes.
        if (mWebView != null) {
            mWebView.loadUrl("about:blank");
        }
        if (mWebView != null) {
            mWebView.clearCache(true);
            mWebView.clearHistory();
        }
        super.dismiss();
    }

    private void goBackOrDismiss() {
        // With history, it steps back and reveals the close icon when the title bar shows; with
        // none, it closes the dialog.
        if (mWebView.canGoBack()) {
            if (mWebTitleBar.getVisibility() == View.VISIBLE)
                mWebTitleCloseIv.setVisibility(View.VISIBLE);
            mWebView.goBack();
        } else {
            dismiss();
        }
    }

    private void animateTitleBarShow() {
        // Mode 1 to 0. The content first grows to its mode-0 height, then slides from 0 up to
        // titleBarHeight - spaceHeight. Meanwhile the title bar rises from titleBarHeight into
        // place and fades in, and the controller fades out. The end listener settles visibility,
        // checking each view for null first.
        mRxManager.post("EVENT_WEH_FULL_SHOW", false);
        mRxManager.post("EVENT_WEH_SHOW", true);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mWebContentLl.getLayoutParams();
        layoutParams.height = appHeight + spaceHeight - titleBarHeight;
        mWebContentLl.setLayoutParams(layoutParams);
        mWebContentLl.requestLayout();
        mWebTitleBar.setVisibility(View.VISIBLE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(mWebTitleBar, "translationY", titleBarHeight, 0);
        ObjectAnimator titleBarFade = ObjectAnimator.ofFloat(mWebTitleBar, "alpha", 0, 1);
        ObjectAnimator controllerFade = ObjectAnimator.ofFloat(mWebHalfControllerLl, "alpha", 1, 0);
        ObjectAnimator contentSlide = ObjectAnimator.ofFloat(mWebContentLl, "translationY", 0, -spaceHeight + titleBarHeight);
        animatorSet = new AnimatorSet();
        animatorSet.play(controllerFade).with(contentSlide).with(animator).with(titleBarFade);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (mWebPlaceholderView != null) mWebPlaceholderView.setVisibility(View.VISIBLE);
                if (mWebTitleBar != null) mWebTitleBar.setVisibility(View.VISIBLE);
                if (mWebHalfControllerLl != null) mWebHalfControllerLl.setVisibility(View.GONE);
                if (mWebFullCloseIv != null) mWebFullCloseIv.setVisibility(View.GONE);
                if (mWebFullScaleIv != null) mWebFullScaleIv.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.start();
    }

    private void animateTitleBarHide() {
        // Mode 1 to 2, chosen when currentUrl carries hm_h5_bar=1. The content grows by the whole
        // spaceHeight and slides from 0 to -spaceHeight while the controller fades; the title bar
        // ends hidden.
        mRxManager.post("EVENT_WEH_FULL_SHOW", false);
        mRxManager.post("EVENT_WEH_SHOW", true);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mWebContentLl.getLayoutParams();
        layoutParams.height = appHeight + spaceHeight;
        mWebContentLl.setLayoutParams(layoutParams);
        mWebContentLl.requestLayout();
        ObjectAnimator animator = ObjectAnimator.ofFloat(mWebContentLl, "translationY", 0, -spaceHeight);
        ObjectAnimator controllerFade = ObjectAnimator.ofFloat(mWebHalfControllerLl, "alpha", 1, 0);
        animatorSet = new AnimatorSet();
        animatorSet.play(animator).with(controllerFade);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (mWebPlaceholderView != null) mWebPlaceholderView.setVisibility(View.VISIBLE);
                if (mWebTitleBar != null) mWebTitleBar.setVisibility(View.GONE);
                if (mWebHalfControllerLl != null) mWebHalfControllerLl.setVisibility(View.GONE);
                if (mWebFullCloseIv != null) mWebFullCloseIv.setVisibility(View.GONE);
                if (mWebFullScaleIv != null) mWebFullScaleIv.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.start();
    }

    private void animateToHalfController() {
        // Mode 0 or 3 to 1. The content slides from wherever it sits back to 0, the title bar
        // drops by its own height and fades out, and the controller fades in. The height shrinks
        // to appHeight only once the slide has ended.
        mRxManager.post("EVENT_WEH_FULL_SHOW", true);
        mRxManager.post("EVENT_WEH_SHOW", false);
        mWebHalfControllerLl.setVisibility(View.VISIBLE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(mWebContentLl, "translationY", mWebContentLl.getTranslationY(), 0);
        ObjectAnimator controllerFade = ObjectAnimator.ofFloat(mWebHalfControllerLl, "alpha", 0, 1);
        ObjectAnimator titleBarSlide = ObjectAnimator.ofFloat(mWebTitleBar, "translationY", 0, titleBarHeight);
        ObjectAnimator titleBarFade = ObjectAnimator.ofFloat(mWebTitleBar, "alpha", 1, 0);
        animatorSet = new AnimatorSet();
        animatorSet.play(controllerFade).with(titleBarSlide).with(titleBarFade).with(animator);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mWebContentLl.getLayoutParams();
                layoutParams.height = appHeight;
                mWebContentLl.setLayoutParams(layoutParams);
                mWebContentLl.requestLayout();
                if (mWebPlaceholderView != null) mWebPlaceholderView.setVisibility(View.VISIBLE);
                if (mWebTitleBar != null) mWebTitleBar.setVisibility(View.GONE);
                if (mWebHalfControllerLl != null) mWebHalfControllerLl.setVisibility(View.VISIBLE);
                if (mWebFullCloseIv != null)
                    mWebFullCloseIv.setVisibility(View.GONE);
                if (mWebFullScaleIv != null)
                    mWebFullScaleIv.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.start();
    }

    private void animateToFullHide() {
        // Mode 0 to 2 for links with hm_h5_bar=1. The content grows to appHeight + spaceHeight,
        // then moves from the mode-0 offset up by one more title bar height to -spaceHeight while
        // the title bar slides up out of view and fades.
        mRxManager.post("EVENT_WEH_FULL_SHOW", false);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mWebContentLl.getLayoutParams();
        layoutParams.height = appHeight + spaceHeight;
        mWebContentLl.setLayoutParams(layoutParams);
        mWebContentLl.requestLayout();
        ObjectAnimator animator = ObjectAnimator.ofFloat(mWebContentLl, "translationY", -spaceHeight + titleBarHeight, -spaceHeight);
        ObjectAnimator titleBarSlide = ObjectAnimator.ofFloat(mWebTitleBar, "translationY", 0, -titleBarHeight);
        ObjectAnimator titleBarFade = ObjectAnimator.ofFloat(mWebTitleBar, "alpha", 1, 0);
        animatorSet = new AnimatorSet();
        animatorSet.play(animator).with(titleBarSlide).with(titleBarFade);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (mWebPlaceholderView != null) mWebPlaceholderView.setVisibility(View.VISIBLE);
                if (mWebTitleBar != null) mWebTitleBar.setVisibility(View.GONE);
                if (mWebHalfControllerLl != null) mWebHalfControllerLl.setVisibility(View.GONE);
                if (mWebFullCloseIv != null)
                    mWebFullCloseIv.setVisibility(View.VISIBLE);
                if (mWebFullScaleIv != null)
                    mWebFullScaleIv.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.start();
        // Posted right after start, not when the animation ends.
        mRxManager.post("EVENT_WEH_SHOW", true);
    }

    private void animateRestoreHalfController() {
        // Mode 2 to 1. The content slides from its current offset to 0 and the controller fades
        // in; the height drops to appHeight once the slide ends.
        mRxManager.post("EVENT_WEH_FULL_SHOW", true);
        mWebHalfControllerLl.setVisibility(View.VISIBLE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(mWebContentLl, "translationY", mWebContentLl.getTranslationY(), 0);
        ObjectAnimator controllerFade = ObjectAnimator.ofFloat(mWebHalfControllerLl, "alpha", 0, 1);
        animatorSet = new AnimatorSet();
        animatorSet.play(controllerFade).with(animator);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mWebContentLl.getLayoutParams();
                layoutParams.height = appHeight;
                mWebContentLl.setLayoutParams(layoutParams);
                mWebContentLl.requestLayout();
                if (mWebPlaceholderView != null) mWebPlaceholderView.setVisibility(View.VISIBLE);
                if (mWebTitleBar != null) mWebTitleBar.setVisibility(View.GONE);
                if (mWebHalfControllerLl != null) mWebHalfControllerLl.setVisibility(View.VISIBLE);
                if (mWebFullCloseIv != null) mWebFullCloseIv.setVisibility(View.GONE);
                if (mWebFullScaleIv != null) mWebFullScaleIv.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.start();
        mRxManager.post("EVENT_WEH_SHOW", true);
    }

    private void animateTitleBarRestore() {
        mRxManager.post("EVENT_WEH_FULL_SHOW", false);
        mWebTitleBar.setVisibility(View.VISIBLE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(mWebContentLl, "translationY", -spaceHeight, -spaceHeight + titleBarHeight);
        ObjectAnimator titleBarSlide = ObjectAnimator.ofFloat(mWebTitleBar, "translationY", -titleBarHeight, 0);
        ObjectAnimator titleBarFade = ObjectAnimator.ofFloat(mWebTitleBar, "alpha", 0, 1);
        animatorSet = new AnimatorSet();
        animatorSet.play(animator).with(titleBarSlide).with(titleBarFade);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mWebContentLl.getLayoutParams();
                layoutParams.height = appHeight + spaceHeight;
                mWebContentLl.setLayoutParams(layoutParams);
                mWebContentLl.requestLayout();
                if (mWebPlaceholderView != null) mWebPlaceholderView.setVisibility(View.VISIBLE);
                if (mWebTitleBar != null) mWebTitleBar.setVisibility(View.VISIBLE);
                if (mWebHalfControllerLl != null) mWebHalfControllerLl.setVisibility(View.GONE);
                if (mWebFullCloseIv != null) mWebFullCloseIv.setVisibility(View.GONE);
                if (mWebFullScaleIv != null) mWebFullScaleIv.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.start();
    }

    private void toggleDisplayMode() {
        // Cycles modes: 0 goes to 1; 1 goes to 2 when currentUrl has hm_h5_bar=1 and to 0
        // otherwise; 2 goes to 1; 3 asks for portrait and returns to 0 at once. displayMode
        // changes right after the animation starts, so a second tap during the animation already
        // sees the new mode.
        if (displayMode == 0) {
            animateToHalfController();
            displayMode = 1;
        } else if (displayMode == 1) {
            if (TextUtils.isEmpty(currentUrl) || !currentUrl.contains("hm_h5_bar=1")) {
                animateTitleBarShow();
                displayMode = 0;
            } else {
                animateTitleBarHide();
                displayMode = 2;
            }
        } else if (displayMode == 2) {
            animateRestoreHalfController();
            displayMode = 1;
        } else if (displayMode == 3) {
            // Requests portrait from any listener, then lays out mode 0 without animation.
            mRxManager.post("EVENT_CHANGE_ORIENTATION_TO_PORT", null);
            displayMode = 0;
            applyDisplayMode();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Cancelling an AnimatorSet also fires its end callback, so the views take that
        // transition's final state before the dialog closes.
        if (animatorSet != null && animatorSet.isRunning()) {
            animatorSet.cancel();
        }
        // Both states are reported off as the dialog closes.
        mRxManager.post("EVENT_WEH_SHOW", false);
        mRxManager.post("EVENT_WEH_FULL_SHOW", false);
        super.onDismiss(dialog);
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Back is consumed only while there is web history; otherwise returning false leaves the
        // dialog's own back handling to close it.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            // consume both key events but go back only once per press
            if (event.getAction() == KeyEvent.ACTION_UP) {
                mWebView.goBack();
            }
            return true;
        }
        return false;
    }

    private void handleUrlScheme(WebView view, String url) {
        //兼容支付宝和微信支付
        if (url.startsWith("alipays:") || url.startsWith("alipay") || url.startsWith("weixin://")) {
            try {
                context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
            } catch (Exception e) {
                new AlertDialog.Builder(context).setMessage("未检测到支付宝客户端，请安装后重试。").setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Uri alipayUri = Uri.parse("https://d.alipay.com");
                        context.startActivity(new Intent("android.intent.action.VIEW", alipayUri));
                    }
                }).setNegativeButton("取消", null).show();
            }
        }
        // Matches any URL starting with http, https included. A link with no query gets
        // ?refer=android, one with ?a=1 gets &refer=android, and one already carrying a non-empty
        // refer is left as it is.
        if (url.startsWith("http") || url.startsWith("https")) {
            if (!url.contains("?")) {
                url += "?" + "refer=android";
            } else {
                try {
                    String refer = Uri.parse(url).getQueryParameter("refer");
                    if (TextUtils.isEmpty(refer)) {
                        url += "&" + "refer=android";
                    }
                } catch (Exception e) {
                    url += "&" + "refer=android";
                }
            }
            try {
                targetType = Uri.parse(url).getQueryParameter("targetType");
            } catch (Exception e) {
                targetType = "";
            }
            // targetType=1 toggles once unless already in mode 1: from 0 or 2 that reaches 1, and
            // from 3 it goes to 0.
            if (!TextUtils.isEmpty(targetType) && "1".equals(targetType)) {
                if (displayMode != 1) toggleDisplayMode();
            } else if (url.contains("hm_h5_bar=1")) {
                if (displayMode == 0) {
                    animateToFullHide();
                    displayMode = 2;
                } else if (displayMode != 2) toggleDisplayMode();
            } else if (!TextUtils.isEmpty(targetType) && "2".equals(targetType)) {
                if (displayMode != 0) toggleDisplayMode();
            }
            // Loads the tagged URL, while currentUrl keeps the link as it arrived.
            view.loadUrl(url);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Back in portrait the window gets the portrait animation, loses the fullscreen flag and
        // is reset to mode 0 without animation; turning to landscape closes the dialog instead.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            Window window = WebFragment.this.getDialog().getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.windowAnimations = R.style.web_fragment_dialog_anim;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
            WebFragment.this.setStyle(STYLE_NORMAL, R.style.web_fragment_dialog_style);
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            displayMode = 0;
            applyDisplayMode();
            super.onConfigurationChanged(newConfig);
        } else {
            dismiss();
        }
    }


    @Override
    public void reload() {
        // LoadingTip retry reloads currentUrl, which for API-host pages already carries the
        // credentials added in initView or refreshWebUrl.
        mWebView.loadUrl(currentUrl);
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void showErrorTip(String result) {

    }

    @Override
    public void onUnSubData(UnSubDataBean unSubData) {

    }

    @Override
    public void onDataFinish() {
    }

    @Override
    public void onShareInfo(ShareInfoBean shareInfoBean) {
    }

    @Override
    public void stopLoading() {

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_web;
    }
}

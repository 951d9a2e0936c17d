/*
 * Hosts the bottom-tab home screen and routes the app into other screens. On creation it handles
 * any deep-link URI, reads the stored uid and tokens, and asks the presenter to register the
 * device with signatures built here. initView then builds the three tabs, requests the server port
 * and an update check, and asks for storage permission. Extras carrying an "action" become delayed
 * messages on a main-thread handler, which opens the matching screen. Presenter results come back
 * through the MainDataView callbacks, which store the port and may show an update dialog.
 */
package tv.elvodex.elvodex.ui.main.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import butterknife.BindView;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import tv.elvodex.common.base.BaseActivity;
import tv.elvodex.common.commonutils.NavigateTabBar;
import tv.elvodex.common.commonutils.NetworkUtils;
import tv.elvodex.common.commonutils.SpUtils;
import tv.elvodex.common.commonwidget.StatusBarUtils;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.analytics.core.Analytics;
import tv.elvodex.elvodex.app.AppConstant;
import tv.elvodex.elvodex.app.ElvodexApplication;
import tv.elvodex.elvodex.bean.ImPort;
import tv.elvodex.elvodex.bean.TagBean;
import tv.elvodex.elvodex.bean.UpdateBean;
import tv.elvodex.elvodex.ui.main.contract.MainDataContract;
import tv.elvodex.elvodex.ui.main.presenter.ClientInfoPresenter;
import tv.elvodex.elvodex.ui.main.fragment.HomeMainFragment;
import tv.elvodex.elvodex.ui.main.fragment.MineMainFragment;
import tv.elvodex.elvodex.ui.main.repository.MainRepository;
import tv.elvodex.elvodex.ui.player.activity.PlayerActivity;
import tv.elvodex.elvodex.ui.player.activity.VerticalScreenPlayerActivity;
import tv.elvodex.elvodex.ui.push.livepush.LivePublisherActivity;
import tv.elvodex.elvodex.ui.user.activity.LoginActivity;
import tv.elvodex.elvodex.ui.user.activity.PayActivity;
import tv.elvodex.elvodex.utils.AppUtils;
import tv.elvodex.elvodex.utils.NavigationHelper;
import tv.elvodex.elvodex.utils.RequestSigner;
import tv.elvodex.elvodex.widget.TutorialOverlay;
import tv.elvodex.elvodex.widget.UpdateDialog;

public class MainActivity extends BaseActivity<ClientInfoPresenter, MainRepository> implements
        MainDataContract.MainDataView {
    /**
     * 底部导航栏项目 tag
     */
    private static final String TAB_HOME_TAG = "Home";
    /**
     * Each tag value is also a case label in the tab select listener, so a tab's tap behaviour is
     * chosen by its tag.
     */
    private static final String TAB_PUSH_TAG = "Push";
    private static final String TAB_PROFILE_TAG = "Profile";

    @BindView(R.id.tab_layout)
    NavigateTabBar mNavigateTabBar;

    private static Map<String, Object> cache = new HashMap<>();

    UpdateDialog updateDialog;
    /**
     * Request code for the storage permission; onRequestPermissionsResult intercepts only results
     * carrying this value and passes all others to super.
     */
    private final int permissionRequestCode = 1024;

    /**
     * These three are read from preferences once in onCreate and not reread afterwards; the
     * payment message and the device-token call use these copies.
     */
    private String userId;
    private String expiresTime;
    private String accessToken;

    /**
     * Minutes since the epoch as a decimal string. buildTimeSign writes it, and buildRequestSign
     * and the device-token call read it.
     */
    private String timeStamp;
    /**
     * Time of the last Back press that only showed the toast. It starts at 0, so the first press
     * always shows the toast.
     */
    private long lastBackPressTime;

    /**
     * What-codes for messageHandler; handleIntentAction maps action names onto them and leaves -1
     * for names it does not know.
     */
    public static final int MSG_GOTO_WEB_URL = 0x000;
    public static final int MSG_NEW_MESSAGE = 0x001;
    public static final int MSG_BROADCASTER_LIVE = 0x002;
    public static final int MSG_GOTO_PAYMENT = 0x003;
    public static final int MSG_GOTO_SIGNUP = 0x004;
    /**
     * Runs on the main looper, so the screens it opens are started from the UI thread even when a
     * message is sent with a delay. Each case expects msg.obj to be the extras Bundle set by
     * handleIntentAction.
     */
    private Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_GOTO_WEB_URL:
                    NavigationHelper.openWebView((Bundle) msg.obj, MainActivity.this);
                    break;
                case MSG_NEW_MESSAGE:
                    NavigationHelper.openMessages(MainActivity.this);
                    break;
                case MSG_BROADCASTER_LIVE:
                    Bundle bundle = (Bundle) msg.obj;
                    // screenType falls back to an empty string when the key is absent, but cid is
                    // passed exactly as read and is null if its key is missing.
                    String screenType = bundle.containsKey("screenType") ? bundle.getString("screenType") : "";
                    String cid = bundle.getString("cid");
                    NavigationHelper.openPlayer(MainActivity.this, screenType, cid);
                    break;
                case MSG_GOTO_PAYMENT:
                    NavigationHelper.openPayment(MainActivity.this, userId);
                    break;
                case MSG_GOTO_SIGNUP:
                    NavigationHelper.openRegister(MainActivity.this);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Plain start with no extras, so handleIntentAction finds nothing to dispatch.
     */
    public static void launch(Activity context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    /**
     * Extras with an "action" key are dispatched by handleIntentAction once the window is
     * attached.
     */
    public static void launchWithExtras(Activity context, Bundle extras) {
        Intent it = new Intent(context, MainActivity.class);
        it.putExtras(extras);
        context.startActivity(it);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initPresenter() {
        // Links the presenter to this view and mModel; every request made in initView and onCreate
        // goes through this presenter.
        mPresenter.attach(this, mModel);
    }

    @Override
    public void initView() {
        // 初始化底部导航栏
        initTabs(null);
        // Both requests answer asynchronously through onImPortLoaded and onUpdateLoaded. The
        // update check is signed over no extra parameters, and the signer's own timestamp is sent
        // with it.
        mPresenter.requestImPort();
        mPresenter.checkUpdate(RequestSigner.getInstance().sign(this, null), RequestSigner.getInstance().getTimestamp());

        requestStoragePermission();

        showFirstTabTips();
    }

    private void requestStoragePermission() {
        // request permission
        PackageManager pm = getPackageManager();
        // Runtime permissions exist only from API 23, so older devices skip the request. On newer
        // devices the dialog appears only while the permission is still not granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                        PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == permissionRequestCode) {
            if (grantResults.length > 0) {
                int result = grantResults[0];
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SpUtils.putInt(this, "isInPlayerActivity", 0);
        // Deep-link handling runs before the uid fields are read, so its branches read preferences
        // themselves.
        handleIntentUri();

        userId = SpUtils.getString(this, "uid");
        expiresTime = SpUtils.getString(this, "Expires_time");
        accessToken = SpUtils.getString(this, "Access_token");
        // Java evaluates arguments left to right. buildTimeSign sets timeStamp; buildRequestSign
        // stores it under "time" and calls buildTimeSign again for mp_openid; only then is
        // timeStamp read as the fourth argument, so that argument holds the value from the last
        // call. The two signatures fill the first two parameters.
        mPresenter.registerDeviceToken(buildTimeSign(userId),
                buildRequestSign(userId), userId, timeStamp, expiresTime, accessToken);
    }

    /**
     * 初始化底部导航栏
     */
    public void initTabs(Bundle savedInstanceState) {
        // Tabs are added in the order home, push, profile, so showFirstTabTips reads index 0 as
        // home and index 2 as profile.
        mNavigateTabBar.addTab(HomeMainFragment.class,
                new NavigateTabBar.TabParam(R.drawable.ic_home_normal, R.drawable.ic_home_selected, TAB_HOME_TAG));

        mNavigateTabBar.addTab(LivePublisherActivity.class,
                new NavigateTabBar.TabParam(R.drawable.push_icon, R.drawable.push_icon, TAB_PUSH_TAG), true);

        mNavigateTabBar.addTab(MineMainFragment.class,
                new NavigateTabBar.TabParam(R.drawable.ic_care_normal, R.drawable.ic_care_selected, TAB_PROFILE_TAG));
        // Applies the same status-bar style as the home branch below.
        resetStatusBar();
        StatusBarUtils.setTranslucent(this);
        mNavigateTabBar.setTabSelectListener(new NavigateTabBar.OnTabSelectListener() {

            @Override
            public void onTabSelected(NavigateTabBar.ViewHolder holder) {
                switch (holder.tag.toString()) {
                    case TAB_HOME_TAG:
                        resetStatusBar();
                        StatusBarUtils.setTranslucent(MainActivity.this);
                        mNavigateTabBar.selectTab(holder);
                        break;
                    // The push branch never calls selectTab. It opens the publisher screen when a
                    // uid is stored and the login screen otherwise.
                    case TAB_PUSH_TAG:
                        String uid = SpUtils.getString(mContext, "uid");
                        if (!"".equals(uid)) {
                            Intent intent = new Intent();
                            intent.setClass(mContext, LivePublisherActivity.class);
                            startActivity(intent);
                        } else {
                            LoginActivity.start(MainActivity.this);
                        }
                        break;
                    case TAB_PROFILE_TAG:
                        // Profile sets a solid main_blue status bar while home restores
                        // translucency, so switching between the two keeps the bar in step with
                        // the selected tab.
                        if (mNavigateTabBar != null) {
                            StatusBarUtils.setColor(MainActivity.this, ContextCompat.getColor(MainActivity.this, R.color.main_blue));
                            mNavigateTabBar.selectTab(holder);
                            showTip("first_profile_view", 700);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }


    /**
     * 请求加密
     */

    public String buildTimeSign(String uid) {
        // Integer division drops the remainder: 125,000 ms becomes "2" here, while the value
        // hashed below uses whole seconds, 125. Besides returning the hash, this call overwrites
        // the timeStamp field.
        timeStamp = System.currentTimeMillis() / (60 * 1000) + "";
        return AppUtils.encrypt(uid + "" + System.currentTimeMillis() / 1000);
    }

    /**
     * 请求加密
     */
    public String buildRequestSign(String uid) {
        // TreeMap iterates in ascending key order, so the order of the parameters in the map is
        // sorted by name regardless of the order they are put in.
        Map map = new TreeMap<>();
        map.put("time", timeStamp);//加密用时间戳
        map.put("uid", uid);
        map.put("access_token", accessToken);
        map.put("expires_time", expiresTime);
        map.put("ver", ElvodexApplication.appVersion);
        map.put("an", ElvodexApplication.appType);
        map.put("refer", "android");
        // Calling buildTimeSign here refreshes timeStamp after "time" was already stored, so the
        // two values can differ if a minute boundary passes in between.
        map.put("mp_openid", buildTimeSign(uid));

        return AppUtils.encrypt((AppUtils.joinParams(map)) + "");
    }

    /*****************************************/
    public void syncUser() {
        // Nothing is requested when no uid is stored.
        String uid = SpUtils.getString(this, "uid");
        if (uid.equals("")) {
            return;
        }
        String mp_openid = RequestSigner.getInstance().getOpenId(this);
        uid = SpUtils.getString(this, "uid");
        String token = SpUtils.getString(this, "Access_token");
        String expires = SpUtils.getString(this, "Expires_time");

        // Only uid and mp_openid go into the signed map; the token and the expiry are passed
        // separately and are not part of it.
        Map<String, String> map = new TreeMap<>();
        map.put("uid", uid);
        map.put("mp_openid", mp_openid);
        String reqSign = RequestSigner.getInstance().sign(this, map);
        mPresenter.loadTagList(uid, mp_openid, token, expires, reqSign, RequestSigner.getInstance().getTimestamp());
    }

    public void handleIntentUri() {
        Intent intent = getIntent();
        String action = intent.getAction();
        String scheme = intent.getScheme();
        Uri uri = intent.getData();

        // Only a data URI triggers handling; an intent without one leaves this method with no
        // effect.
        if (uri != null) {
            String cid = uri.getQueryParameter("cid");
            String type = uri.getQueryParameter("type");
            String screenType = uri.getQueryParameter("screenType");
            String actionType = uri.getQueryParameter("action");

            // The player branch needs cid, type and screenType all present and made only of
            // digits; if any check fails, actionType decides instead. For example,
            // ?cid=007&type=3&screenType=1 parses to 7, 3 and 1 and opens the vertical player with
            // cid "7", because the string is rebuilt from the parsed int.
            if (!TextUtils.isEmpty(cid) && !TextUtils.isEmpty(type) && !TextUtils.isEmpty(screenType)
                    && TextUtils.isDigitsOnly(cid) && TextUtils.isDigitsOnly(type) && TextUtils.isDigitsOnly(screenType)) {
                Log.v("DeepLink", "cid is value : " + cid + "=====" + type + "======"
                        + screenType + "======" + actionType);
                int cidValue = Integer.parseInt(uri.getQueryParameter("cid"));
                int typeValue = Integer.parseInt(uri.getQueryParameter("type"));
                int screenTypeValue = Integer.parseInt(uri.getQueryParameter("screenType"));

                // Navigation goes ahead when the network is up or the app is in the foreground; it
                // is skipped only when both are false.
                if (NetworkUtils.isNetworkAvailable(this.mContext) || !AppUtils.isBackground(this.mContext)) {

                    String ptype, pid;
                    ptype = "";
                    pid = "";
                    Bundle bundle = new Bundle();
                    bundle.putString("cid", cidValue + "");
                    // Types 0 and 1 open PlayerActivity with only the cid. Types 2 to 4 choose by
                    // screenType: 1 opens the vertical player, and 0 or 2 open PlayerActivity. Any
                    // other type or screenType opens nothing.
                    if (typeValue == 0 || typeValue == 1) {
                        AppUtils.startActivityWithBundle(getApplicationContext(), PlayerActivity.class,
                                bundle);
                    } else if (typeValue == 2 || typeValue == 3 || typeValue == 4) {
                        if (screenTypeValue == 0) {
                            PlayerActivity.startWithPage(this.mContext,
                                    "", cidValue + "",
                                    ptype, pid,
                                    ""
                            );
                        } else if (screenTypeValue == 1) {
                            VerticalScreenPlayerActivity.launchFromPage(this.mContext,
                                    "", cidValue + "",
                                    ptype, pid,
                                    ""
                            );
                        } else if (screenTypeValue == 2) {
                            PlayerActivity.startWithPage(this.mContext,
                                    "", cidValue + "",
                                    ptype, pid,
                                    ""
                            );
                        }
                    }
                }
            } else if ("1".equals(actionType)) {
                String uid = SpUtils.getString(this.mContext, "uid");
                if (uid.equals("")) {
                    AppUtils.startActivity(this, LoginActivity.class);
                }
            } else if ("2".equals(actionType)) {
                String uid = SpUtils.getString(this.mContext, "uid");
                if (uid.equals("")) {
                    AppUtils.startActivity(this.mContext, PayActivity.class);
                }
            } else {
                // Any other action, including none at all, opens the login screen whenever a URI
                // is present and the player check failed.
                AppUtils.startActivity(this.mContext, LoginActivity.class);
            }
        }
    }

    @Override
    public void onBackPressed() {
        handleBackPress();
    }

    /**
     * 处理返回按钮,显示toast
     */
    private void handleBackPress() {
        long currentTime = System.currentTimeMillis();
        // Two presses within 2000 ms close the screen. A press at 10,000 shows the toast and one
        // at 11,500 finishes; a second press at 12,500 would instead show the toast again and
        // restart the window.
        if (currentTime - lastBackPressTime > 2000) {
            Toast.makeText(getApplicationContext(), R.string.press_again_to_exit, Toast.LENGTH_SHORT).show();
            lastBackPressTime = currentTime;
        } else {
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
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
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Analytics for the three platform ids is released before super.onDestroy runs.
        Analytics.getInstance().release(new String[]{AppConstant.PlatformIds.AF.name(), AppConstant.PlatformIds.GA.name(), AppConstant.PlatformIds.CT.name()});
        super.onDestroy();
        // The overlay's timer is stopped only if an overlay exists.
        if (adOverlay != null) {
            adOverlay.stopTimer();
        }
    }

    private TutorialOverlay adOverlay;

    @Override
    public void onImPortLoaded(ImPort importEntity) {
        if (importEntity != null) {
            // The host is stored under the "port" preference key.
            SpUtils.putString(MainActivity.this, "port", importEntity.getHost());
        } else {
            Log.e("", "");
        }
    }


    @Override
    public void onLoadError() {

    }

    @Override
    public void onDeviceTokenRegistered() {
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Extras are handled both here, once the window exists, and in onNewIntent when the
        // activity is reused.
        handleIntentAction(getIntent().getExtras());
    }

    @Override
    public void onNewIntent(Intent intent) {
        // setIntent makes getIntent return the new intent, both for the line below and for later
        // calls.
        setIntent(intent);
        handleIntentAction(getIntent().getExtras());
    }

    @Override
    public void onUpdateLoaded(UpdateBean update) {
        // The dialog appears only for status 1 with a server code above the installed version
        // code. For example, installed 12 and server 13 shows it, while equal codes show nothing.
        if (update.getStatus() == 1) {
            if (AppUtils.getVersionCode(this) < update.getData().getCode()) {
                showUpdateDialog(update);
            }
        } else {
            return;
        }
    }

    @Override
    public void onTagLoaded(TagBean tagBean) {
        tagBean.getStatus();
    }

    /**
     * 弹出提示升级框
     *
     * @param update 版本更新返回实体bean
     */
    private void showUpdateDialog(UpdateBean update) {
        // The dialog is built once with the first UpdateBean and reused, so later calls show that
        // same instance.
        if (updateDialog == null) {
            updateDialog = new UpdateDialog(this, R.style.DialogStyle, update);
        }

        updateDialog.show();
    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void showErrorTip(String msg) {

    }

    @Override
    public void stopLoading() {

    }

    /**
     * 显示教程提示
     */
    private void showFirstTabTips() {
        // The index follows the tab order set in initTabs; index 1, the push tab, gets no tip.
        int tabIndex = mNavigateTabBar.getCurrentSelectedTab();
        if (tabIndex == 0) {
            showTip("first_login_view", 3000);
        } else if (tabIndex == 2) {
            showTip("first_profile_view", 700);
        }
    }

    /**
     * 根据 extras 中的 action 跳转
     *
     * @param extras intent 参数
     */
    private void handleIntentAction(Bundle extras) {
        if (extras == null) {
            return;
        }
        String action = extras.getString("action");
        Log.v(getClass().getCanonicalName(), "action is :" + action);
        if (TextUtils.isEmpty(action)) {
            return;
        } else {
            // msg.what starts at -1, so an unknown action is still posted after the one-second
            // delay but falls to the handler's default case and does nothing.
            Message msg = messageHandler.obtainMessage();
            msg.obj = extras;
            msg.what = -1;

            if (action.equalsIgnoreCase("broadcasterLive")) {
                msg.what = MSG_BROADCASTER_LIVE;
            } else if (action.equalsIgnoreCase("gotoPayment")) {
                msg.what = MSG_GOTO_PAYMENT;
            } else if (action.equalsIgnoreCase("gotoWebUrl")) {
                msg.what = MSG_GOTO_WEB_URL;
            } else if (action.equalsIgnoreCase("newMessage")) {
                msg.what = MSG_NEW_MESSAGE;
            } else if (action.equalsIgnoreCase("gotoSignup")) {
                msg.what = MSG_GOTO_SIGNUP;
            }

            if (msg != null && msg.obj != null) {
                messageHandler.sendMessageDelayed(msg, 1000);
            }
            // Removing the action from the intent makes a later call with this same intent return
            // early, so each action is dispatched once.
            getIntent().removeExtra("action");
        }
    }

    private void showTip(String first_profile_view, int delayShowTips) {
    }

    @Override
    public void handleMessage(Message msg) {

    }
}

/*
 * Base for presenter/model screens. onCreate sets the layout, styles the status bar, binds views,
 * creates presenter and model through GenericUtils and links them, then calls the subclass's
 * initView. It also provides a loading HUD, dialog and toast helpers, intent navigation and a
 * country code lookup. onResume records a process-wide first-resume time in static fields, onStop
 * hides the soft keyboard, and onDestroy releases the presenter, subscriptions and view bindings.
 */
package tv.elvodex.elvodex.contract;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import tv.elvodex.common.baserx.RxManager;
import tv.elvodex.common.commonutils.ToastUtils;
import tv.elvodex.common.commonwidget.DialogUtils;
import tv.elvodex.common.commonwidget.ScreenUtils;
import tv.elvodex.common.theme.ThemeUtils;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.utils.GenericUtils;
import tv.elvodex.elvodex.widget.loading.SVProgressHUD;

/**
 * 描    述：Activity基类
 */

public abstract class BaseActivity<T extends BasePresenter, E extends BaseModel> extends AppCompatActivity {
    /**
     * Static, so shared by every subclass; set once, on the first onResume in the process.
     */
    public static long lastResumeTime = -1;
    public static boolean firstResume = true;
    public RxManager rxManager;
    public T presenter;
    public E model;
    public Context context;
    private Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rxManager = new RxManager();
        // The layout must be set before ButterKnife.bind, which looks up the views inside it.
        setContentView(getLayoutId());
        initStatusBar();
        unbinder = ButterKnife.bind(this);
        context = this;
        // Indices 0 and 1 are cast to T and E. Either may be null, which is why the presenter is
        // checked before use.
        presenter = (T) GenericUtils.getGenericInstance(context, 0);
        model = (E) GenericUtils.getGenericInstance(context, 1);
        if (null != presenter) {
            presenter.context = context;
            presenter.init(this, model);
        }
        // Runs last so subclasses can use bound views, context, presenter and model.
        initView();
    }

    public void showLoading(String msg) {
        // A HUD already showing is reused with the new text instead of stacking another; empty or
        // null text shows "Loading...".
        if (progressHud != null && progressHud.isShowing()) {
            progressHud.setMessage(msg);
        } else {
            progressHud = SVProgressHUD.show(BaseActivity.this, TextUtils.isEmpty(msg) ? "Loading..." : msg);
        }
    }

    public void hideLoading() {
        if (progressHud != null) {
            progressHud.dismiss();
            // Set to null so the next showLoading creates a fresh HUD.
            progressHud = null;
        }
    }

    public boolean isLoading() {
        return progressHud != null && progressHud.isShowing();
    }

    private SVProgressHUD progressHud;
    /**
     * 初始化布局
     *
     * @return id
     */
    public abstract int getLayoutId();

    /**
     * 初始化View
     */
    public abstract void initView();


    public abstract void dispatchHandler(Message msg);


    /**
     * 设置日夜间主题
     */
    private void setupTheme() {
        ThemeUtils.applyTheme(this, R.style.DayTheme, R.style.NightTheme);
    }

    private void initStatusBar() {
        // Only simple class names are compared, so any class named MainActivity, SplashActivity or
        // LivePublisherActivity keeps its own status bar, in whatever package.
        if( !getClass().getSimpleName().equals("MainActivity") &&
                !getClass().getSimpleName().equals("SplashActivity") &&
                !getClass().getSimpleName().equals("LivePublisherActivity")){
            setStatusBarColor();
            ScreenUtils.setTransparentStatusBar(this);
        }
    }

    protected void setStatusBarColor() {
        ScreenUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white));
    }

    /**
     * Passes colorRes to ScreenUtils as given, without resolving it as a resource.
     */
    protected void setStatusBarColorRes(int colorRes) {
        ScreenUtils.setStatusBarColor(this, colorRes);
    }

    /**
     * 状态栏亮色的模式，设置状态栏黑色文字、图标
     */
    protected void setStatusBarDark() {
        ScreenUtils.setStatusBarDark(this);
    }


    /**
     * Navigate to activity
     *
     * @param target target class
     */
    public void navigateTo(Class<?> target) {
        navigateTo(target, null);
    }

    /**
     * Navigate to activity
     *
     * @param target      target class
     * @param requestCode requestCode
     */
    public void navigateForResult(Class<?> target, int requestCode) {
        navigateForResult(target, null, requestCode);
    }

    /**
     * Navigate to activity
     *
     * @param target  target class
     * @param bundle  parameters
     * @param request requestCode
     */
    public void navigateForResult(Class<?> target, Bundle bundle, int request) {
        Intent intent = new Intent();
        intent.setClass(this, target);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, request);
    }

    /**
     * Navigate to activity
     *
     * @param target target class
     * @param bundle parameters
     */
    public void navigateTo(Class<?> target, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(this, target);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * 获取国家代码
     *
     * @return 国家代码
     */
    public String getCountryCode() {
        // Falls back to MY when there is no telephony service or it reports no network country;
        // otherwise a code such as "us" becomes "US".
        String countryCode = "MY";
        TelephonyManager manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (manager != null && !TextUtils.isEmpty(manager.getNetworkCountryIso())) {
            countryCode = manager.getNetworkCountryIso().toUpperCase();
        }
        return countryCode;
    }

    public void hideDialog() {
        DialogUtils.hide(this);
    }

    public void showDialog(String msg) {
        DialogUtils.show(this, msg, true);
    }

    public void dismissAll() {
        DialogUtils.dismissAll();
    }

    public void showToast(String message) {
        ToastUtils.show(getApplicationContext(), message);
    }

    public void showToastRes(int strId) {
        ToastUtils.show(getApplicationContext(), strId);
    }

    public void showLongToastRes(int strId) {
        ToastUtils.showLong(getApplicationContext(), strId);
    }

    public void showLongToast(String message) {
        ToastUtils.showLong(getApplicationContext(), message);
    }

    public void showToast(String message, int duration) {
        ToastUtils.show(getApplicationContext(), message, duration);
    }

    public void showNetError() {
        ToastUtils.show(getApplicationContext(), getText(R.string.net_error).toString());
    }

    public void showToastMessage(String message) {
        ToastUtils.show(getApplicationContext(), message);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the first resume across all BaseActivity subclasses records the time; later resumes
        // leave it as is.
        if (BaseActivity.firstResume) {
            BaseActivity.lastResumeTime = System.currentTimeMillis();
            BaseActivity.firstResume = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Hides any soft keyboard tied to this window when the screen stops.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null)
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);

    }

    @Override
    protected void onDestroy() {
        // The unbinder throws if the bindings were already cleared, so this teardown must run only
        // once per activity.
        super.onDestroy();
        if (null != presenter) {
            presenter.onDestroy();
        }
        rxManager.clear();
        unbinder.unbind();
    }
}

/*
 * Lighter base activity with no presenter or model. onCreate sets the layout, binds views and
 * styles the status bar, then calls the subclass hooks initView, initData and initListener in that
 * order. It keeps its own static first-resume time, hides the soft keyboard on stop, and builds
 * navigation intents in one shared helper.
 */
package tv.elvodex.elvodex.contract;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;

import tv.elvodex.common.commonutils.ScreenUtils;
import tv.elvodex.common.theme.ThemeUtils;
import tv.elvodex.elvodex.R;
import tv.elvodex.elvodex.handler.HandlerCallback;

public abstract class ElvodexBaseActivity extends AppCompatActivity implements HandlerCallback {
    /**
     * These are separate from BaseActivity's fields of the same name; only subclasses of this
     * class update them.
     */
    public static long lastResumeTime = -1;
    public static boolean firstResume = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initStatusBar();
        // Views are bound before the three hooks run, so initView, initData and initListener can
        // all use them.
        initView();
        initData();
        initListener();
    }




    @Override
    protected void onResume() {
        super.onResume();
        if (ElvodexBaseActivity.firstResume) {
            ElvodexBaseActivity.lastResumeTime = System.currentTimeMillis();
            ElvodexBaseActivity.firstResume = false;
        }
    }


    @Override
    protected void onStop() {
        super.onStop();

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null)
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);

    }

    /**
     * 设置日夜间主题
     */
    private void setupTheme() {
        ThemeUtils.applyTheme(this, R.style.DayTheme, R.style.NightTheme);
    }

    private void initStatusBar() {
        // Only simple class names are compared, so these three names skip the status bar styling
        // in any package.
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

    protected void setStatusBarColorRes(int colorRes) {
        // Unlike BaseActivity, this resolves the resource id to a color int before passing it on.
        ScreenUtils.setStatusBarColor(this, ContextCompat.getColor(this, colorRes));
    }

    /**
     * 状态栏亮色的模式，设置状态栏黑色文字、图标
     */
    protected void setStatusBarDark() {
        ScreenUtils.setStatusBarDark(this);
    }

    public void navigateTo(Class<?> target) {
        navigateTo(target, null);
    }

    /**
     * Starts the target for a result with requestCode and no extras.
     */
    public void navigateTo(Class<?> target, int requestCode) {
        navigateForResult(target, null, requestCode);
    }

    public void navigateForResult(Class<?> target, Bundle bundle, int request) {
        startActivityForResult(buildIntent(target, bundle), request);
    }

    public void navigateTo(Class<?> target, Bundle bundle) {
        startActivity(buildIntent(target, bundle));
    }

    /**
     * Both navigation paths use this helper; a null bundle leaves the intent without extras.
     */
    private Intent buildIntent(Class<?> target, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(this, target);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        return intent;
    }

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

    public abstract void initData();

    public abstract void initListener();
}

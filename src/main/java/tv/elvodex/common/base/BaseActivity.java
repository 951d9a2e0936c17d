package tv.elvodex.common.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;
import tv.elvodex.common.baserx.RxManager;
import tv.elvodex.common.commoneLoading.SVProgressHUD;
import tv.elvodex.common.commonutils.ToastUtils;

/**
 * Base of the MVP screens. It shows {@link #getLayoutId()}, binds the views, creates the presenter
 * {@code P} and model {@code M} named as type arguments and then runs the hooks: first the presenter
 * hand-over hooks {@link #initPresenter()}, {@link #attachPresenter()}, {@link #requestData()},
 * {@link #loadData()}, then the view hooks {@link #initView()}, {@link #initViews()}, {@link #initPlayer()},
 * {@link #initData()}.
 * Each role's field stands under both of the names the screens use and holds the same object.
 */
public abstract class BaseActivity<P extends BasePresenter, M extends BaseModel> extends AppCompatActivity
        implements BaseView {

    public P mPresenter;
    public P presenter;
    public M mModel;
    public M model;
    public Context mContext;
    public Context context;
    public RxManager mRxManager;
    public RxManager rxManager;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRxManager = rxManager = new RxManager();
        mContext = context = this;
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        mPresenter = presenter = TypeInstances.create(this, BaseActivity.class, 0);
        mModel = model = TypeInstances.create(this, BaseActivity.class, 1);
        if (presenter != null) {
            presenter.mContext = presenter.context = this;
        }
        initPresenter();
        attachPresenter();
        requestData();
        loadData();
        initView();
        initViews();
        initPlayer();
        initData();
    }

    protected abstract int getLayoutId();

    protected void initPresenter() {
    }

    protected void attachPresenter() {
    }

    protected void requestData() {
    }

    protected void loadData() {
    }

    protected void initView() {
    }

    protected void initViews() {
    }

    protected void initPlayer() {
    }

    protected void initData() {
    }

    public void handleMessage(Message msg) {
    }

    public void handleRoomMessage(Message msg) {
    }

    public void onMessage(Message msg) {
    }

    public void onHandleMessage(Message msg) {
    }

    public void onMessage(String msg) {
    }

    @Override
    public void showLoading(String title) {
        SVProgressHUD.show(this, title);
    }

    @Override
    public void hideLoading() {
        SVProgressHUD.dismiss(this);
    }

    @Override
    public void stopLoading() {
        hideLoading();
    }

    @Override
    public void showError(String msg) {
        ToastUtils.show(this, msg);
    }

    @Override
    public void showErrorTip(String msg) {
        ToastUtils.show(this, msg);
    }

    protected void showToast(String msg) {
        ToastUtils.show(this, msg);
    }

    protected void showToast(int resId) {
        ToastUtils.show(this, resId);
    }

    protected void showShortToast(String msg) {
        ToastUtils.show(this, msg);
    }

    protected void showShortToast(int resId) {
        ToastUtils.show(this, resId);
    }

    protected void showLongToast(String msg) {
        ToastUtils.showLong(this, msg);
    }

    protected void showLongToast(int resId) {
        ToastUtils.showLong(this, resId);
    }

    protected void showWarningToast(String msg) {
        ToastUtils.showLong(this, msg);
    }

    protected void startActivity(Class<?> target) {
        startActivity(target, null);
    }

    protected void startActivity(Class<?> target, Bundle extras) {
        Intent intent = new Intent(this, target);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }

    protected void startForResult(Class<?> target, int requestCode) {
        startActivityForResult(new Intent(this, target), requestCode);
    }

    protected void openActivityForResult(Class<?> target, int requestCode) {
        startForResult(target, requestCode);
    }

    protected void setStatusBarColor(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(color);
        }
    }

    /** Back to a plain, opaque black status bar above the content (undoes StatusBarUtils.setTranslucent). */
    protected void resetStatusBar() {
        getWindow().getDecorView().setSystemUiVisibility(0);
        setStatusBarColor(Color.BLACK);
    }

    @Override
    protected void onStop() {
        super.onStop();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SVProgressHUD.dismiss(this);
        if (presenter != null) {
            presenter.onDestroy();
        }
        rxManager.clear();
    }

    /** View callbacks some contracts name and only some screens use: no-ops unless a screen overrides them. */
    public void onLoadFinished() {
    }

    public void onLoadError(String error) {
    }

    public void onTipLoaded(String tip) {
    }

    /** LovePresenter's end of a load: it ends the screen's loading as stopLoading does. */
    public void hideLoading2() {
        stopLoading();
    }

    public void scrollToTop() {
    }

    public void onDataFinish() {
    }
}

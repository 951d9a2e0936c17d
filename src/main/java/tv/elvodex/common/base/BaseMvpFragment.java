package tv.elvodex.common.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import tv.elvodex.common.baserx.RxManager;
import tv.elvodex.common.commoneLoading.SVProgressHUD;
import tv.elvodex.common.commonutils.ToastUtils;

/**
 * Base of the MVP fragments (a DialogFragment, so it can also be shown as a dialog). onCreateView inflates
 * {@link #getLayoutId()} (or {@link #getLayoutResource()}; neither: no view), binds the views, and runs the presenter hand-over
 * hooks ({@link #initPresenter()}, {@link #attachPresenter()}, {@link #bindPresenter()},
 * {@link #injectPresenter()}, {@link #loadData()}) and then the view hooks ({@link #initView()},
 * {@link #initViews()}, {@link #initData()}). The presenter {@code P} and model {@code M} named as type
 * arguments are created in onCreate; each role's field stands under both names the screens use.
 */
public abstract class BaseMvpFragment<P extends BasePresenter, M extends BaseModel> extends DialogFragment
        implements BaseView {

    public P mPresenter;
    public P presenter;
    public M mModel;
    public M model;
    public Context mContext;
    public Context context;
    public RxManager mRxManager = new RxManager();
    public RxManager rxManager = mRxManager;
    protected View rootView;

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = context = getActivity();
        mPresenter = presenter = TypeInstances.create(this, BaseMvpFragment.class, 0);
        mModel = model = TypeInstances.create(this, BaseMvpFragment.class, 1);
        if (presenter != null) {
            presenter.mContext = presenter.context = getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layout = getLayoutId() != 0 ? getLayoutId() : getLayoutResource();
        // A fragment that names no layout (0) has no view of its own.
        if (layout != 0) {
            rootView = inflater.inflate(layout, container, false);
            ButterKnife.bind(this, rootView);
        }
        initPresenter();
        attachPresenter();
        bindPresenter();
        injectPresenter();
        loadData();
        initView();
        initViews();
        initData();
        return rootView;
    }

    protected int getLayoutId() {
        return 0;
    }

    protected int getLayoutResource() {
        return 0;
    }

    protected void initPresenter() {
    }

    protected void attachPresenter() {
    }

    protected void bindPresenter() {
    }

    protected void injectPresenter() {
    }

    protected void loadData() {
    }

    protected void initView() {
    }

    protected void initViews() {
    }

    protected void initData() {
    }

    public void handleMessage(Message msg) {
    }

    public void onMessage(Message msg) {
    }

    public void onHandleMessage(Message msg) {
    }

    public void onMessage(String msg) {
    }

    @Override
    public void showLoading(String title) {
        if (getActivity() != null) {
            SVProgressHUD.show(getActivity(), title);
        }
    }

    @Override
    public void hideLoading() {
        if (getActivity() != null) {
            SVProgressHUD.dismiss(getActivity());
        }
    }

    /** Ends the progress HUD itself: some screens give hideLoading another meaning (Home scrolls to the top). */
    @Override
    public void stopLoading() {
        if (getActivity() != null) {
            SVProgressHUD.dismiss(getActivity());
        }
    }

    @Override
    public void showError(String msg) {
        ToastUtils.show(getActivity(), msg);
    }

    @Override
    public void showErrorTip(String msg) {
        ToastUtils.show(getActivity(), msg);
    }

    protected void showToast(String msg) {
        ToastUtils.show(getActivity(), msg);
    }

    protected void showToast(int resId) {
        ToastUtils.show(getActivity(), resId);
    }

    protected void showShortToast(String msg) {
        ToastUtils.show(getActivity(), msg);
    }

    protected void showShortToast(int resId) {
        ToastUtils.show(getActivity(), resId);
    }

    protected void showLongToast(String msg) {
        ToastUtils.showLong(getActivity(), msg);
    }

    protected void startActivity(Class<?> target) {
        startActivity(target, null);
    }

    protected void startActivity(Class<?> target, Bundle extras) {
        Intent intent = new Intent(getActivity(), target);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }

    protected void startForResult(Class<?> target, int requestCode) {
        startActivityForResult(new Intent(getActivity(), target), requestCode);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
        rxManager.clear();
    }
}

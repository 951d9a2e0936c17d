package tv.elvodex.common.base;

import android.content.Context;

import tv.elvodex.common.baserx.RxManager;

/**
 * Base of the presenters. The screen hands over its view and model with {@link #attachView} (also called
 * {@link #setVM}, {@link #attach}, {@link #attachViewModel}, {@link #setViewAndModel}); each name sets both
 * field pairs and then runs {@link #onStart()}.
 */
public abstract class BasePresenter<V, M> {

    public Context mContext;
    public Context context;
    public V mView;
    public V view;
    public M mModel;
    public M model;
    public RxManager rxManager = new RxManager();
    public RxManager mRxManager = rxManager;
    public RxManager mRxManage = rxManager;

    public void attachView(V v, M m) {
        mView = view = v;
        mModel = model = m;
        onStart();
    }

    public void setVM(V v, M m) {
        attachView(v, m);
    }

    public void attach(V v, M m) {
        attachView(v, m);
    }

    public void attachViewModel(V v, M m) {
        attachView(v, m);
    }

    public void setViewAndModel(V v, M m) {
        attachView(v, m);
    }

    /** Runs once the view and model are set: registers the presenter's bus listeners. */
    public void onStart() {
        registerRefreshEvent();
        subscribeChannelChanges();
    }

    public void registerRefreshEvent() {
    }

    public void subscribeChannelChanges() {
    }

    public void start() {
        onStart();
    }

    public void stop() {
        onDestroy();
    }

    /** Ends every request and bus listener the presenter holds. */
    public void onDestroy() {
        rxManager.clear();
    }
}

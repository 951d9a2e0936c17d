package tv.elvodex.common.baserx;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import rx.Subscriber;
import tv.elvodex.common.R;
import tv.elvodex.common.commoneLoading.SVProgressHUD;
import tv.elvodex.common.commonutils.NetworkUtils;

/**
 * The presenters' request subscriber. Each callback's default hands on to the next name, so a subclass
 * overrides whichever its dialect uses: {@code onNext -> onResult -> onSuccess -> handleNext} for results and
 * {@code onError(Throwable) -> onError(String) -> onFailure -> handleError} for failures, with a readable
 * message. With {@code showDialog} a loading panel is shown on an Activity until the request ends.
 */
public abstract class RxSubscriber<T> extends Subscriber<T> {

    private final Context mContext;
    private final boolean showDialog;

    public RxSubscriber(Context context) {
        this(context, false);
    }

    public RxSubscriber(Context context, boolean showDialog) {
        this.mContext = context;
        this.showDialog = showDialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (showDialog && mContext instanceof Activity) {
            SVProgressHUD.show(mContext, mContext.getString(R.string.loading_common));
        }
    }

    @Override
    public void onCompleted() {
        dismissDialog();
    }

    @Override
    public void onNext(T t) {
        onResult(t);
    }

    protected void onResult(T t) {
        onSuccess(t);
    }

    protected void onSuccess(T t) {
        handleNext(t);
    }

    protected void handleNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
        dismissDialog();
        String message;
        if (mContext != null && !NetworkUtils.isNetConnected(mContext)) {
            message = mContext.getString(R.string.no_net_common);
        } else if (!TextUtils.isEmpty(e.getMessage())) {
            message = e.getMessage();
        } else {
            message = mContext != null ? mContext.getString(R.string.net_error_common) : e.toString();
        }
        onError(message);
    }

    protected void onError(String message) {
        onFailure(message);
    }

    protected void onFailure(String message) {
        handleError(message);
    }

    protected void handleError(String message) {
    }

    private void dismissDialog() {
        if (showDialog && mContext instanceof Activity) {
            SVProgressHUD.dismiss(mContext);
        }
    }
}

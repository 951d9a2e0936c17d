package tv.elvodex.common.baserx;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The one io-to-main transformer: work subscribes on the io scheduler, results arrive on the main thread.
 * {@link #applySchedulers()} and {@link #ioMain()} are other names for {@link #ioToMain()}.
 */
public class RxSchedulers {

    public static <T> Observable.Transformer<T, T> ioToMain() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    public static <T> Observable.Transformer<T, T> applySchedulers() {
        return ioToMain();
    }

    public static <T> Observable.Transformer<T, T> ioMain() {
        return ioToMain();
    }
}

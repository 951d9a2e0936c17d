package tv.elvodex.elvodex.ui.player.presenter;

import android.content.Context;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import tv.elvodex.common.base.BaseView;
import tv.elvodex.common.baserx.RxSubscriber;

/**
 * One room request as the room presenters run it: the answer goes to the given view callback, a
 * failure's message to the view's showError.
 */
final class RoomRequest {

    private RoomRequest() {
    }

    static <T> Subscription send(Context context, Observable<T> call, final Action1<T> onResult, final BaseView view) {
        return call.subscribe(new RxSubscriber<T>(context, false) {
            @Override
            public void onNext(T result) {
                onResult.call(result);
            }

            @Override
            protected void onError(String message) {
                view.showError(message);
            }
        });
    }
}

package tv.elvodex.common.baserx;

import java.util.IdentityHashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * Holds one screen's or presenter's subscriptions and bus listeners so that {@link #clear()} ends them all.
 * {@link #on}, {@link #onEvent}, {@link #subscribe} and {@link #subscribeEvent} are the same call.
 */
public class RxManager {

    private final RxBus rxBus = RxBus.getInstance();
    private final Map<Observable<?>, String> registrations = new IdentityHashMap<>();
    private CompositeSubscription subscriptions = new CompositeSubscription();

    /** Delivers, on the main thread, what is posted under {@code eventName} until {@link #clear()}. */
    public <T> void on(String eventName, Action1<T> action1) {
        Observable<T> observable = rxBus.register(eventName);
        registrations.put(observable, eventName);
        add(observable.observeOn(AndroidSchedulers.mainThread()).subscribe(action1, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        }));
    }

    public <T> void onEvent(String eventName, Action1<T> action1) {
        on(eventName, action1);
    }

    public <T> void subscribe(String eventName, Action1<T> action1) {
        on(eventName, action1);
    }

    public <T> void subscribeEvent(String eventName, Action1<T> action1) {
        on(eventName, action1);
    }

    public void add(Subscription subscription) {
        if (subscriptions.isUnsubscribed()) {
            subscriptions = new CompositeSubscription();
        }
        subscriptions.add(subscription);
    }

    public void addSubscription(Subscription subscription) {
        add(subscription);
    }

    public void post(Object tag, Object content) {
        rxBus.post(tag, content);
    }

    public void clear() {
        subscriptions.unsubscribe();
        for (Map.Entry<Observable<?>, String> entry : registrations.entrySet()) {
            rxBus.unregister(entry.getValue(), entry.getKey());
        }
        registrations.clear();
    }
}

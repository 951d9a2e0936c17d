/*
 * Keeps, for each tag, a list of subjects handed out by register. Every subject is a serialized
 * PublishSubject, so onNext calls from different threads are serialized, and a subscriber sees
 * only values posted after it subscribed. unregister removes one subject and drops the tag once
 * its list is empty. post reads the tag's list under the lock and delivers outside it.
 */
package tv.elvodex.common.baserx;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * App-wide event bus: {@link #post} hands a value to every observable registered under the same tag.
 */
public class RxBus {

    private static volatile RxBus instance;

    private final Map<Object, List<Subject>> subjects = new ConcurrentHashMap<>();

    /**
     * Double-checked creation: once the instance exists, the unlocked read skips the lock.
     * Volatile makes the second check see a fully built object.
     */
    public static RxBus getInstance() {
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    /** Returns an observable that receives what is later posted under {@code tag}. */
    @SuppressWarnings("unchecked")
    public synchronized <T> Observable<T> register(Object tag) {
        List<Subject> list = subjects.get(tag);
        if (list == null) {
            list = new ArrayList<>();
            subjects.put(tag, list);
        }
        // Each call makes its own subject, so two registrations under one tag both receive every
        // post.
        Subject<T, T> subject = new SerializedSubject<>(PublishSubject.<T>create());
        list.add(subject);
        return subject;
    }

    public synchronized void unregister(Object tag, Observable<?> observable) {
        List<Subject> list = subjects.get(tag);
        if (list != null) {
            list.remove(observable);
            if (list.isEmpty()) {
                subjects.remove(tag);
            }
        }
    }

    @SuppressWarnings("unchecked")
    public void post(Object tag, Object content) {
        List<Subject> list;
        synchronized (this) {
            list = subjects.get(tag);
            if (list == null) {
                return;
            }
            // The copy is taken under the lock so the loop below runs without it and is not
            // disturbed by a listener that registers or unregisters during delivery.
            list = new ArrayList<>(list);
        }
        for (Subject subject : list) {
            subject.onNext(content);
        }
    }
}

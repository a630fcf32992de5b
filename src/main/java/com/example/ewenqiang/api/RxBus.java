/*
 * Process-wide event bus: post hands an object to every current subscriber of its type.
 */
package com.example.ewenqiang.api;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * Volatile so that the double-checked creation in getDefault hands other threads a fully built
 * bus.
 */
public class RxBus {

    private static volatile RxBus sDefault;

    /**
     * Serialized so that posts from several threads reach subscribers one at a time. As a
     * PublishSubject, it gives each subscriber only the events posted after it subscribed.
     */
    private final Subject<Object> mBus = PublishSubject.create().toSerialized();

    public static RxBus getDefault() {
        if (sDefault == null) {
            synchronized (RxBus.class) {
                if (sDefault == null) {
                    sDefault = new RxBus();
                }
            }
        }
        return sDefault;
    }

    public void post(Object event) {
        mBus.onNext(event);
    }

    public <T> Observable<T> toObservable(Class<T> eventType) {
        return mBus.ofType(eventType);
    }
}

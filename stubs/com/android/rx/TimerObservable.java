package com.android.rx;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Stands in for io.reactivex.Observable (its static factories are inherited). Subclasses implement
 * subscribeActual(RxObserver); the Observer that Rx hands in is passed on as an RxObserver.
 */
public abstract class TimerObservable<T> extends Observable<T> {

    @Override
    protected final void subscribeActual(final Observer<? super T> observer) {
        subscribeActual(observer instanceof RxObserver ? (RxObserver<? super T>) observer : new RxObserver<T>() {
            @Override
            public void onSubscribe(Disposable d) {
                observer.onSubscribe(d);
            }

            @Override
            public void onNext(T t) {
                observer.onNext(t);
            }

            @Override
            public void onError(Throwable e) {
                observer.onError(e);
            }

            @Override
            public void onComplete() {
                observer.onComplete();
            }
        });
    }

    protected abstract void subscribeActual(RxObserver<? super T> observer);
}

// Stands in for io.reactivex.Observable under the renamed name com.android.e5.n (RxJava 2). It is an
// Observable over a real one; the renamed operators hand on to the real ones and the subscribes
// hand back a com.android.i5.b.
package com.android.e5;

import com.android.i5.b;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.Scheduler;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

public class n<T> extends Observable<T> {
    private final ObservableSource<T> source;

    public n(ObservableSource<T> source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        source.subscribe(observer);
    }

    /** just. */
    public static <T> n<T> a(T item) {
        return new n<>(Observable.just(item));
    }

    /** interval(initialDelay, period, unit). */
    public static n<Long> a(long initialDelay, long period, TimeUnit unit) {
        return new n<>(Observable.interval(initialDelay, period, unit));
    }

    /** interval(period, unit). */
    public static n<Long> c(long period, TimeUnit unit) {
        return new n<>(Observable.interval(period, unit));
    }

    /** timer. */
    public static n<Long> d(long delay, TimeUnit unit) {
        return new n<>(Observable.timer(delay, unit));
    }

    /** observeOn. */
    public final n<T> a(Scheduler scheduler) {
        return new n<>(observeOn(scheduler));
    }

    /** subscribeOn. */
    public final n<T> b(Scheduler scheduler) {
        return new n<>(subscribeOn(scheduler));
    }

    /** map. */
    public final <R> n<R> b(Function<? super T, ? extends R> mapper) {
        return new n<>(map(mapper));
    }

    /** filter. */
    public final n<T> b(Predicate<? super T> predicate) {
        return new n<>(filter(predicate));
    }

    /** takeUntil(Predicate). */
    public final n<T> a(Predicate<? super T> stopPredicate) {
        return new n<>(takeUntil(stopPredicate));
    }

    /** throttleFirst. */
    public final n<T> b(long windowDuration, TimeUnit unit) {
        return new n<>(throttleFirst(windowDuration, unit));
    }

    /** subscribe(onNext). */
    public final b b(Consumer<? super T> onNext) {
        return b.of(subscribe(onNext));
    }

    /** subscribe(onNext, onError). */
    public final b a(Consumer<? super T> onNext, Consumer<? super Throwable> onError) {
        return b.of(subscribe(onNext, onError));
    }

    /** subscribe(). */
    public final b d() {
        return b.of(subscribe());
    }
}

package com.android.rx;

import io.reactivex.Observable;

/**
 * Stands in for io.reactivex.Observable under an in-tree name: its callers use the inherited
 * static factories (just, interval, timer).
 */
public abstract class TimerObservable<T> extends Observable<T> {
}

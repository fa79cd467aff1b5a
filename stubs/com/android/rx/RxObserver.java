package com.android.rx;

/**
 * Stands in for io.reactivex.Observer under the name the in-tree RxBinding copy uses.
 */
public interface RxObserver<T> extends io.reactivex.Observer<T> {
}

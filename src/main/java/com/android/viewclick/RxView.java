package com.android.viewclick;

import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.view.View;

import com.jakewharton.rxbinding2.internal.Preconditions;

import io.reactivex.Observable;

/**
 * Entry point for turning a view's clicks into an Observable.
 */
public final class RxView {
    @CheckResult
    @NonNull
    public static Observable<Object> clicks(@NonNull View view) {
        // Null is rejected when the observable is built, before any subscription.
        Preconditions.checkNotNull(view, "view == null");
        return new ClickObservable(view);
    }
}

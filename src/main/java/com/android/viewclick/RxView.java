package com.android.viewclick;

import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.view.View;

import com.android.checks.Checks;
import com.android.rx.TimerObservable;

/**
 * Entry point for turning a view's clicks into a TimerObservable.
 */
public final class RxView {
    @CheckResult
    @NonNull
    public static TimerObservable<Object> clicks(@NonNull View view) {
        // Null is rejected when the observable is built, before any subscription.
        Checks.checkNotNull(view, "view == null");
        return new ClickObservable(view);
    }
}

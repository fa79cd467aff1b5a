package com.android.viewclick;

import android.view.View;

import com.android.checks.Checks;
import com.android.disposable.UiThreadDisposable;
import com.android.rx.RxObserver;
import com.android.rx.TimerObservable;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.jakewharton.rxbinding2.internal.Notification;

/**
 * Emits one Notification.INSTANCE per click; each subscription installs its own click listener.
 */
public final class ClickObservable extends TimerObservable<Object> {
    public final View view;

    public ClickObservable(View view) {
        this.view = view;
    }

    @Override
    public void subscribeActual(RxObserver<? super Object> observer) {
        // When the main-thread check fails, no listener is created and the view is left untouched.
        if (!Checks.checkMainThread(observer)) {
            return;
        }
        ClickListener listener = new ClickListener(view, observer);
        // onSubscribe comes first so the observer holds the disposable before any click can be
        // delivered.
        observer.onSubscribe(listener);
        // A view keeps a single OnClickListener, so this replaces whatever listener it had.
        view.setOnClickListener(listener);
    }

    public static final class ClickListener extends UiThreadDisposable implements View.OnClickListener {
        public final View view;
        public final RxObserver<? super Object> observer;

        public ClickListener(View view, RxObserver<? super Object> observer) {
            this.view = view;
            this.observer = observer;
        }

        @Override
        public void onDispose() {
            // Clears the view's click listener, whoever set it.
            view.setOnClickListener(null);
        }

        @Override
        @Instrumented
        public void onClick(View v) {
            // VdsAgent sees every click, even after disposal.
            VdsAgent.onClick(this, v);
            // Clicks that arrive after disposal are swallowed.
            if (!isDisposed()) {
                observer.onNext(Notification.INSTANCE);
            }
        }
    }
}

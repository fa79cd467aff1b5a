package com.android.base;

import android.content.Context;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;

/**
 * Base of the app's presenters. The page (BaseMvpActivity, BaseMvpFragment, BaseMvpDialogFragment)
 * attaches itself as the view V after its presenter hook, and detaches when its view goes away;
 * detach also disposes every subscription added with addDisposable.
 */
public class CleanItem<V> {

    public WeakReference<V> viewRef;

    private final CompositeDisposable disposables = new CompositeDisposable();

    public CleanItem(Context context) {
    }

    /**
     * The attached view, or null when none is attached.
     */
    public V getView() {
        return viewRef != null ? viewRef.get() : null;
    }

    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    public void attach(V view) {
        viewRef = new WeakReference<>(view);
    }

    public void detach() {
        if (viewRef != null) {
            viewRef.clear();
        }
        disposables.clear();
    }
}

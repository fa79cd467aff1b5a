package com.android.disposable;

import io.reactivex.android.MainThreadDisposable;

/**
 * Stands in for RxAndroid's MainThreadDisposable under the in-tree name.
 */
public abstract class UiThreadDisposable extends MainThreadDisposable {
}

// Stands in for io.reactivex.functions.Consumer under the alias com.android.callbacks.ValueCallback.
package com.android.callbacks;

import io.reactivex.functions.Consumer;

public interface ValueCallback<T> extends Consumer<T> {
}

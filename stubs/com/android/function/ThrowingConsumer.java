// Stands in for io.reactivex.functions.Consumer under the alias com.android.function.ThrowingConsumer.
package com.android.function;

import io.reactivex.functions.Consumer;

public interface ThrowingConsumer<T> extends Consumer<T> {
}

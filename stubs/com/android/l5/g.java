// Stands in for io.reactivex.functions.Consumer under the renamed name com.android.l5.g (RxJava 2).
package com.android.l5;

import io.reactivex.functions.Consumer;

public interface g<T> extends Consumer<T> {
}

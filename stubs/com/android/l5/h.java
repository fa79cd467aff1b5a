// Stands in for io.reactivex.functions.Function under the renamed name com.android.l5.h (RxJava 2).
package com.android.l5;

import io.reactivex.functions.Function;

public interface h<T, R> extends Function<T, R> {
}

// Stands in for io.reactivex.functions.Predicate under the renamed name com.android.l5.j (RxJava 2).
package com.android.l5;

import io.reactivex.functions.Predicate;

public interface j<T> extends Predicate<T> {
}

// Stands in for io.reactivex.Observer under the renamed name com.android.e5.s (RxJava 2): implementers
// take the subscription as a com.android.i5.b; the real onSubscribe(Disposable) hands it on.
package com.android.e5;

import com.android.i5.b;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public interface s<T> extends Observer<T> {
    void onSubscribe(b d);

    @Override
    default void onSubscribe(Disposable d) {
        onSubscribe(b.of(d));
    }
}

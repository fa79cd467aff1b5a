// Stands in for io.reactivex.disposables.Disposable under the renamed name com.android.i5.b
// (RxJava 2): the type the renamed subscribes (com.android.e5.n) hand back.
package com.android.i5;

import io.reactivex.disposables.Disposable;

public interface b extends Disposable {
    /** Views a real Disposable as a b; dispose and isDisposed go to it. */
    static b of(final Disposable d) {
        if (d instanceof b) {
            return (b) d;
        }
        return new b() {
            @Override
            public void dispose() {
                d.dispose();
            }

            @Override
            public boolean isDisposed() {
                return d.isDisposed();
            }
        };
    }
}

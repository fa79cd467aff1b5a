// Stands in for io.reactivex.schedulers.Schedulers under the renamed name com.android.c6.b (RxJava 2):
// b() and c() are both io().
package com.android.c6;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

public final class b {
    private b() {
    }

    public static Scheduler b() {
        return Schedulers.io();
    }

    public static Scheduler c() {
        return Schedulers.io();
    }
}

// Stands in for io.reactivex.android.schedulers.AndroidSchedulers under the renamed name
// com.android.h5.a (RxAndroid 2): a() = mainThread().
package com.android.h5;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class a {
    private a() {
    }

    public static Scheduler a() {
        return AndroidSchedulers.mainThread();
    }
}

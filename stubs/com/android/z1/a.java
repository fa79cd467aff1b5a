// Stands in for com.jakewharton.rxbinding2.view.RxView under the renamed name com.android.z1.a
// (RxBinding 2): a(view) = clicks(view), as a com.android.e5.n.
package com.android.z1;

import android.view.View;

import com.android.e5.n;
import com.jakewharton.rxbinding2.view.RxView;

public final class a {
    private a() {
    }

    public static n<Object> a(View view) {
        return new n<>(RxView.clicks(view));
    }
}

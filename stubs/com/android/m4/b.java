// Stands in for com.tbruyelle.rxpermissions2.RxPermissions under the renamed name com.android.m4.b:
// c(permissions) = request, as a com.android.e5.n.
package com.android.m4;

import android.app.Activity;

import com.android.e5.n;
import com.tbruyelle.rxpermissions2.RxPermissions;

public class b extends RxPermissions {
    public b(Activity activity) {
        super(activity);
    }

    public n<Boolean> c(String... permissions) {
        return new n<>(request(permissions));
    }
}

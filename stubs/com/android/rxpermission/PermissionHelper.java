// Stands in for com.tbruyelle.rxpermissions2.RxPermissions under the alias
// com.android.rxpermission.PermissionHelper; requestPermissions = request.
package com.android.rxpermission;

import android.support.v4.app.Fragment;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;

public class PermissionHelper extends RxPermissions {
    public PermissionHelper(Fragment fragment) {
        super(fragment);
    }

    public Observable<Boolean> requestPermissions(String... permissions) {
        return request(permissions);
    }
}

// Stands in for com.tbruyelle.rxpermissions2.RxPermissions under the alias
// com.android.permission.PermissionRequester.
package com.android.permission;

import android.app.Activity;

import com.tbruyelle.rxpermissions2.RxPermissions;

public class PermissionRequester extends RxPermissions {
    public PermissionRequester(Activity activity) {
        super(activity);
    }
}

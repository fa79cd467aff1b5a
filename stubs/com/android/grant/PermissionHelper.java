// Stands in for com.tbruyelle.rxpermissions2.RxPermissions under the alias
// com.android.grant.PermissionHelper (same members as com.android.rxpermission.PermissionHelper).
package com.android.grant;

import android.support.v4.app.Fragment;

public class PermissionHelper extends com.android.rxpermission.PermissionHelper {
    public PermissionHelper(Fragment fragment) {
        super(fragment);
    }
}

package com.android.system;

import android.content.Context;

import com.android.utils.FloatWindowUtils;

/**
 * Another name for {@link FloatWindowUtils}: the access the settings page checks is the overlay
 * permission.
 */
public class SystemUtil {

    public static boolean isAccessGranted(Context context) {
        return FloatWindowUtils.isPermissionGranted(context);
    }
}

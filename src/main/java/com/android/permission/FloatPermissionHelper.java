package com.android.permission;

import android.content.Context;

import com.android.utils.FloatWindowUtils;

/**
 * Another name for {@link FloatWindowUtils}.
 */
public class FloatPermissionHelper {

    public static boolean checkFloatPermission(Context context) {
        return FloatWindowUtils.isPermissionGranted(context);
    }

    public static void openFloatPermissionSettings(Context context) {
        FloatWindowUtils.openPermissionSettings(context);
    }
}

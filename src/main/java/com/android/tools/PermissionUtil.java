package com.android.tools;

import android.content.Context;

import com.android.utils.FloatWindowUtils;

/**
 * Another name for {@link FloatWindowUtils} (overlay permission); not tools.PermissionUtils.
 */
public class PermissionUtil {

    public static boolean hasOverlayPermission(Context context) {
        return FloatWindowUtils.isPermissionGranted(context);
    }

    public static void requestOverlayPermission(Context context) {
        FloatWindowUtils.openPermissionSettings(context);
    }
}

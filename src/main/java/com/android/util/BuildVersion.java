/*
 * Returns the running device's API level from Build.VERSION.SDK_INT through one static method.
 */
package com.android.util;

import android.os.Build;

/**
 * <pre>
 *     desc   : Build.VERSION
 * </pre>
 */

public class BuildVersion {

    public static int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }

}

/*
 * Each check compares Build.MANUFACTURER, ignoring case, with a fixed maker name.
 */
package com.android.rom;

import android.os.Build;

/** Which maker's Android the phone runs, from Build.MANUFACTURER. */
public class RomUtils {

    public static boolean isMiui() {
        return is("xiaomi");
    }

    public static boolean isEmui() {
        return is("huawei") || is("honor");
    }

    public static boolean isOppo() {
        return is("oppo");
    }

    private static boolean is(String maker) {
        // Calling equalsIgnoreCase on the literal means a null manufacturer gives false instead of
        // throwing.
        return maker.equalsIgnoreCase(Build.MANUFACTURER);
    }
}

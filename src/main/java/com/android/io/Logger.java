/*
 * Sends verbose messages to Android's log and exception stack traces to standard error; the static
 * enabled flag switches both off together.
 */
package com.android.io;

import android.util.Log;

public class Logger {

    public static boolean enabled = true;

    public static void verbose(String tag, String msg) {
        if (!enabled) {
            return;
        }
        Log.v(tag, msg);
    }

    public static void logException(Throwable e) {
        if (!enabled) {
            return;
        }

        if (e == null) {
            return;
        }
        e.printStackTrace();
    }
}

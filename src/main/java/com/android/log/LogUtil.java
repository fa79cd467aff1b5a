package com.android.log;

import android.util.Log;

/**
 * Logcat wrapper. Debug and info lines are written only while LogConfig's switch is on.
 */
public class LogUtil {

    public static void d(String tag, String msg) {
        if (LogConfig.debug) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void log(String tag, String msg) {
        d(tag, msg);
    }

    public static void i(String tag, String msg) {
        if (LogConfig.debug) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void info(String tag, String msg) {
        i(tag, msg);
    }

    public static void w(String tag, String msg) {
        if (LogConfig.debug) {
            Log.w(tag, String.valueOf(msg));
        }
    }

    public static void v(String tag, String msg) {
        if (LogConfig.debug) {
            Log.v(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /**
     * One line for an event and its value, under the "event" tag.
     */
    public static void logEvent(String event, String value) {
        i("event", event + ": " + value);
    }
}

package com.android.log;

/**
 * The switch for the app's debug logging (LogUtil, Logger2). Errors are always logged.
 */
public class LogConfig {

    static volatile boolean debug = true;

    public static void setDebug(boolean enabled) {
        debug = enabled;
    }

    public static boolean isDebug() {
        return debug;
    }
}

package com.android.guard;

import android.app.Application;
import android.content.Context;

/**
 * Stand-in: what the original start-up guard checked and installed is not known. It lets every
 * process start (shouldSkip is false) and installs nothing.
 */
public class StartupGuard {

    public static boolean shouldSkip(Context context) {
        return false;
    }

    public static void install(Application application) {
    }
}

package com.android.cleaner;

import android.content.Context;

import com.android.app.AppContext;

/**
 * Start-up work a page may need before (or without) the application's own: the app context
 * holder. Runs once per process.
 */
public class AppInitializer {

    private static boolean initialized;

    public static synchronized void init(Context context) {
        if (initialized) {
            return;
        }
        initialized = true;
        if (AppContext.get() == null) {
            AppContext.init(context);
        }
    }
}

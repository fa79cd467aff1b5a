package com.android.app;

import android.content.Context;

/**
 * Holds the application context for code that has no Context of its own. BaseApplication sets it
 * in attachBaseContext, so it is there before any ContentProvider or Application.onCreate runs.
 */
public class AppContext {

    private static Context context;

    protected AppContext() {
    }

    /**
     * Keeps the application context of the one given (or the context itself while the
     * application is still being attached and has none yet).
     */
    public static void init(Context ctx) {
        Context app = ctx.getApplicationContext();
        context = app != null ? app : ctx;
    }

    public static Context get() {
        return context;
    }

    public static Context getContext() {
        return context;
    }

    public static Context getInstance() {
        return context;
    }

    public static String getPackageName() {
        return context.getPackageName();
    }
}

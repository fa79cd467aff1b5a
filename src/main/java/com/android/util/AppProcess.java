package com.android.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.android.app.AppContext;

public class AppProcess {

    /**
     * Whether this is a debuggable build; false while the application context is not yet set.
     */
    public static boolean isDebug() {
        Context context = AppContext.get();
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}

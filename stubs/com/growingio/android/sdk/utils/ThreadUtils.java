// Stands in for GrowingIO's com.growingio.android.sdk.utils.ThreadUtils (GrowingIO SDK, not served):
// runOnUiThread posts the task to the main Looper.
package com.growingio.android.sdk.utils;

import android.os.Handler;
import android.os.Looper;

public final class ThreadUtils {
    private ThreadUtils() {
    }

    public static void runOnUiThread(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}

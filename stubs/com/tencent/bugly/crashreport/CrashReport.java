// Stands in for Tencent Bugly's com.tencent.bugly.crashreport.CrashReport (the real AAR needs Bugly's
// servers and fails the JVM verifier): crashes handed to it are logged, nothing is sent.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {
    static final String TAG = "CrashReport";

    public static void initCrashReport(Context context, String appId, boolean isDebug) {
        Log.i(TAG, "initCrashReport " + appId + " debug=" + isDebug);
    }

    public static void postCatchedException(Throwable thr) {
        Log.w(TAG, "postCatchedException", thr);
    }
}

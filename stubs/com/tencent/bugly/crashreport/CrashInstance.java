// Stands in for com.tencent.bugly.crashreport.CrashInstance, a keep-alive helper shipped beside Bugly
// that no served artifact holds: it does nothing here but log the call.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashInstance {
    public static void it(Context context, String packageName, Class<?> restartActivity, String processName) {
        Log.i(CrashReport.TAG, "CrashInstance.it " + packageName + " in " + processName);
    }
}

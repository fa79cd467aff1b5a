/*
 * Finds the current process's name and caches it, so isMainProcess can compare it with the
 * application's main process name. getProcessName uses double-checked locking over a volatile
 * field. Once a name is cached, later calls return it without querying ActivityManager.
 */
package com.android.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * <pre>
 *     desc   : app process tools
 * </pre>
 */

public class ProcessUtil {

    /**
     * volatile lets the unlocked read in getProcessName see a value fully written by another
     * thread.
     */
    public static volatile String sMyProcessName;

    /**
     * 判断此进程是否是主进程
     *
     * @param context Context
     * @return 是否主进程
     */
    public static boolean isMainProcess(Context context) {
        String processName = getProcessName(context);
        return processName != null && processName.equals(context.getApplicationInfo().processName);
    }

    /**
     * 返回当前进程的名称,一般用于区分多进程的APP
     *
     * @param context Context
     * @return 进程名称
     */
    public static String getProcessName(Context context) {
        if (sMyProcessName != null) {
            return sMyProcessName;
        }

        synchronized (ProcessUtil.class) {
            if (sMyProcessName != null) {
                return sMyProcessName;
            }
            sMyProcessName = queryProcessName(context);
            return sMyProcessName;
        }
    }

    /**
     * 从系统中获取当前进程名称
     *
     * @param context Context
     * @return 进程名称
     */
    public static String queryProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppList = activityManager.getRunningAppProcesses();
        // A null or empty process list, or no entry with this pid, yields the fallback string
        // below.
        if ((runningAppList != null) && (runningAppList.size() > 0)) {
            for (ActivityManager.RunningAppProcessInfo appInfo : runningAppList) {
                if ((appInfo != null) && (appInfo.pid == pid)) {
                    return appInfo.processName;
                }
            }
        }

        // This fallback is cached like a real name, so a failed lookup is not retried and
        // isMainProcess compares against it.
        return "unknow";
    }
}

package com.android.util;

import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.os.UserHandle;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the installed apps with their labels and storage sizes.
 */
public class AppScanner {

    public static class AppInfo {
        public String packageName;
        public String appName;
        public long cacheSize;
        public long codeSize;
        public long dataSize;
    }

    public interface ScanCallback {
        /**
         * The whole list, once the scan is done.
         */
        void onAppsLoaded(List<AppInfo> list);

        /**
         * A partial list with a count; this scanner does not report partial results.
         */
        void onAppsLoaded(List<AppInfo> list, int count);
    }

    /**
     * Scans on the calling thread. Sizes come from StorageStatsManager (Android 8+, needs usage
     * access); without it the code size is the size of the app's APK files and the others are 0.
     */
    public static void scanInstalledApps(Context context, ScanCallback callback) {
        PackageManager pm = context.getPackageManager();
        List<AppInfo> result = new ArrayList<>();
        for (ApplicationInfo info : pm.getInstalledApplications(0)) {
            AppInfo app = new AppInfo();
            app.packageName = info.packageName;
            app.appName = String.valueOf(info.loadLabel(pm));
            if (!readStorageStats(context, info, app)) {
                app.codeSize = apkSize(info);
            }
            result.add(app);
        }
        callback.onAppsLoaded(result);
    }

    private static boolean readStorageStats(Context context, ApplicationInfo info, AppInfo app) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return false;
        }
        try {
            StorageStatsManager ssm = (StorageStatsManager) context.getSystemService(Context.STORAGE_STATS_SERVICE);
            UserHandle user = Process.myUserHandle();
            StorageStats stats = ssm.queryStatsForPackage(info.storageUuid, info.packageName, user);
            app.cacheSize = stats.getCacheBytes();
            app.codeSize = stats.getAppBytes();
            app.dataSize = stats.getDataBytes() - stats.getCacheBytes();
            return true;
        } catch (Exception e) {
            // No usage access, or the package went away during the scan.
            return false;
        }
    }

    private static long apkSize(ApplicationInfo info) {
        long size = 0;
        if (info.sourceDir != null) {
            size += new File(info.sourceDir).length();
        }
        if (info.splitSourceDirs != null) {
            for (String split : info.splitSourceDirs) {
                size += new File(split).length();
            }
        }
        return size;
    }
}

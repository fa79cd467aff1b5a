package com.android.tools;

import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.os.storage.StorageManager;

import com.android.junk.FileSizeFormatter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Cache size of every installed app. On Android 8+ StorageStatsManager gives it (internal and
 * external cache; needs usage access for other apps); where that is refused, and before Android
 * 8, the size of the app's cache folder on external storage counts.
 */
public class CacheScanner {

    public interface Callback {

        void onScanFinished(List<CacheInfo> list);

        void onScanFailed(List<CacheInfo> list, int state);
    }

    public static class CacheInfo {
        public long cacheSize;
        public String packageName;
        public String appName;
        /** The app's cache folder on external storage, which cleaning empties. */
        public String path;
        public Drawable icon;
    }

    /** Runs on the calling thread and always calls back once, with a list that may be empty. */
    public static void scanCache(Context context, Callback callback) {
        List<CacheInfo> list = new ArrayList<>();
        try {
            PackageManager pm = context.getPackageManager();
            for (ApplicationInfo app : pm.getInstalledApplications(0)) {
                CacheInfo info = new CacheInfo();
                info.packageName = app.packageName;
                info.appName = String.valueOf(app.loadLabel(pm));
                info.icon = app.loadIcon(pm);
                info.path = cacheFolder(app).getPath();
                info.cacheSize = cacheSize(context, app);
                list.add(info);
            }
        } catch (RuntimeException e) {
            callback.onScanFailed(list, 1);
            return;
        }
        callback.onScanFinished(list);
    }

    static long cacheSize(Context context, ApplicationInfo app) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                StorageStatsManager ssm = (StorageStatsManager) context.getSystemService(Context.STORAGE_STATS_SERVICE);
                StorageStats stats = ssm.queryStatsForPackage(StorageManager.UUID_DEFAULT, app.packageName, Process.myUserHandle());
                return stats.getCacheBytes();
            } catch (Exception e) {
                // no usage access, or no stats for the package: measure the folder below
            }
        }
        return sizeOf(cacheFolder(app));
    }

    static File cacheFolder(ApplicationInfo app) {
        return new File(Environment.getExternalStorageDirectory(), "Android/data/" + app.packageName + "/cache");
    }

    static long sizeOf(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            return file.isFile() ? file.length() : 0;
        }
        long size = 0;
        for (File child : children) {
            size += sizeOf(child);
        }
        return size;
    }

    public static String formatSize(long size) {
        return FileSizeFormatter.formatSize(size);
    }
}

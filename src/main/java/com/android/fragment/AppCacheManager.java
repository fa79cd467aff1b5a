/*
 * Holds a process-wide cache of installed apps' labels and total sizes, keyed by package name.
 * refreshAppCache rebuilds it on a new background thread. It clears both maps, runs the app
 * scanner, and fills the maps from the scan callback. It then posts an AppRefreshEvent on the
 * default EventBus so listeners can read the maps again. getAppSize reads one entry and returns 0
 * when the entry is absent.
 */
package com.android.fragment;

import android.content.Context;

import com.android.app.AppContext;
import org.greenrobot.eventbus.EventBus;
import com.android.util.AppScanner;
import com.solmelor.wifi.bean.event.AppRefreshEvent;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppCacheManager {
    /**
     * The maps are synchronized wrappers because the scan thread writes while other threads read.
     * Iterating over either map still requires locking that map.
     */
    public static Map<String, String> appLabel = Collections.synchronizedMap(new HashMap());
    public static Map<String, Long> appSize = Collections.synchronizedMap(new HashMap());

    public static Map getAppLabels() {
        return appLabel;
    }

    public static Map getAppSizes() {
        return appSize;
    }

    public static long getAppSize(String str) {
        // An empty map, as right after a refresh clears it, gives 0 for every package, the same as
        // an unknown package.
        if (appSize.size() == 0) {
            return 0;
        }
        Long size = appSize.get(str);
        return size == null ? 0 : size.longValue();
    }

    public static void refreshAppCache(Context context) {
        new Thread() {
            @Override
            public void run() {
                // Both maps are emptied before the scan. Between here and the callback, readers
                // see no entries and getAppSize returns 0.
                AppCacheManager.getAppLabels().clear();
                AppCacheManager.getAppSizes().clear();
                AppScanner.scanInstalledApps(AppContext.getContext(), new AppScanner.ScanCallback() {
                    @Override
                    public void onAppsLoaded(List<AppScanner.AppInfo> list) {
                        // A null or empty result leaves the maps cleared and posts no event.
                        if (list != null && list.size() != 0) {
                            for (AppScanner.AppInfo appInfo : list) {
                                // One fixed package name is kept out of both maps.
                                if (!"com.wifi365.wifi".equals(appInfo.packageName)) {
                                    AppCacheManager.getAppLabels().put(appInfo.packageName, appInfo.appName);
                                    // The stored size is the sum of cache, code and data; for
                                    // example 2 + 10 + 3 stores 15.
                                    AppCacheManager.getAppSizes().put(appInfo.packageName, Long.valueOf((appInfo.cacheSize + appInfo.codeSize) + appInfo.dataSize));
                                }
                            }
                            EventBus.getDefault().post(new AppRefreshEvent());
                        }
                    }

                    @Override
                    public void onAppsLoaded(List<AppScanner.AppInfo> list, int i) {
                        if (list != null && list.size() != 0) {
                            for (AppScanner.AppInfo appInfo : list) {
                                if (!"com.wifi365.wifi".equals(appInfo.packageName)) {
                                    AppCacheManager.getAppLabels().put(appInfo.packageName, appInfo.appName);
                                    AppCacheManager.getAppSizes().put(appInfo.packageName, Long.valueOf((appInfo.cacheSize + appInfo.codeSize) + appInfo.dataSize));
                                }
                            }
                            EventBus.getDefault().post(new AppRefreshEvent());
                        }
                    }
                });
            }
        }.start();
    }
}

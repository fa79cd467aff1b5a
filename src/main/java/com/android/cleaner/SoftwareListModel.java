package com.android.cleaner;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.android.app.AppContext;
import com.android.bean.SoftwareItem;
import com.android.model.LockAppInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import io.reactivex.Observable;

/**
 * The apps the app lock can guard: launchable, not system apps, not this one. An app is selected
 * when it is locked; while the lock is off (no password yet, or after a reset) the recommended
 * apps are selected instead. The last list read is kept for the pages that show it again.
 */
public class SoftwareListModel {

    /** Chat, payment and shopping apps, proposed for locking on first use. */
    private static final Set<String> RECOMMENDED = new HashSet<>(Arrays.asList(
            "com.tencent.mm", "com.tencent.mobileqq", "com.eg.android.AlipayGphone",
            "com.sina.weibo", "com.taobao.taobao", "com.tencent.tim"));

    private static final SoftwareListModel instance = new SoftwareListModel();

    private volatile List<SoftwareItem> loadedList;

    public static SoftwareListModel getInstance() {
        return instance;
    }

    public boolean isLoaded() {
        return loadedList != null;
    }

    public List<SoftwareItem> getLoadedList() {
        return loadedList;
    }

    /**
     * The kept list, or a fresh one when none was read yet.
     */
    public Observable<List<SoftwareItem>> load() {
        List<SoftwareItem> list = loadedList;
        return list != null ? Observable.just(list) : reload();
    }

    /**
     * Reads the apps again when subscribed to (on the subscriber's scheduler).
     */
    public Observable<List<SoftwareItem>> reload() {
        return Observable.fromCallable(new Callable<List<SoftwareItem>>() {
            @Override
            public List<SoftwareItem> call() {
                List<SoftwareItem> list = readApps(AppContext.get());
                loadedList = list;
                return list;
            }
        });
    }

    private static List<SoftwareItem> readApps(Context context) {
        PackageManager pm = context.getPackageManager();
        AppLockManager lock = AppLockManager.getInstance();
        boolean lockOff = lock.isLockDisabled();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Set<String> seen = new HashSet<>();
        List<SoftwareItem> list = new ArrayList<>();
        for (ResolveInfo resolve : pm.queryIntentActivities(launcher, 0)) {
            ApplicationInfo app = resolve.activityInfo.applicationInfo;
            String pkg = app.packageName;
            if ((app.flags & ApplicationInfo.FLAG_SYSTEM) != 0 || pkg.equals(context.getPackageName()) || !seen.add(pkg)) {
                continue;
            }
            boolean selected = lockOff ? RECOMMENDED.contains(pkg) : lock.isLocked(pkg);
            list.add(new LockAppInfo(pkg, String.valueOf(app.loadLabel(pm)), app.loadIcon(pm), selected));
        }
        return list;
    }
}

package com.solmelor.wifi.mvp.view.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.Process;
import android.os.storage.StorageManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.android.cleaner.SoftwareManager;
import com.android.fragment.AppCacheManager;
import com.solmelor.wifi.bean.softwaremanagement.SoftInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Device data for the app manager tests: installed apps, usage stats, sizes and usage access from
 * Robolectric's shadows, and a page opened as the notification shortcut opens it.
 */
final class AppsTestKit {

    static final long DAY = 24L * 60 * 60 * 1000;

    private AppsTestKit() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Installs a non-system app, {@code daysAgo} days after its install; usedAgo 0 = not used lately. */
    static void install(String pkg, String label, int installedDaysAgo, long usedMsAgo, long bytes) {
        long now = System.currentTimeMillis();
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.firstInstallTime = now - installedDaysAgo * DAY;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.storageUuid = StorageManager.UUID_DEFAULT;
        shadowOf(app().getPackageManager()).installPackage(info);
        shadowOf(app().getPackageManager()).setApplicationIcon(pkg, new ColorDrawable(Color.GREEN));
        if (usedMsAgo > 0) {
            shadowOf((UsageStatsManager) app().getSystemService(Context.USAGE_STATS_SERVICE)).addUsageStats(
                    UsageStatsManager.INTERVAL_BEST,
                    ShadowUsageStatsManager.UsageStatsBuilder.newBuilder().setPackageName(pkg)
                            .setFirstTimeStamp(now - 2 * DAY).setLastTimeStamp(now)
                            .setLastTimeUsed(now - usedMsAgo).build());
        }
        StorageStats stats = new StorageStats();
        stats.codeBytes = bytes;
        shadowOf((StorageStatsManager) app().getSystemService(Context.STORAGE_STATS_SERVICE))
                .addStorageStats(info.applicationInfo.storageUuid, pkg, Process.myUserHandle(), stats);
    }

    /** The three apps of the tests: install day, last use and size each give another order. */
    static void installThree() {
        install("com.example.alpha", "Alpha", 3, 60_000, 2_000);
        install("com.example.beta", "Beta", 1, 0, 9_000);
        install("com.example.gamma", "Gamma", 2, 5_000, 5_000);
    }

    static void grantUsageAccess(boolean granted) {
        shadowOf((AppOpsManager) app().getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app().getPackageName(),
                granted ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_IGNORED);
    }

    private static ActivityController<AppManagerActivity> opened;

    /** Opens the app manager as MainActivity does for the notification shortcut (startActivity). */
    static AppManagerActivity open() {
        com.android.app.AppContext.init(app());
        SoftwareManager.instance = null;
        opened = Robolectric.buildActivity(AppManagerActivity.class).setup();
        idle();
        return opened.get();
    }

    /** Destroys the page of the test, so it leaves the event bus. */
    static void close() {
        // Lets the click debouncer re-enable clicks before the looper goes away.
        idle();
        if (opened != null && !opened.get().isDestroyed()) {
            opened.pause().stop().destroy();
        }
        opened = null;
        AppCacheManager.getAppSizes().clear();
    }

    /** Whether every app has its size (the page reads sizes in the background). */
    static boolean sized(List<SoftInfo> infos) {
        for (SoftInfo info : infos) {
            if (info.getSize() == 0) {
                return false;
            }
        }
        return !infos.isEmpty();
    }

    static RecyclerView tab(AppManagerActivity page, int index) {
        return (RecyclerView) page.fragments.get(index).getView();
    }

    /** Taps a tab of the strip (np, nt, ol, nd) and lets its 200 ms reload run. */
    static void tapTab(AppManagerActivity page, int id) throws Exception {
        page.slideTapTopLayout.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
    }

    /** Ticks (or unticks) the check box of a row of the tab. */
    static void tick(RecyclerView list, int row) {
        list.getChildAt(row).findViewById(com.wifi365.wifi.R.id.soft_check).performClick();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (background loads post their results there). */
    static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500 && !condition.call(); i++) {
            Thread.sleep(10);
            idle();
        }
        idle();
    }

    /** The labels a tab's list shows, top to bottom. */
    static List<String> labels(RecyclerView list) {
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            labels.add(((TextView) list.getChildAt(i).findViewById(com.wifi365.wifi.R.id.soft_name)).getText().toString());
        }
        return labels;
    }
}

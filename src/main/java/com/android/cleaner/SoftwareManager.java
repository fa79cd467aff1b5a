/*
 * Keeps the list of installed non-system apps and the user's selection of them. loadInstalledApps
 * rebuilds installedList on a pool thread from usage stats and the package manager, then swaps it
 * in on the UI thread and calls back. The sorted getters return sorted copies of whatever list is
 * current, so they hold data only after a load has finished. select and deselect keep each
 * installedList entry's select flag in step with selectedList, matching entries by package name. A
 * reload carries that flag over to the new entries.
 */
package com.android.cleaner;

import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.RequiresApi;

import com.android.contract.ISoftwareManager;
import org.greenrobot.eventbus.EventBus;
import com.android.log.LogUtil;
import com.android.fragment.AppCacheManager;
import com.android.util.DateUtil;
import com.zentetec.common.utils.thread.ThreadPool;
import com.solmelor.wifi.bean.event.CloseLoadingEvent;
import com.solmelor.wifi.bean.softwaremanagement.SoftInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 安装应用列表和数据管理
 */
public class SoftwareManager implements ISoftwareManager {
    public static SoftwareManager instance;
    /**
     * Replaced as a whole by each completed load and trimmed by removeInstalledByPackageName.
     */
    public List<SoftInfo> installedList = new ArrayList<SoftInfo>();//已安装的app
    /**
     * New selections are inserted at index 0, so the newest selection comes first.
     */
    public List<SoftInfo> selectedList = new ArrayList<SoftInfo>();//选中的

    public List<String> selectedPackageNames = new ArrayList<>();
    public Context context;

    public SoftwareManager(Context context) {
        this.context = context;

    }

    /**
     * The context passed on the first call is kept; the arguments of later calls are ignored once
     * the instance exists.
     */
    public static SoftwareManager getInstance(Context context) {
        if (instance == null) {
            synchronized (SoftwareManager.class) {
                if (instance == null) {
                    instance = new SoftwareManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Removes only the first entry with this package name. The break right after remove stops the
     * for-each loop before its iterator moves over the changed list. A null packageName throws
     * NullPointerException.
     */
    public void removeInstalledByPackageName(String packageName) {
        for (SoftInfo softInfo : installedList) {
            if (packageName.equals(softInfo.getPackageName())) {
                installedList.remove(softInfo);
                break;
            }
        }
    }


    /**
     * Sorts a copy, so installedList keeps its order; an empty list yields an empty result. Apps
     * added in the second load pass never get a last-used time and sort by SoftInfo's default for
     * that field.
     */
    public List<SoftInfo> getSortedByLastUsed() {
        List<SoftInfo> list = new ArrayList<>();
        if (installedList.size() != 0) {
            list.addAll(installedList);
        }
        Collections.sort(list, new LastUsedComparator());
        return list;
    }

    /**
     * Largest size first; see SizeComparator.
     */
    public List<SoftInfo> getSortedBySize() {
        List<SoftInfo> list = new ArrayList<>();
        if (installedList.size() != 0) {
            list.addAll(installedList);
        }
        Collections.sort(list, new SizeComparator());
        return list;
    }

    /**
     * Newest install day first. Install times are kept only to the day, so apps installed on the
     * same day compare equal, and Collections.sort, which is stable, leaves them in their
     * installedList order.
     */
    public List<SoftInfo> getSortedByInstallTime() {
        List<SoftInfo> list = new ArrayList<>();
        if (installedList.size() != 0) {
            list.addAll(installedList);
        }
        Collections.sort(list, new InstallTimeComparator());
        return list;
    }

    /**
     * Selecting the same app twice leaves two entries in selectedList. Every installedList entry
     * with the same package name is flagged, not just the object that was passed in.
     */
    public void select(SoftInfo app) {
        selectedList.add(0, app);
        for (SoftInfo info : installedList) {
            if (app.getPackageName().equals(info.getPackageName())) {
                LogUtil.log("setSelect:", "packagename" + app.getPackageName());
                info.setSelect(true);
            }
        }
    }

    /**
     * The list removal relies on SoftInfo's equals, while the flags are cleared by package-name
     * match.
     */
    public void deselect(SoftInfo app) {
        selectedList.remove(app);

        for (SoftInfo info : installedList) {
            if (app.getPackageName().equals(info.getPackageName())) {
                info.setSelect(false);
            }
        }
    }

    /**
     * Only the list is emptied; the select flags on installedList entries keep their values.
     */
    public void clearSelected() {
        selectedList.clear();
    }

    /**
     * Removes only the first match; the break stops the loop before its iterator moves over the
     * changed list.
     */
    public void removeSelectedByPackageName(String packageName) {
        for (SoftInfo softInfo : selectedList) {
            if (packageName.equals(softInfo.getPackageName())) {
                selectedList.remove(softInfo);
                break;
            }
        }
    }

    /**
     * Rebuilds installedList on a pool thread in two passes: first packages with usage in the last
     * seven days, then every other installed package. The new list replaces installedList on the
     * UI thread, where callback.onLoaded then runs.
     */
    public void loadInstalledApps(final LoadCallback callback) {
        ThreadPool.runOnNonUIThread(new Runnable() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void run() {
                Map<String, UsageStats> lUsageStatsMap = null;
                // The "usagestats" service name yields a UsageStatsManager, which supplies
                // per-package usage for the first pass.
                UsageStatsManager usm = (UsageStatsManager) context.getSystemService("usagestats");

                Calendar mCalendar = Calendar.getInstance();
                // The query window runs from seven days before now up to now.
                mCalendar.add(Calendar.DAY_OF_MONTH, -7);

                // Usage is aggregated into one UsageStats per package name, so each package
                // appears at most once in this pass.
                lUsageStatsMap = usm.queryAndAggregateUsageStats(mCalendar.getTimeInMillis(), System.currentTimeMillis());
                // New lists are filled here, and the app list is swapped in on the UI thread, so
                // the pages never read a list while it is being refilled and two loads at once
                // do not mix their entries.
                final List<SoftInfo> installedList = new ArrayList<SoftInfo>();
                // Records the packages already added, so that the second pass does not add them
                // again.
                List<String> selectedPackageNames = new ArrayList<>();
                for (Map.Entry<String, UsageStats> entry : lUsageStatsMap.entrySet()) {//已安装的
                    UsageStats usageStats = entry.getValue();
                    try {
                        SoftInfo softInfo = new SoftInfo();
                        // A package that reported usage but is no longer installed makes this call
                        // throw; the catch below skips it and the loop goes on.
                        PackageInfo packageInfo = context.getPackageManager().getPackageInfo(usageStats.getPackageName(), PackageManager.GET_ACTIVITIES);
                        boolean isSystem;
                        isSystem = (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0;
                        // Skips system apps and one fixed package name. The non-short-circuit &
                        // evaluates both sides and gives the same result as &&.
                        if (!("com.wifi365.wifi".equals(packageInfo.packageName)) & !isSystem) {
                            LogUtil.log("GET_ACTIVITIESi ", packageInfo.applicationInfo.loadLabel(context.getPackageManager()).toString());
                            softInfo.setName(packageInfo.applicationInfo.loadLabel(context.getPackageManager()).toString());
                            softInfo.setIcon(context.getPackageManager().getApplicationIcon(usageStats.getPackageName()));
                            //返回应用的最初安装时间
                            long firstInstallTime = packageInfo.firstInstallTime;
                            // Only the day is kept, in yyyy-MM-dd form, which
                            // InstallTimeComparator parses back.
                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                            String dataTime = format.format(new Date(firstInstallTime));
                            softInfo.setFirstInstallTime(dataTime);
                            softInfo.setPackageName(usageStats.getPackageName());
                            softInfo.setLastTimeUsed(usageStats.getLastTimeUsed());
                            softInfo.setSize(AppCacheManager.getAppSize(usageStats.getPackageName()));
                            installedList.add(softInfo);
                            selectedPackageNames.add(usageStats.getPackageName());
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                // The second pass covers installed packages with no usage in the window. Their
                // last-used time is never set.
                List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(0);//近期未使用的package
                for (int i = 0; i < packageInfos.size(); i++) {
                    PackageInfo packageInfo = packageInfos.get(i);
                    //判断是否系统应用
                    boolean isSystem = ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0);

                    // Same exclusions as the first pass, plus any package that the first pass
                    // already added.
                    if (!(isSystem) & !("com.wifi365.wifi".equals(packageInfo.packageName)) && !selectedPackageNames.contains(packageInfo.packageName)) {  //非系统应用
                        SoftInfo softInfo = new SoftInfo();
                        softInfo.setName(packageInfo.applicationInfo.loadLabel(context.getPackageManager()).toString());
                        softInfo.setIcon(packageInfo.applicationInfo.loadIcon(context.getPackageManager()));
                        //返回应用的最初安装时间
                        long firstInstallTime = packageInfo.firstInstallTime;
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        String dataTime = format.format(new Date(firstInstallTime));
                        softInfo.setFirstInstallTime(dataTime);
                        softInfo.setPackageName(packageInfo.packageName);
                        softInfo.setSize(AppCacheManager.getAppSize(packageInfo.packageName));
                        installedList.add(softInfo);
                        selectedPackageNames.add(packageInfo.packageName);
                    }
                }
                // Marking, swapping and the callback run together on the UI thread, so UI code
                // sees the new list only once its select flags are restored.
                ThreadPool.runUITask(new Runnable() {
                    @Override
                    public void run() {
                        // Apps still selected stay checked in the new list.
                        for (SoftInfo selected : selectedList) {
                            for (SoftInfo info : installedList) {
                                if (selected.getPackageName().equals(info.getPackageName())) {
                                    info.setSelect(true);
                                }
                            }
                        }
                        // Assigns the worker's local list to the field; the outer field has been
                        // hidden by that local until now.
                        SoftwareManager.this.installedList = installedList;
                        callback.onLoaded();
                    }
                });
                // Posted from the pool thread right after the UI task is queued, so it is not
                // ordered with respect to onLoaded.
                EventBus.getDefault().post(new CloseLoadingEvent(false));
            }
        });
    }

    public List<SoftInfo> getSelectedList() {
        return selectedList;
    }

    /**
     * Most recently used first. Long.compare avoids the overflow that subtracting two long
     * timestamps could cause.
     */
    public static class LastUsedComparator implements Comparator<SoftInfo> {
        @Override
        public int compare(SoftInfo lhs, SoftInfo rhs) {
            return Long.compare(rhs.getLastTimeUsed(), lhs.getLastTimeUsed());
        }
    }

    /**
     * Raw comparator that casts both arguments to SoftInfo, so it accepts only SoftInfo elements.
     * It sorts descending by size: with sizes 30 and 10, compare(30, 10) returns -1, so 30 comes
     * first.
     */
    public class SizeComparator implements Comparator {

        @Override
        public int compare(Object lhsObj, Object rhsObj) {
            SoftInfo lhs = (SoftInfo) lhsObj;
            SoftInfo rhs = (SoftInfo) rhsObj;
            if (lhs.getSize() < rhs.getSize()) {
                return 1;
            } else if (lhs.getSize() == rhs.getSize()) {
                return 0;
            } else {
                return -1;
            }
        }
    }

    /**
     * Parses the yyyy-MM-dd install strings and orders them descending. The parsed dates are kept
     * in fields that each compare call overwrites.
     */
    public class InstallTimeComparator implements Comparator {
        public Date firstDate;
        public Date secondDate;

        @Override
        public int compare(Object lhsObj, Object rhsObj) {
            SoftInfo lhs = (SoftInfo) lhsObj;
            SoftInfo rhs = (SoftInfo) rhsObj;
            try {
                String firstStr = lhs.getFirstInstallTime();
                String secondStr = rhs.getFirstInstallTime();
                firstDate = DateUtil.parse(firstStr, "yyyy-MM-dd");
                secondDate = DateUtil.parse(secondStr, "yyyy-MM-dd");
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return secondDate.compareTo(firstDate);
        }
    }


    /**
     * Called on the UI thread after installedList has been replaced.
     */
    public interface LoadCallback {
        void onLoaded();
    }

}

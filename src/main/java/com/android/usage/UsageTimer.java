/*
 * Measures how long the app's activities stay in front and reports each session's total to
 * analytics. onResume stamps the start time and either continues the running total or, after more
 * than 30 seconds away, starts a new one. onPause adds the elapsed time, stores it and schedules a
 * PendingUsageTask to run 30 seconds later. Two tracks run side by side: one counts every activity
 * and the other skips activities for which isOuterAd is true. The pending flag and the duration
 * live in Prefs, so a report that was due when the process ended is sent by restoreAndRun on a
 * later resume.
 */
package com.android.usage;

import android.app.Activity;

import com.android.analytics.Analytics;
import com.android.log.Logger2;
import com.android.prefs.Prefs;
import com.android.stats.Statistics;
import com.zentetec.common.utils.thread.ThreadPool;

/**
 * 用户使用APP时长统计
 */
public class UsageTimer extends ActivityCallback {

    private static final String SP_KEY_USAGE_TIME_DAYS = "SP_KEY_USAGE_TIME_DAYS";

    private static final String SP_KEY_USAGE_TIME_DAYS_EXCEPT_OUTER_AD = "SP_KEY_USAGE_TIME_DAYS_EXCEPT_OUTER_AD";


    /**
     * true reads the all-activities total and false the total without outer-ad activities. Both
     * are running sums that PendingUsageTask.run adds to and resetStoredUsage sets back to zero.
     */
    public static long getStoredUsageMs(boolean onDrawOverlays) {
        long millis = onDrawOverlays ? Prefs.getInstance().getLong(SP_KEY_USAGE_TIME_DAYS, 0L) :
                Prefs.getInstance().getLong(SP_KEY_USAGE_TIME_DAYS_EXCEPT_OUTER_AD, 0L);
        return millis;
    }

    /**
     * Each bucket runs one second past its label's upper end: 3999 ms gives "1-3秒", 10999 ms
     * "4-10秒", 11000 ms "11-30秒" and 240000 ms "4-10分". Values below zero also land in "1-3秒".
     */
    public static String formatDuration(long value) {
        String ret = "0秒";
        if (value == 0) {
            ret = "0秒";
        } else if (value < 4000) {
            ret = "1-3秒";
        } else if (value < 11000) {
            ret = "4-10秒";
        } else if (value < 31000) {
            ret = "11-30秒";
        } else if (value < 61000) {
            ret = "31-60秒";
        } else if (value < 240000) {
            ret = "1-3分";
        } else if (value < 660000) {
            ret = "4-10分";
        } else if (value < 1860000) {
            ret = "11-30分";
        } else {
            ret = "31分~";
        }
        return ret;
    }

    public static void resetStoredUsage() {
        Prefs.getInstance().putLong(SP_KEY_USAGE_TIME_DAYS, 0L);
        Prefs.getInstance().putLong(SP_KEY_USAGE_TIME_DAYS_EXCEPT_OUTER_AD, 0L);
    }

    // 当前使用时长
    public long totalUsageMs;
    public long totalUsageExceptAdMs;

    // 退出30秒后上报时长的任务
    public PendingUsageTask allUsageTask = new PendingUsageTask(true);
    public PendingUsageTask exceptAdUsageTask = new PendingUsageTask(false);
    // 恢复APP时的时间记录
    public long resumeTimeMs;
    public long resumeTimeExceptAdMs;

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        long currentTime = System.currentTimeMillis();
        // 切换回后台已超过30秒，重新统计
        resumeTimeMs = currentTime;
        // Coming back cancels the scheduled report, so a short absence keeps adding to the same
        // total instead of reporting it.
        ThreadPool.removeUITaskCallbacks(allUsageTask);
        if ((currentTime - previousResumeMs) > 30 * 1000) {

            if (Statistics.isDebugMode()) {
                Logger2.log(Statistics.TAG, "重新开始时长统计");
            }

            // Past the 30-second gap, a report still marked pending in Prefs is sent now, before
            // the total restarts from zero.
            if (allUsageTask.isPending()) {
                allUsageTask.restoreAndRun();
            }

            totalUsageMs = 0;
        } else {
            if (Statistics.isDebugMode()) {
                Logger2.log(Statistics.TAG, "继续累加使用时长");
            }
        }

        if (isOuterAd(activity)) {
            // 外部广告页面，不作（除应用外）时长统计
        } else {
            // 进入APP，APP相关统计
            resumeTimeExceptAdMs = currentTime;
            ThreadPool.removeUITaskCallbacks(exceptAdUsageTask);
            if ((currentTime - previousExceptAdResumeMs) > 30 * 1000) {
                if (Statistics.isDebugMode()) {
                    Logger2.log(Statistics.TAG, "重新开始时长统计（除应用外）");
                }
                if (exceptAdUsageTask.isPending()) {
                    exceptAdUsageTask.restoreAndRun();
                }

                totalUsageExceptAdMs = 0;
            } else {
                if (Statistics.isDebugMode()) {
                    Logger2.log(Statistics.TAG, "继续累加使用时长（除应用外）");
                }
            }
        }
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);

        long currentTime = System.currentTimeMillis();
        // Only a positive span is added, so a clock set backwards cannot lower the total. Example:
        // a resume at 1000 and a pause at 6000 add 5000 ms.
        if ((currentTime - resumeTimeMs) > 0) {
            totalUsageMs += currentTime - resumeTimeMs;
        }
        // The total is saved and marked pending before the task is scheduled, so a later onResume
        // can still send it if the delayed task never runs.
        allUsageTask.saveDuration(totalUsageMs);
        allUsageTask.setPending(true);
        ThreadPool.runUITask(allUsageTask, 30 * 1000);

        if (isOuterAd(activity)) {
            // 外部广告页面，不作（除应用外）时长统计
        } else {
            // APP相关统计
            if ((currentTime - resumeTimeExceptAdMs) > 0) {
                totalUsageExceptAdMs += currentTime - resumeTimeExceptAdMs;
            }
            exceptAdUsageTask.saveDuration(totalUsageExceptAdMs);
            exceptAdUsageTask.setPending(true);
            ThreadPool.runUITask(exceptAdUsageTask, 30 * 1000);
        }
    }


    /**
     * One report job per track. It holds the duration to send, and the all-activities track adds
     * an "all" suffix to its Prefs keys so the two instances never share keys.
     */
    public static class PendingUsageTask implements Runnable {
        public long pendingUsageMs;
        public boolean onDrawOverlays;
        public String taskKey = "PendingUsageStatisticsTask";
        public String timeKey = "PendingUsageStatisticsTime";

        public PendingUsageTask(boolean onDrawOverlays) {
            this.onDrawOverlays = onDrawOverlays;
            if (this.onDrawOverlays) {
                taskKey += "all";
                timeKey += "all";
            }
        }

        public void saveDuration(long pendingUsageMs) {
            this.pendingUsageMs = pendingUsageMs;
            Prefs.getInstance().putLong(timeKey, pendingUsageMs);
        }

        public void setPending(boolean pending) {
            Prefs.getInstance().putBoolean(taskKey, pending);
        }

        public boolean isPending() {
            return Prefs.getInstance().getBoolean(taskKey, false);
        }

        /**
         * A saved duration of zero returns before run, so nothing is reported.
         */
        public void restoreAndRun() {
            pendingUsageMs = Prefs.getInstance().getLong(timeKey, 0);
            if (pendingUsageMs == 0) {
                return;
            }
            run();
        }

        @Override
        public void run() {
            // The flag is cleared first, so even a negative duration, which returns next, is not
            // retried.
            setPending(false);

            if (pendingUsageMs < 0) {
                return;
            }
            // A cast that wraps to a negative value is clamped to Integer.MAX_VALUE.
            int sec = (int) (pendingUsageMs / 1000);
            if (sec < 0) {
                sec = Integer.MAX_VALUE;
            }

            String area = formatDuration(pendingUsageMs);
            String type = "app";
            if (onDrawOverlays) {
                type = "all";
                if (Statistics.isDebugMode()) {
                    Logger2.log(Statistics.TAG, "记录应用使用时长：" + pendingUsageMs + ", 区间：" + formatDuration(pendingUsageMs));
                }
                // Adds to the running sum that getStoredUsageMs reads.
                Prefs.getInstance().putLong(SP_KEY_USAGE_TIME_DAYS,
                    Prefs.getInstance().getLong(SP_KEY_USAGE_TIME_DAYS, 0L) + pendingUsageMs);
            } else {
                if (Statistics.isDebugMode()) {
                    Logger2.log(Statistics.TAG, "记录应用使用时长（除应用外）：" + pendingUsageMs + ", 区间：" + formatDuration(pendingUsageMs));
                }
                Prefs.getInstance().putLong(SP_KEY_USAGE_TIME_DAYS_EXCEPT_OUTER_AD,
                    Prefs.getInstance().getLong(SP_KEY_USAGE_TIME_DAYS_EXCEPT_OUTER_AD, 0L) + pendingUsageMs);
            }
            // Example: the all-activities task with 65000 ms sends all_sec "65" and all_area
            // "1-3分" to app_time, then to app_new_time or app_exist_time depending on
            // Statistics.isNewInstall.
            Analytics.track("app_time", -1, new String[]{type + "_sec", String.valueOf(sec), type + "_area", area});

            if (Statistics.isNewInstall()) {
                Analytics.track("app_new_time", -1, new String[]{type + "_sec", String.valueOf(sec), type + "_area", area});
            } else {
                Analytics.track("app_exist_time", -1, new String[]{type + "_sec", String.valueOf(sec), type + "_area", area});
            }
            // Zeroing both the field and Prefs keeps a later restoreAndRun from reporting this
            // duration twice.
            pendingUsageMs = 0;
            Prefs.getInstance().putLong(timeKey, 0);
        }
    }


}

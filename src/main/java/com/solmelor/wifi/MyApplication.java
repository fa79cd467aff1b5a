/*
 * Sets up the application when each process starts and tracks activity counts. onCreate first
 * checks StartupGuard, then sets the static instance, AppContext and MMKV, and sorts the process
 * into a type by the suffix of its name. Only types 0, 2 and 6 go on to crash-reporting setup, and
 * only type 0 registers receivers, native data classes, push and logging. The activity dispatch
 * overrides keep counters that are shared through public fields. initMainProcess and
 * initCrashReport each guard themselves with a boolean flag, so a second call does nothing.
 */
package com.solmelor.wifi;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;

import com.android.analytics.Analytics;
import com.android.app.AppContext;
import com.android.crash.CrashHandler;
import com.android.event.AppBackgroundEvent;
import com.android.fragment.AppPrefs;
import com.android.guard.StartupGuard;
import com.android.lifecycle.AppLifecycleCallbacks;
import com.android.log.LogConfig;
import com.android.log.LogUtil;
import com.android.push.HwPushManager;
import com.android.stats.Statistics;
import com.android.tools.ChannelUtil;
import com.android.util.PrefsStore;
import com.android.tools.TimeUtil;
import com.android.util.AppProcess;
import com.android.util.ProcessUtil;
import com.cleaner.util.AbsCallback;
import com.cleaner.util.AppFileItem;
import com.cleaner.util.AppJunkCategorySets;
import com.cleaner.util.AppJunkItem;
import com.cleaner.util.AppJunkPackageSets;
import com.cleaner.util.NativeUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.zentetec.common.app.BaseApplication;
import com.zentetec.common.utils.thread.ThreadPool;
import com.solmelor.wifi.base.BaseMvpActivity;
import com.solmelor.wifi.http.broacastReceiver.NetworkChangeReceiver;
import com.solmelor.wifi.mvp.view.activity.SplashActivity;
import com.solmelor.wifi.receiver.PackageChangeReceiver;
import com.solmelor.wifi.utils.PretendActiveManager;
import com.tencent.bugly.crashreport.CrashInstance;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mmkv.MMKV;
import com.umeng.commonsdk.UMConfigure;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

public class MyApplication extends BaseApplication {

    /**
     * Set by initMainProcess: on the first open it is today's date as yyyyMMdd, otherwise the
     * install date stored in AppPrefs.
     */
    public String todayDate;

    /**
     * Goes up on each start and down on each stop, so zero means no activity is currently started.
     */
    public int startedActivityCount = 0;

    /**
     * Epoch milliseconds: the current time on the first open, otherwise the value read back from
     * AppPrefs.
     */
    public long installTime;
    /**
     * Counts BaseMvpActivity instances created minus those destroyed; other activity types are not
     * counted.
     */
    public int mvpActivityCount = 0;
    /**
     * Stays null when StartupGuard.shouldSkip makes onCreate return early, because it is assigned
     * only after that check.
     */
    public static MyApplication instance;

    /**
     * Holds the result of the last checkSpecialChannel call and stays false until that method
     * runs.
     */
    public static boolean isSpecialChannel;
    public boolean initialized;
    public boolean crashInitialized;

    /**
     * Matching is exact and case-sensitive. For example "oppo" gives true and "OPPO" gives false.
     * TextUtils.equals handles null, so a null channel gives false.
     */
    public static boolean checkSpecialChannel() {
        String channel = ChannelUtil.getChannel();
        isSpecialChannel = TextUtils.equals(channel, "yyb") ||
                TextUtils.equals(channel, "huawei") ||
                TextUtils.equals(channel, "xiaomi") ||
                TextUtils.equals(channel, "oppo") ||
                TextUtils.equals(channel, "vivo");
        return isSpecialChannel;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    public static MyApplication getInstance() {
        return instance;
    }

    /**
     * Uses reflection in two independent blocks, so a failure in the first does not stop the
     * second.
     */
    public final void disableHiddenApiWarning() {
        try {
            Class<?> aClass = Class.forName("android.content.pm.PackageParser$Package");
            Constructor<?> declaredConstructor = aClass.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Sets mHiddenApiWarningShown to true on the current ActivityThread object; any
            // Throwable, such as a missing field, is swallowed so startup continues.
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Method getActivityThread = activityThreadClass.getDeclaredMethod("currentActivityThread");
            getActivityThread.setAccessible(true);
            Object activityThread = getActivityThread.invoke(null);
            Field mHiddenApiWarningShown = activityThreadClass.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Throwable e) {
        }
    }

    /**
     * The colon test runs before the suffix tests. So "com.solmelor.wifi" gives 0, even if its
     * name ended in "channel". "com.solmelor.wifi:process2" gives 2, and an unknown suffix such as
     * ":foo" gives -1, the same as an empty name.
     */
    public int getProcessType() {
        final String processName = ProcessUtil.getProcessName(this);
        if (TextUtils.isEmpty(processName)) {
            return -1;
        }
        if (!processName.contains(":")) {
            return 0;
        }
        if (processName.endsWith("process2")) {
            return 2;
        }
        if (processName.endsWith("filedownloader")) {
            return 4;
        }
        if (processName.endsWith("leakcanary")) {
            return 5;
        }
        if (processName.endsWith("channel")) {
            return 6;
        }
        return -1;
    }

    public boolean isCrashInitialized() {
        return crashInitialized;
    }

    public void initMainProcess() {
        if (initialized) {
            return;
        }
        // The flag is set before any work, so a call made while this one is still running, or
        // after it fails, returns at once.
        initialized = true;

        AppPrefs.markMmkvInit();

        // initCrashReport has its own flag, so this does nothing if onCreate already started crash
        // reporting.
        initCrashReport();

        Statistics.init(this, AppProcess.isDebug(), ChannelUtil.getChannelId(), Integer.MAX_VALUE);

        PretendActiveManager.getInstance().init();

        scheduleDelayedTasks();

        // 判断是否是安装后第一次打开
        if (AppPrefs.isNewOpen()) {
            AppPrefs.clearNewOpen();
            AppPrefs.markFirstOpen();
            installTime = System.currentTimeMillis();
            todayDate = TimeUtil.format("yyyyMMdd");
            AppPrefs.setInstallDate(this.todayDate);
            TimeUtil.format("HH");
            Analytics.onEvent("newOpen", new String[]{"ifFirst", "firstin"});
            return;
        }
        // Restores the values that were fixed on the first open.
        this.todayDate = AppPrefs.getInstallDate();
        installTime = AppPrefs.getInstallTime();
        Date installDate = new Date(installTime);
        new SimpleDateFormat("HH", Locale.getDefault()).format(installDate);
        Analytics.onEvent("newOpen", new String[]{"ifFirst", "UnFirstin"});
    }

    @Override
    public void dispatchActivityCreatedInner(Activity activity, Bundle savedInstanceState) {
        if (activity instanceof BaseMvpActivity) {
            mvpActivityCount++;
        }
        super.dispatchActivityCreatedInner(activity, savedInstanceState);
    }

    @Override
    public void dispatchActivityDestroyedInner(Activity activity) {
        if (activity instanceof BaseMvpActivity) {
            mvpActivityCount--;
        }

        super.dispatchActivityDestroyedInner(activity);
    }

    @Override
    public void dispatchActivityStartedInner(Activity activity) {
        // The count changes before super is called, so handlers reached through super already see
        // the new value.
        startedActivityCount++;
        super.dispatchActivityStartedInner(activity);
    }

    @Override
    public void dispatchActivityStoppedInner(Activity activity) {
        startedActivityCount--;
        // Example: A starts (1), B starts (2), A stops (1), B stops (0). Only the last stop posts
        // AppBackgroundEvent on the default EventBus.
        if (startedActivityCount == 0) {
            EventBus.getDefault().post(new AppBackgroundEvent());
        }
        super.dispatchActivityStoppedInner(activity);
    }

    /**
     * The flag is set before the process check, so in any process the listener is installed at
     * most once. Only process type 0 initializes Bugly and forwards uncaught exceptions to it.
     * Other processes get a listener that does nothing.
     */
    public final void initCrashReport() {
        if (crashInitialized) {
            return;
        }
        crashInitialized = true;

        if (getProcessType() == 0) {  // 只在主进程初始化Bugly
            CrashReport.initCrashReport(AppContext.get(), "YOUR_BUGLY_APP_ID", AppProcess.isDebug());
            CrashHandler.setListener(new CrashHandler.UncaughtListener() {
                @Override
                public void uncaughtException(Thread thread, Throwable ex) {
                    CrashReport.postCatchedException(ex);
                }
            });
        } else {
            CrashHandler.setListener(new CrashHandler.UncaughtListener() {
                @Override
                public void uncaughtException(Thread thread, Throwable ex) {

                }
            });
        }
    }

    public final void initPlaceholder() {
    }

    /**
     * Runs once, off the UI thread, after a delay argument of 2000.
     */
    public final void scheduleDelayedTasks() {
        ThreadPool.runOnNonUIThread(new Runnable() {
            @Override
            public void run() {
                // With the default of 0 the stored time is far in the past, so the very first run
                // always sends the event. After that it is sent at most once per calendar day,
                // because the time is then saved.
                if (!DateUtils.isToday(PrefsStore.getInstance().getLong("sp_last_into_app", 0L))) {
                    Analytics.onEvent("retainStatistics",
                            new String[]{"timeVar", new SimpleDateFormat("yyyyMMdd").format(new Date())});
                    PrefsStore.getInstance().putLong("sp_last_into_app", System.currentTimeMillis());
                }
                // Native init runs on every delayed run, whatever the daily check decided; the
                // callback only logs the status it reports.
                NativeUtil.nativeInit(new AbsCallback() {
                    @Override
                    public void result2(List<AppFileItem> list) {
                    }

                    @Override
                    public void onInit(int status) {
                        Log.i("wLog", "Application native copyFiles: " + status);
                    }
                }, System.currentTimeMillis());
            }
        }, 2000);
    }

    /**
     * Sets a global RxJava error handler that logs only the Throwable's message, not its stack
     * trace.
     */
    public final void setRxJavaErrorHandler() {
        RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                LogUtil.e("setRxJavaErrorHandler:", throwable.getMessage());
            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Returning here leaves instance, AppContext and MMKV uninitialized for this process.
        if (StartupGuard.shouldSkip(this)) {
            return;
        }
        instance = this;

        AppContext.init(getApplicationContext());

        // MMKV is initialized before the AppPrefs reads below.
        MMKV.initialize(this);

        int processType = getProcessType();

        // This runs for every process type, before the process filter below.
        if (AppPrefs.isMmkvKepAe()) {
            CrashInstance.it(this,"com.wifi365.wifi",SplashActivity.class,ProcessUtil.getProcessName(this));
        }

        // Process types 4 and 5, and unrecognized names (-1), stop here.
        if (processType != 0 && processType != 2 && processType != 6) {
            return;
        }

        initPlaceholder();

        // Crash reporting starts now if MMKV init was already marked, or the channel is not one of
        // the special five, or a privacy agreement value is stored. Otherwise it waits until
        // initMainProcess calls initCrashReport.
        if (AppPrefs.isMmkvInit() || !checkSpecialChannel() || !TextUtils.isEmpty(AppPrefs.getPrivacyAgreement())) {
            initCrashReport();
        }

        // All of the setup below runs only in the process whose name has no colon.
        if (processType == 0) {
            disableHiddenApiWarning();
            ChannelUtil.getChannel();
            HwPushManager.getInstance().init();

            boolean isDebug = AppProcess.isDebug();
            LogConfig.setDebug(isDebug);
            UMConfigure.setLogEnabled(isDebug);
            Statistics.setLogEnabled(isDebug);

            registerActivityLifecycleCallbacks(new AppLifecycleCallbacks());

            StartupGuard.install(this);
            NativeUtil.copyFiles(this);

            // Passes the fully qualified names of the three junk data classes to the native layer.
            NativeUtil.nativeRegisterDataClass(AppJunkPackageSets.class.getName(),
                    AppJunkCategorySets.class.getName(),
                    AppJunkItem.class.getName());
            setRxJavaErrorHandler();

            // 注册动态广播
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.face.camera.ACTION_STATISTIC");
            registerReceiver(new StatisticsReceiver(), filter);
            registerReceiver(new NetworkChangeReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            PackageChangeReceiver.register(this);
        }
    }

    /**
     * Reads the event id from the "EVENT" extra and optional values from the "VALUES" string-array
     * extra. An empty or missing id is ignored. A missing array sends the bare event, and an
     * even-length array such as ["k1","v1","k2","v2"] is passed on. An odd-length array such as
     * ["k1"] drops the event without any log.
     */
    public static class StatisticsReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            VdsAgent.onBroadcastReceiver(this, context, intent);
            String eventId = intent.getStringExtra("EVENT");
            if (TextUtils.isEmpty(eventId)) {
                return;
            }
            String[] values = intent.getStringArrayExtra("VALUES");
            if (values == null) {
                Analytics.onEvent(eventId);
            } else if (values.length % 2 == 0) {
                Analytics.onEvent(eventId, values);
            }
        }
    }
}

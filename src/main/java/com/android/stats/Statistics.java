/*
 * Sets up app statistics: init creates a default notification channel, decides from stored
 * first-install keys whether GrowingIO starts with a visitor user id, records the install time and
 * registers activity lifecycle callbacks. In the main process the callbacks hand each lifecycle
 * event to ActivityTracker. In any other process they send a package-restricted broadcast, which
 * MainProcessReceiver, registered only in the main process, turns back into a stub Activity and
 * feeds to the same callbacks. CustomEvent validates, trims and logs event ids and parameters,
 * gated on the shared static logEnabled flag that isLogEnabled and isDebugMode both read.
 */
package com.android.stats;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.prefs.Prefs;
import com.android.app.AppContext;
import com.android.log.Logger2;
import com.android.usage.ActivityTracker;
import com.android.util.AppProcess;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.collection.AbstractGrowingIO;
import com.growingio.android.sdk.collection.Configuration;
import com.growingio.android.sdk.collection.GrowingIO;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class Statistics {
    /**
     * Tag for all Logger2 output from this class and its nested types; TAG copies it once at class
     * initialization, so reassigning logTag later does not change TAG.
     */
    public static String logTag = "UmengStatistics";
    // UsageTimer logs under this name
    public static final String TAG = logTag;

    // Value of Context.RECEIVER_NOT_EXPORTED: only broadcasts from this app's own uid are delivered.
    private static final int RECEIVER_NOT_EXPORTED = 0x4;
    /**
     * Starts from AppProcess.isDebug() and is replaced by init's argument through setLogEnabled;
     * every log guard in this class reads it.
     */
    public static boolean logEnabled = AppProcess.isDebug();

    /**
     * Milliseconds since the epoch; stays 0 until recordInstallTime runs, and isNewInstall depends
     * on it.
     */
    public static long installTime = 0;

    /**
     * MainProcessReceiver goes through this accessor to replay forwarded events on the same
     * callback object that init registers.
     */
    public static Application.ActivityLifecycleCallbacks getLifecycleCallbacks() {
        return lifecycleCallbacks;
    }

    /**
     * Defaults to true; init may turn it off, and init starts GrowingIO and sets its user id only
     * while it is true.
     */
    public static boolean loginUserPropertyEnabled = true;
    /**
     * The context must be the Application itself, because it is cast straight to Application for
     * GrowingIO. A versionCode of 0 or less skips the first-install check and leaves
     * loginUserPropertyEnabled unchanged.
     */
    public static void init(Context context, boolean logEnabled, String channel, int versionCode) {

        // Notification channels exist from API 26 on; the channel is created only when
        // getNotificationChannel finds none, so repeated init calls keep the first channel's high
        // importance, lights, vibration and public lockscreen settings.
        if (Build.VERSION.SDK_INT >= 26){
            String channelnum = "DefaultChannelId";
            String channelname = "DefaultChannelName";
            String channeldes = "DefaultDescription";
            NotificationManager notificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel notificationChannel = notificationManager.getNotificationChannel(channelnum);
            if(notificationChannel==null){

                int importance = NotificationManager.IMPORTANCE_HIGH;
                NotificationChannel channela = new NotificationChannel(channelnum,channelname,importance);
                channela.setDescription(channeldes);
                channela.enableLights(true);
                channela.enableVibration(true);
                channela.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                notificationManager.createNotificationChannel(channela);
            }

        }
        // Scans the "um_sp" preferences for keys APP_FIRST_INSTALL_0 up to
        // APP_FIRST_INSTALL_(installed versionCode - 1). The first non-zero entry decides the flag
        // and ends the loop; if none is found, the flag keeps its prior value.
        if(versionCode > 0){
            PackageManager mPm = context.getPackageManager();
            PackageInfo pi = null;
            try {
                pi = mPm.getPackageInfo(context.getPackageName(), 0);

                int version = pi.versionCode;
                String APP_FIRST_INSTALL = "APP_FIRST_INSTALL_";
                SharedPreferences preferences = context.getSharedPreferences("um_sp", Context.MODE_PRIVATE);
                for(int i = 0; i<version; i++ ){
                    String key = APP_FIRST_INSTALL + i;
                    long value = preferences.getLong(key,0);
                    if(value != 0){
                        // The prefix "APP_FIRST_INSTALL_" is 18 characters, so substring(18)
                        // yields the number i. For example, key APP_FIRST_INSTALL_3 with
                        // versionCode 4 gives 3 >= 4, which is false, so tracking is turned off;
                        // with versionCode 3 it stays on.
                        int loginVersion = Integer.parseInt( key.substring(18));
                        Statistics.loginUserPropertyEnabled = loginVersion >= versionCode;

                        if(Statistics.isDebugMode()){
                            Logger2.debug(logTag, "use login user property:\n" + Statistics.loginUserPropertyEnabled);
                        }

                        break;
                    }
                }
            } catch (Throwable e) {
                // Any failure, such as a missing package entry or an unparsable suffix, only logs
                // in debug mode and leaves loginUserPropertyEnabled as it was.
                if(Statistics.isDebugMode()){
                    Logger2.debug(logTag, "use login user property: exception!!!");
                }
            }
        }
        if(Statistics.isDebugMode()){
            Logger2.debug(logTag, "use login user property 2:\n" + Statistics.loginUserPropertyEnabled);
        }
        // GrowingIO is started with its own debug and test modes off, OAID enabled and the
        // caller's channel, and only then does AbstractGrowingIO's instance receive the visitor id
        // from TrackingFilter as its user id.
        if(Statistics.loginUserPropertyEnabled){

            //GrowingIO
            GrowingIO.startWithConfiguration((Application) context, new Configuration()
                    .setDebugMode(false)
                    .setTestMode(false)
                    .setOAIDEnable(true)
                    .setChannel(channel)
            );
            String visitUserId = TrackingFilter.getVisitUserId();
            if(Statistics.isDebugMode()){
                Logger2.info(logTag, "visitUserId: " + visitUserId);
            }
            AbstractGrowingIO.getInstance().setUserId(visitUserId);
        }

        // The log flag is applied only here, so the debug logs earlier in init still follow the
        // previous value, which is initially AppProcess.isDebug().
        Statistics.setLogEnabled(logEnabled);
        // Registration goes through AppContext.get() rather than the context argument.
        Statistics.registerMainProcessReceiver();

        // This must come before any isNewInstall call, which reads the field it fills. The
        // callbacks registered next sit on the application context, so every activity of this
        // process reports through them from then on.
        Statistics.recordInstallTime(context);
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(lifecycleCallbacks);
        new com.android.usage.UsageTimer();

    }

    public static void setLogEnabled(boolean logEnabled) {
        Statistics.logEnabled = logEnabled;
    }

    public static boolean isLogEnabled() {
        return Statistics.logEnabled;
    }

    /**
     * 子进程中activity的生命周期通过广播转到主进程，统计工作在主进程中进行。
     */
    public static void registerMainProcessReceiver() {
        // 在主进行注册广播
        if (TrackingFilter.isMainProcess(AppContext.get())) {
            // Only broadcasts with this action, as built by sendLifecycleBroadcast in other
            // processes, reach the receiver.
            IntentFilter filter = new IntentFilter(MainProcessReceiver.ACTION_LIFE_CYCLE);
            if (Build.VERSION.SDK_INT >= 33) {
                AppContext.get().registerReceiver(new MainProcessReceiver(), filter, RECEIVER_NOT_EXPORTED);
            } else {
                // Older systems ignore the flag: only senders holding the manifest's signature permission get through.
                AppContext.get().registerReceiver(new MainProcessReceiver(), filter, AppContext.get().getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
            }
        }

    }

    /**
     * The first value found is cached under SP_KEY_INSTALL_TIME in Prefs, so later calls read it
     * back instead of querying PackageManager. That value is firstInstallTime when the package
     * lookup succeeds and the current time otherwise.
     */
    public static void recordInstallTime(Context context) {
        Statistics.installTime = Prefs.getInstance().getLong("SP_KEY_INSTALL_TIME", 0L);
        if (Statistics.installTime == 0) {
            long installTime = 0;
            PackageManager packageManager = context.getPackageManager();
            try {
                PackageInfo info = packageManager.getPackageInfo(context.getPackageName(), 0);
                if (info != null) {
                    installTime = info.firstInstallTime;
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();

            }
            // A zero here means the lookup failed or found nothing, so the time of this first call
            // is used instead; since that is never 0, a 0 is never cached.
            if (installTime == 0) {
                installTime = System.currentTimeMillis();
            }
            Statistics.installTime = installTime;

            Prefs.getInstance().putLong("SP_KEY_INSTALL_TIME", installTime);
        }
    }

    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 ms; an install 3 hours ago gives 10,800,000, so the result
     * is true. If recordInstallTime never ran, installTime is 0 and the difference is the full
     * epoch time, so the result is false.
     */
    public static boolean isNewInstall() {
        return System.currentTimeMillis() - installTime < 24 * 60 * 60 * 1000;// 一天
    }

    /**
     * Reads the same flag as isLogEnabled; init uses this name for its own debug output.
     */
    public static boolean isDebugMode() {
        return Statistics.logEnabled;
    }

    /**
     * The track methods write the event to Logger2 at warn level, and only while logging is on.
     */
    public static class CustomEvent {
        public static void trackEvent(Context context, String eventId) {
            if (Statistics.isLogEnabled()) {
                Logger2.warn(Statistics.logTag, "statistics custom event:" + eventId);
            }
        }

        /**
         * A null map is logged as the text "null".
         */
        public static void trackEvent(Context context, String eventId, Map<String, String> map) {
            if (Statistics.isLogEnabled()) {
                Logger2.warn(Statistics.logTag, "statistics custom event:" + eventId + " " + (map != null ? map.toString() : "null"));
            }
        }

        /**
         * trackEventWithDuration:事件发生唯一id,属性map，数值
         * 自定义事件-计算事件执行的时长
         */
        public static void trackEventWithDuration(Context context, String eventId, Map<String, String> map, int value) {

            if (Statistics.isLogEnabled()) {
                Logger2.warn(Statistics.logTag, "statistics custom event:" + eventId + " " + (map != null ? map.toString() : "null") + " value:" + value);
            }

            // A null map is replaced by a new one so the duration can be stored as a decimal
            // string under "duration"; a map passed in by the caller is changed in place.
            if (map == null) map = new HashMap<String, String>();
            map.put("duration", String.valueOf(value));

        }

        /**
         * eventId存在合法性检测的地方不同,打点需要eventID长度在128以下*
         */
        public static boolean isValidEventId(String id) {
            // Delegates to isEventIdLengthValid, so the limit is 128 bytes of the trimmed id, not
            // 128 characters.
            return isEventIdLengthValid(id);
        }

        /**
         * Same as trimToLength; EventBuilder calls it under this name.
         */
        public static String truncate(String string, final int maxLength) {
            return trimToLength(string, maxLength);
        }

        /**
         * 截断字符串至一定长度
         */
        public static String trimToLength(String string, final int maxLength) {

            // Null and empty strings come back unchanged. Others are trimmed first, and a result
            // of maxLength characters or more is cut to maxLength - 1: with maxLength 128, a
            // 200-character key becomes 127 characters, and an exactly 128-character key also
            // loses its last character.
            try {
                if (!TextUtils.isEmpty(string)) {
                    string = string.trim();
                    if (string.length() >= maxLength) {

                        if (Statistics.isLogEnabled()) {
                            Logger2.error(Statistics.logTag, "Event string too long > " + maxLength + " :" + string);
                        }
                        string = string.substring(0, maxLength - 1);

                    }

                }
            } catch (Exception e) {
                // The exception is swallowed and the string is returned as it stood at that point.
                if (Statistics.isLogEnabled()) {
                    e.printStackTrace();
                }
            }
            return string;
        }

        /**
         * 检测eventId是否合法，eventId的长度不超过128字节
         */
        public static boolean isEventIdLengthValid(String eventId) {
            // Whitespace-only ids pass this empty check but trim to zero bytes and fail the len <=
            // 0 test below.
            if (TextUtils.isEmpty(eventId)) {
                if (Statistics.isLogEnabled()) {
                    Logger2.error(Statistics.logTag, "Event id is empty");
                }

                return false;
            }

            try {
                // getBytes uses the platform default charset, which is UTF-8 on Android, so each
                // Chinese character counts as 3 bytes. For example, 43 such characters give 129
                // bytes and are rejected, while 128 ASCII characters pass.
                byte[] bytes = eventId.trim().getBytes();
                int len = bytes.length;
                if (len <= 0 || len > 128) {
                    if (Statistics.isLogEnabled()) {
                        Logger2.error(Statistics.logTag, "Event id is empty or too long in tracking Event:" + eventId);
                    }

                    return false;
                }
            } catch (Exception e) {
                return false;
            }

            return true;
        }

        /**
         * Collects parameters for one event and passes them to trackEvent or
         * trackEventWithDuration; params stays null until the first addParam call.
         */
        public static class EventBuilder {
            public Context context;
            public String eventId;
            public Map<String, String> params = null;

            public EventBuilder(Context context, String eventId) {
                this.context = context;
                this.eventId = eventId;
            }

            public EventBuilder addParam(String key, String value) {

                if (params == null) {
                    params = new HashMap<String, String>();
                }
                // truncate also trims, so keys are cut below 128 characters and values below 256,
                // and whitespace-only input becomes empty and is dropped.
                key = CustomEvent.truncate(key, 128);
                value = CustomEvent.truncate(value, 256);
                // A rejected pair is logged whatever logEnabled says. The map was still created
                // above, so track then uses the map overload with an empty map. A repeated key
                // overwrites its earlier value.
                if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                    Logger2.error(logTag, "Event string is empty");
                } else {
                    params.put(key, value);
                }

                return this;
            }

            public void track() {
                // The check only logs; the event is tracked either way.
                CustomEvent.isValidEventId(eventId);
                if (params == null) {
                    CustomEvent.trackEvent(context, eventId);
                } else {
                    CustomEvent.trackEvent(context, eventId, params);
                }
            }
            public void trackWithDuration(int value){
                CustomEvent.isValidEventId(eventId);
                CustomEvent.trackEventWithDuration(context, eventId,params,value);
            }

        }
    }

    /**
     * Every callback except onActivitySaveInstanceState follows one pattern: in the main process
     * it logs and calls the matching ActivityTracker method, and elsewhere it forwards the event's
     * status code by broadcast. Only resume and pause honour the INTENT_KEY_IGNORE_STATISTICS
     * extra.
     */
    public static Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityStopped(Activity activity) {
            if (TrackingFilter.isMainProcess(activity)) {
                if (Statistics.isLogEnabled()) {
                    Logger2.verbose(logTag, "onActivityStopped：" + activity.getComponentName());
                }
                ActivityTracker.getInstance().onStopped(activity);
            }else {
                MainProcessReceiver.sendLifecycleBroadcast(activity, MainProcessReceiver.ACTIVITY_STOP);
            }

        }

        @Override
        public void onActivityStarted(Activity activity) {
            if (TrackingFilter.isMainProcess(activity)) {
                if (Statistics.isLogEnabled()) {
                    Logger2.verbose(logTag, "onActivityStarted：" + activity.getComponentName());
                }
                ActivityTracker.getInstance().onStarted(activity);
            }else {
                MainProcessReceiver.sendLifecycleBroadcast(activity, MainProcessReceiver.ACTIVITY_START);
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // The ignore check runs before the process check, so an ignored activity in another
            // process is neither tracked nor forwarded. Forwarded events carry the activity's
            // intent, so the check runs again in the main process.
            Intent intent = activity.getIntent();
            //不想上报数据时需要设置如下key值为true
            if (intent != null && intent.getBooleanExtra("INTENT_KEY_IGNORE_STATISTICS", false)) {
                if (Statistics.isLogEnabled()) {
                    Logger2.verbose(logTag, "忽略该Activity基础统计， onActivityResumed：" + activity.getComponentName());
                }
                return;
            }
            if (TrackingFilter.isMainProcess(activity)) {
                if (Statistics.isLogEnabled()) {
                    Logger2.verbose(logTag, "onActivityResumed：" + activity.getComponentName());
                }
                ActivityTracker.getInstance().onResumed(activity);
            }else {
                MainProcessReceiver.sendLifecycleBroadcast(activity, MainProcessReceiver.ACTIVITY_RESUME);
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {

            // Same ignore rule as onActivityResumed, written as a positive condition; a null
            // intent counts as not ignored.
            Intent intent = activity.getIntent();
            //不想上报数据时需要设置如下key值为true
            if (intent == null || !intent.getBooleanExtra("INTENT_KEY_IGNORE_STATISTICS", false)) {

                if (TrackingFilter.isMainProcess(activity)) {
                    if (Statistics.isLogEnabled()) {
                        Logger2.verbose(logTag, "onActivityPaused：" + activity.getComponentName());
                    }
                    ActivityTracker.getInstance().onPaused(activity);
                } else {
                    MainProcessReceiver.sendLifecycleBroadcast(activity, MainProcessReceiver.ACTIVITY_PAUSE);
                }
            } else {
                if (Statistics.isLogEnabled()) {
                    Logger2.verbose(logTag, "忽略该Activity基础统计， onActivityPaused：" + activity.getComponentName());
                }
            }
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (TrackingFilter.isMainProcess(activity)) {
                if (Statistics.isLogEnabled()) {
                    Logger2.verbose(logTag, "onActivityDestroyed：" + activity.getComponentName());
                }
                ActivityTracker.getInstance().onDestroyed(activity);
            } else {
                MainProcessReceiver.sendLifecycleBroadcast(activity, MainProcessReceiver.ACTIVITY_DESTROY);
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            if (TrackingFilter.isMainProcess(activity)) {
                if (Statistics.isLogEnabled()) {
                    Logger2.verbose(logTag, "onActivityCreated：" + activity.getComponentName());
                }
                ActivityTracker.getInstance().onCreated(activity);
            }else {
                MainProcessReceiver.sendLifecycleBroadcast(activity, MainProcessReceiver.ACTIVITY_CREATE);
            }
        }
    };


    /**
     * 处理子进行的activity生命周期统计
     */
    public static class MainProcessReceiver extends BroadcastReceiver {
        /**
         * Action string shared by the filter in registerMainProcessReceiver and by
         * sendLifecycleBroadcast; both must change together.
         */
        private static final String ACTION_LIFE_CYCLE = "com.zentetec.statistics.MainProcessLifeCycleRecever";

        private static final String INTENT_KEY_PKG = "INTENT_KEY_PKG";
        private static final String INTENT_KEY_COM_NAME = "INTENT_KEY_COM_NAME";
        private static final String INTENT_KEY_ACTIVITY_INTENT = "INTENT_KEY_ACTIVITY_INTENT";
        private static final String INTENT_KEY_ACTIVITY_STATUS = "INTENT_KEY_ACTIVITY_STATUS";

        /**
         * Status codes written by sendLifecycleBroadcast and matched in onReceive. A missing
         * status extra reads as -1, matches none of them, and the broadcast is ignored.
         */
        public static final int ACTIVITY_RESUME = 1;
        public static final int ACTIVITY_PAUSE = 2;
        public static final int ACTIVITY_CREATE = 3;
        public static final int ACTIVITY_START = 4;
        public static final int ACTIVITY_STOP = 5;
        public static final int ACTIVITY_DESTROY = 6;

        @Override
        public void onReceive(Context context, Intent intent) {
            VdsAgent.onBroadcastReceiver(this, context, intent);

            if (intent != null) {
                String pack = intent.getStringExtra(INTENT_KEY_PKG);
                // Drops broadcasts whose package extra differs from this app's package, including
                // those that lack the extra.
                if (TextUtils.equals(pack, context.getPackageName())) {
                    ComponentName componentName = intent.getParcelableExtra(INTENT_KEY_COM_NAME);
                    Intent activityIntent = intent.getParcelableExtra(INTENT_KEY_ACTIVITY_INTENT);
                    int status = intent.getIntExtra(INTENT_KEY_ACTIVITY_STATUS, -1);
                    if (status == ACTIVITY_RESUME) {
                        // Each branch replays the event on the registered callbacks with a stub
                        // Activity; onActivityCreated gets a null Bundle because no Bundle is
                        // forwarded.
                        Statistics.getLifecycleCallbacks().onActivityResumed(rebuildActivity(componentName, activityIntent));
                    } else if (status == ACTIVITY_PAUSE) {
                        Statistics.getLifecycleCallbacks().onActivityPaused(rebuildActivity(componentName, activityIntent));
                    } else if (status == ACTIVITY_CREATE) {
                        Statistics.getLifecycleCallbacks().onActivityCreated(rebuildActivity(componentName, activityIntent), null);
                    } else if (status == ACTIVITY_START) {
                        Statistics.getLifecycleCallbacks().onActivityStarted(rebuildActivity(componentName, activityIntent));
                    } else if (status == ACTIVITY_STOP) {
                        Statistics.getLifecycleCallbacks().onActivityStopped(rebuildActivity(componentName, activityIntent));
                    } else if (status == ACTIVITY_DESTROY) {
                        Statistics.getLifecycleCallbacks().onActivityDestroyed(rebuildActivity(componentName, activityIntent));
                    }
                }
            }
        }

        /**
         * A bare Activity is built, and its private mComponent field is set by reflection so that
         * getComponentName reports the forwarded component. If reflection fails, the error is
         * ignored and the name stays unset. The forwarded intent is attached so the ignore extra
         * can be read again.
         */
        public final Activity rebuildActivity(ComponentName componentName, Intent intent) {
            Activity activity = new Activity();

            try {
                Field field = activity.getClass().getDeclaredField("mComponent");
                field.setAccessible(true);
                field.set(activity, componentName);
            } catch (Exception e) {
            }
            activity.setIntent(intent);

            return activity;
        }

        /**
         * setPackage limits delivery to this app's package, and the package extra repeats it for
         * the check in onReceive; the activity's own intent travels along as a parcelable extra.
         */
        public static void sendLifecycleBroadcast(Activity activity, int status) {
            Intent intent = new Intent(ACTION_LIFE_CYCLE);
            intent.setPackage(activity.getPackageName());
            intent.putExtra(INTENT_KEY_PKG, activity.getPackageName());
            intent.putExtra(INTENT_KEY_COM_NAME, activity.getComponentName());
            intent.putExtra(INTENT_KEY_ACTIVITY_INTENT, activity.getIntent());
            intent.putExtra(INTENT_KEY_ACTIVITY_STATUS, status);
            activity.sendBroadcast(intent);
        }
    }
}

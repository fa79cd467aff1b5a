/*
 * Background service that sets up the notification bar when it is created. It keeps the
 * application context in a static field, registers one NotificationBroadcastReceiver for the
 * notification actions, and shows the notification through NotificationController. It does not
 * support binding. It unregisters the receiver when destroyed.
 */
package com.solmelor.wifi.notification;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.android.analytics.Analytics;
import com.android.notify.NotificationController;
import com.android.utils.NotificationUtils;
import com.android.log.LogUtil;

public class NotificationService extends Service {

    public NotificationBroadcastReceiver receiver;
    /**
     * Static and null until the first onCreate. showNotificationItems reads it, so that method
     * depends on onCreate having run first.
     */
    public static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        // The receiver is registered before the notification is shown, so the notification's
        // action broadcasts have a listener as soon as they can be tapped.
        this.registerActionReceiver();
        this.showNotificationItems();
    }

    public final void registerActionReceiver() {
        this.receiver = new NotificationBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        // The bare package action is also accepted. The receiver handles it like any other
        // non-flash action but sends no click analytics for it.
        filter.addAction("com.wifi365.wifi");
        filter.addAction("com.wifi365.wifi.ACTION_HOME");
        filter.addAction("com.wifi365.wifi.ACTION_ACCELERATE");
        filter.addAction("com.wifi365.wifi.ACTION_FLASH");
        filter.addAction("com.wifi365.wifi.ACTION_GARBAGE_CLEAN");
        filter.addAction("com.wifi365.wifi.ACTION_SOFTWARE");
        filter.addAction("com.wifi365.wifi.ACTION_WX_CLEAN");
        this.registerReceiver(this.receiver, filter);
    }

    @Override
    public void onDestroy() {
        if (this.receiver != null) {
            this.unregisterReceiver(this.receiver);
        }

        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public final void showNotificationItems() {
        NotificationController.getInstance().showNotification(this);
        // Sends one "notiBarShow" event per item only when notifications are enabled. The six item
        // names are the same ones NotificationBroadcastReceiver reports on click.
        if (NotificationUtils.isEnabled(appContext)) {
            Analytics.onEvent("notiBarShow", new String[]{"notiItem", "homePage"});
            Analytics.onEvent("notiBarShow", new String[]{"notiItem", "junkCleaning"});
            Analytics.onEvent("notiBarShow", new String[]{"notiItem", "myPhoneSpeeding"});
            Analytics.onEvent("notiBarShow", new String[]{"notiItem", "wechatCleaning"});
            Analytics.onEvent("notiBarShow", new String[]{"notiItem", "appsManage"});
            Analytics.onEvent("notiBarShow", new String[]{"notiItem", "flashlight"});
            LogUtil.logEvent("EVENT_notiBarShow", "VALUE_homePage");
        }
    }
}

/*
 * Turns taps on the notification bar's actions into app behaviour. Any action other than the flash
 * action collapses the status bar, starts MainActivity in a new task and posts a
 * NotificationOperationEvent carrying the action string on the default EventBus. The flash action
 * opens nothing and only toggles a FlashlightHelper. After that, each of the six known actions is
 * mapped to an item name and reported as a "notiBarCLick" analytics event.
 */
package com.solmelor.wifi.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.analytics.Analytics;
import com.android.utils.FlashlightHelper;
import org.greenrobot.eventbus.EventBus;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.solmelor.wifi.bean.event.NotificationOperationEvent;
import com.solmelor.wifi.mvp.view.activity.MainActivity;

import java.lang.reflect.Method;

public class NotificationBroadcastReceiver extends BroadcastReceiver {
    public FlashlightHelper flashlightHelper;

    /**
     * Reaches collapsePanels through reflection on the "statusbar" system service. It returns
     * quietly when that service is null, and any reflection or invocation failure is printed and
     * swallowed, so the caller keeps going either way.
     */
    public static void collapseStatusBar(Context context) {
        Object statusBarManager = context.getSystemService("statusbar");
        if (statusBarManager == null) {
            return;
        }
        try {
            Class statusbarManager = Class.forName("android.app.StatusBarManager");
            Method collapse = statusbarManager.getMethod("collapsePanels");
            collapse.setAccessible(true);
            collapse.invoke(statusBarManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        VdsAgent.onBroadcastReceiver(this, context, intent);
        String action = intent.getAction();
        if (!"com.wifi365.wifi.ACTION_FLASH".equals(action)) {
            collapseStatusBar(context);
            Intent mainIntent = new Intent(context, MainActivity.class);
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(mainIntent);
            EventBus.getDefault().post(new NotificationOperationEvent(action));
        }

        // Stays "" for actions outside the switch. The bare "com.wifi365.wifi" action is one
        // example: it opens MainActivity above but reports no analytics, because the second switch
        // skips it.
        String notiItem = "";
        switch (action) {
            case "com.wifi365.wifi.ACTION_HOME":
                notiItem = "homePage";
                break;
            case "com.wifi365.wifi.ACTION_GARBAGE_CLEAN":
                notiItem = "junkCleaning";
                break;
            case "com.wifi365.wifi.ACTION_ACCELERATE":
                notiItem = "myPhoneSpeeding";
                break;
            case "com.wifi365.wifi.ACTION_WX_CLEAN":
                notiItem = "wechatCleaning";
                break;
            case "com.wifi365.wifi.ACTION_FLASH":
                // Created on the first flash broadcast and kept in the field, so later flash
                // broadcasts to the same receiver instance toggle the same helper.
                if (flashlightHelper == null) {
                    flashlightHelper = new FlashlightHelper(context);
                }
                flashlightHelper.toggle();
                notiItem = "flashlight";
                break;
            case "com.wifi365.wifi.ACTION_SOFTWARE":
                notiItem = "appsManage";
                break;
        }

        // Limits the click event to the six actions that were given an item name above.
        switch (action) {
            case "com.wifi365.wifi.ACTION_HOME":
            case "com.wifi365.wifi.ACTION_GARBAGE_CLEAN":
            case "com.wifi365.wifi.ACTION_ACCELERATE":
            case "com.wifi365.wifi.ACTION_WX_CLEAN":
            case "com.wifi365.wifi.ACTION_SOFTWARE":
            case "com.wifi365.wifi.ACTION_FLASH":
                Analytics.onEvent("notiBarCLick", new String[]{"notiItem", notiItem});
        }
    }
}

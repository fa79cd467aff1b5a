package com.solmelor.wifi.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import com.android.event.AppInstallEvent;
import com.solmelor.wifi.bean.event.AfterUninstallEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Turns the system's package broadcasts into the app's events: an installed or removed app (not
 * one being updated) becomes AppInstallEvent, a removed one also AfterUninstallEvent. Since
 * Android 8 these broadcasts reach only receivers registered at run time: the app's start
 * registers one.
 */
public class PackageChangeReceiver extends BroadcastReceiver {

    /**
     * Registers a new receiver with the given context; unregister it there when done.
     */
    public static PackageChangeReceiver register(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addDataScheme("package");
        PackageChangeReceiver receiver = new PackageChangeReceiver();
        context.registerReceiver(receiver, filter);
        return receiver;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Uri data = intent.getData();
        String packageName = data == null ? null : data.getSchemeSpecificPart();
        if (packageName == null || intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
            return;
        }
        if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
            EventBus.getDefault().post(new AfterUninstallEvent(packageName));
        }
        EventBus.getDefault().post(new AppInstallEvent());
    }
}

package com.android.tools;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.android.app.AppContext;

/**
 * The distribution channel, from the manifest's application meta-data "UMENG_CHANNEL".
 */
public class ChannelUtil {

    private static String channel;

    /**
     * The channel name, or null when the manifest names none. Read once.
     */
    public static String getChannel() {
        if (channel == null) {
            Context context = AppContext.get();
            try {
                ApplicationInfo info = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (info.metaData != null) {
                    Object value = info.metaData.get("UMENG_CHANNEL");
                    channel = value != null ? String.valueOf(value) : null;
                }
            } catch (PackageManager.NameNotFoundException e) {
                channel = null;
            }
        }
        return channel;
    }

    /**
     * The channel name for reports: "" when the manifest names none.
     */
    public static String getChannelId() {
        String id = getChannel();
        return id != null ? id : "";
    }
}

package com.android.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

/**
 * <pre>
 *     desc  : 用于获取按用户区分的SharedPreferences
 * </pre>
 */
public class PrefsHelper {

    /**
     * The app's key-value store ({@link PrefsStore}), under the name UserSession and
     * QuickCleanSettings use.
     */
    public static PrefsStore getInstance() {
        return PrefsStore.getInstance();
    }

    /**
     * 获取私有化的SharedPreferences
     *
     * @param context context
     * @param uid     the id of current user
     * @param name    the name of preference
     * @return SharedPreferences
     */
    public static SharedPreferences getPreferences(Context context, long uid, String name) {
        // A null or empty name falls back to "preference", so every caller gets a usable file
        // name.
        if (name == null || name.length() == 0) {
            name = "preference";
        }
        // 将/替换成%2F
        name = name.replaceAll(File.separator, "%2F");
        // uid 0 means shared prefs, named "global". Any other uid is hashed from its decimal
        // string. Example: package "pkg", uid 0, name "a/b" gives file "pkg_global_a%2Fb".
        String uidMd5 = (uid == 0) ? "global" : HashUtil.md5(uid + "");
        return context.getSharedPreferences(context.getPackageName() + "_" + uidMd5 + "_" + name, Context.MODE_PRIVATE);
    }

    /**
     * Same as passing uid 0, so these preferences are the shared "global" set.
     */
    public static SharedPreferences getPreferences(Context context, String name) {
        return getPreferences(context, 0, name);
    }
}

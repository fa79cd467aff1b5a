package com.android.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

/** Icons of APK files. */
public class IconUtils {

    /** The icon of the app packed in the APK at apkPath, or null when it can't be read. */
    public static Drawable loadIcon(Context context, String apkPath) {
        PackageManager pm = context.getPackageManager();
        PackageInfo info = pm.getPackageArchiveInfo(apkPath, 0);
        if (info == null || info.applicationInfo == null) {
            return null;
        }
        ApplicationInfo app = info.applicationInfo;
        app.sourceDir = apkPath;
        app.publicSourceDir = apkPath;
        try {
            return app.loadIcon(pm);
        } catch (RuntimeException e) {
            return null;
        }
    }
}

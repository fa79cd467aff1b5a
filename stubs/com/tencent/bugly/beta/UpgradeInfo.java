/*
 * Stand-in for Bugly's com.tencent.bugly.beta.UpgradeInfo (upgrade module of
 * com.tencent.bugly:crashreport_upgrade; its upgrade server can't be had here).
 * Read with Gson from the update descriptor that Beta fetches.
 */
package com.tencent.bugly.beta;

public class UpgradeInfo {
    public String title;
    public String newFeature;
    /** 2 = the update cannot be put off (the dialog hides its close button). */
    public int upgradeType;
    /** Compared with the installed versionCode: only a higher one is offered. */
    public int versionCode;
    /** Where the APK is, absolute or relative to the descriptor's URL. */
    public String apkUrl;
}

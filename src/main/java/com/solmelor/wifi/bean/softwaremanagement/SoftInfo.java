package com.solmelor.wifi.bean.softwaremanagement;

import android.graphics.drawable.Drawable;

/**
 * One installed app of the app manager: label, icon, install day ("yyyy-MM-dd"), package name,
 * last use time (0 when not used lately), size in bytes, and whether it is checked for uninstall.
 */
public class SoftInfo {
    private String name;
    private Drawable icon;
    private String firstInstallTime;
    private String packageName;
    private long lastTimeUsed;
    private long size;
    private boolean select;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public String getFirstInstallTime() {
        return firstInstallTime;
    }

    public void setFirstInstallTime(String firstInstallTime) {
        this.firstInstallTime = firstInstallTime;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public long getLastTimeUsed() {
        return lastTimeUsed;
    }

    public void setLastTimeUsed(long lastTimeUsed) {
        this.lastTimeUsed = lastTimeUsed;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}

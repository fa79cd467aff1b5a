package com.android.bean;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;

/**
 * A launchable app of the app-lock lists (AppLockItem and LockAppInfo are other names for it).
 * "Selected" on the recommend page and "locked" on the lock list are one flag. Sorted selected
 * first, then by name.
 */
public class SoftwareItem implements Comparable<SoftwareItem> {

    private final String packageName;
    private final String name;
    private final Drawable icon;
    private boolean selected;

    public SoftwareItem(String packageName, String name, Drawable icon, boolean selected) {
        this.packageName = packageName;
        this.name = name;
        this.icon = icon;
        this.selected = selected;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getName() {
        return name;
    }

    public String getLabel() {
        return getName();
    }

    public Drawable getIcon() {
        return icon;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isLocked() {
        return isSelected();
    }

    public void setLocked(boolean locked) {
        setSelected(locked);
    }

    @Override
    public int compareTo(@NonNull SoftwareItem other) {
        if (selected != other.selected) {
            return selected ? -1 : 1;
        }
        return String.valueOf(name).compareToIgnoreCase(String.valueOf(other.name));
    }
}

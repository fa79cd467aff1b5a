package com.android.bean;

import android.graphics.drawable.Drawable;

/**
 * The app-lock list's name for SoftwareItem.
 */
public class AppLockItem extends SoftwareItem {

    public AppLockItem(String packageName, String name, Drawable icon, boolean selected) {
        super(packageName, name, icon, selected);
    }
}

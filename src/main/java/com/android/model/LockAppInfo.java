package com.android.model;

import android.graphics.drawable.Drawable;

import com.android.bean.AppLockItem;

/**
 * The recommend page's name for SoftwareItem. SoftwareListModel creates these, so one item fits
 * every app-lock list.
 */
public class LockAppInfo extends AppLockItem {

    public LockAppInfo(String packageName, String name, Drawable icon, boolean selected) {
        super(packageName, name, icon, selected);
    }
}

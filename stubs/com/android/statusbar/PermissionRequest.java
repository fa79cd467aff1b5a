// Stands in for com.gyf.immersionbar.ImmersionBar under the alias
// com.android.statusbar.PermissionRequest (the names all the PermissionRequest aliases use):
// with/newRequest/create = with; setTransparent/setShowSettingsDialog = transparentStatusBar;
// setLightStatusBar/setDarkFont/setEnabled/setFinishOnDenied = statusBarDarkFont; configure =
// statusBarDarkFont(dark, alpha); setFitsWindow = fitsSystemWindows; setFullScreen = fullScreen;
// apply/request/init = init; getStatusBarHeight and setStatusBarView are ImmersionBar's.
package com.android.statusbar;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.gyf.immersionbar.ImmersionBar;

public class PermissionRequest extends ImmersionBar {
    protected PermissionRequest(Activity activity) {
        super(activity);
    }

    protected PermissionRequest(Fragment fragment) {
        super(fragment);
    }

    public static PermissionRequest with(Activity activity) {
        return new PermissionRequest(activity);
    }

    public static PermissionRequest with(Fragment fragment) {
        return new PermissionRequest(fragment);
    }

    public static PermissionRequest newRequest(Activity activity) {
        return new PermissionRequest(activity);
    }

    public static PermissionRequest newRequest(Fragment fragment) {
        return new PermissionRequest(fragment);
    }

    public static PermissionRequest create(Activity activity) {
        return new PermissionRequest(activity);
    }

    public PermissionRequest setTransparent(boolean transparent) {
        if (transparent) {
            transparentStatusBar();
        }
        return this;
    }

    public PermissionRequest setShowSettingsDialog(boolean transparent) {
        return setTransparent(transparent);
    }

    public PermissionRequest setLightStatusBar(boolean darkFont) {
        statusBarDarkFont(darkFont);
        return this;
    }

    public PermissionRequest setDarkFont(boolean darkFont) {
        return setLightStatusBar(darkFont);
    }

    public PermissionRequest setEnabled(boolean darkFont) {
        return setLightStatusBar(darkFont);
    }

    public PermissionRequest setFinishOnDenied(boolean darkFont) {
        return setLightStatusBar(darkFont);
    }

    public PermissionRequest configure(boolean darkFont, float alpha) {
        statusBarDarkFont(darkFont, alpha);
        return this;
    }

    public PermissionRequest setFitsWindow(boolean fits) {
        fitsSystemWindows(fits);
        return this;
    }

    public PermissionRequest setFullScreen(boolean fullScreen) {
        fullScreen(fullScreen);
        return this;
    }

    public void apply() {
        init();
    }

    public void request() {
        init();
    }
}

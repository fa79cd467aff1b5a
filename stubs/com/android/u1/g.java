// Stands in for com.gyf.immersionbar.ImmersionBar under the renamed name com.android.u1.g:
// a(Fragment)/b(Activity) = with, static a(Activity) = getStatusBarHeight, b(dark, alpha) and
// c(dark) = statusBarDarkFont, g(id) = statusBarView, w() = init.
package com.android.u1;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.gyf.immersionbar.ImmersionBar;

public class g extends ImmersionBar {
    protected g(Activity activity) {
        super(activity);
    }

    protected g(Fragment fragment) {
        super(fragment);
    }

    public static g a(Fragment fragment) {
        return new g(fragment);
    }

    public static g b(Activity activity) {
        return new g(activity);
    }

    public static int a(Activity activity) {
        return getStatusBarHeight(activity);
    }

    public g b(boolean darkFont, float alpha) {
        statusBarDarkFont(darkFont, alpha);
        return this;
    }

    public g c(boolean darkFont) {
        statusBarDarkFont(darkFont);
        return this;
    }

    public g g(int viewId) {
        statusBarView(viewId);
        return this;
    }

    public void w() {
        init();
    }
}

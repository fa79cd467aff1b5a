package com.android.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.android.app.AppContext;

/**
 * dp/sp to pixel conversion and screen sizes, from the application's display metrics (or the
 * system's before the application is set up). refreshMetrics re-reads them, e.g. after a rotation.
 */
public class DensityUtils {

    private static DisplayMetrics metrics;

    public static void refreshMetrics() {
        Context context = AppContext.get();
        Resources res = context != null ? context.getResources() : Resources.getSystem();
        metrics = res.getDisplayMetrics();
    }

    private static DisplayMetrics metrics() {
        if (metrics == null) {
            refreshMetrics();
        }
        return metrics;
    }

    public static int dp2px(float dp) {
        return dpToPx(dp);
    }

    public static int dp2px(Context context, float dp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()) + 0.5f);
    }

    public static int dpToPx(float dp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics()) + 0.5f);
    }

    public static float sp2px(float sp) {
        return spToPx(sp);
    }

    public static float spToPx(float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics());
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    /**
     * The system's status bar height, or 0 where the system does not give one.
     */
    public static int getStatusBarHeight() {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}

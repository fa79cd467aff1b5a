package com.android.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The screen size of a context's display, in pixels.
 */
public class ScreenUtils {

    /**
     * {width, height}.
     */
    public static int[] getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    public static int getScreenWidth(Context context) {
        return getScreenSize(context)[0];
    }
}

package com.android.util;

/**
 * Short name for {@link DensityUtils#dp2px(float)}.
 */
public class d {
    public static int a(float dp) {
        return DensityUtils.dp2px(dp);
    }
}

package com.android.g4;

import android.content.Context;

import com.android.util.DensityUtils;

/**
 * Another name for {@link DensityUtils#dp2px(Context, float)}.
 */
public class DensityUtil {
    public static int toPx(Context context, float dp) {
        return DensityUtils.dp2px(context, dp);
    }
}

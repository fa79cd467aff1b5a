/*
 * Forwards to FileSizeFormatter and DensityUtils, so common-package callers reach size text and dp
 * conversion through one class.
 */
package com.android.common;

import android.content.Context;

import com.android.junk.FileSizeFormatter;
import com.android.util.DensityUtils;

/**
 * Other names for {@link FileSizeFormatter#formatSize(double)} and
 * {@link DensityUtils#dp2px(Context, float)}.
 */
public class SizeUtils {

    /**
     * The long size widens to double for formatSize(double).
     */
    public static String formatSize(long size) {
        return FileSizeFormatter.formatSize(size);
    }

    public static int dp2px(Context context, float dp) {
        return DensityUtils.dp2px(context, dp);
    }
}

package com.android.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapUtils {

    /**
     * Decodes a drawable resource scaled to a square that holds a circle of the given radius, or null
     * when it can't be decoded.
     */
    public static Bitmap loadBitmap(Context context, int radius, int resId) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        if (bitmap == null) {
            return null;
        }
        return Bitmap.createScaledBitmap(bitmap, radius * 2, radius * 2, true);
    }
}

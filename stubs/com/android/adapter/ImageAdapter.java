package com.android.adapter;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

/**
 * Stands in for Glide's BitmapPool under the name the in-tree MainThreadHandler copy uses.
 */
public interface ImageAdapter extends BitmapPool {
}

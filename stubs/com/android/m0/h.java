package com.android.m0;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Stands in for Glide's DiskCacheStrategy constants under the renamed name: a = ALL.
 */
public final class h {
    public static final DiskCacheStrategy a = DiskCacheStrategy.ALL;
}

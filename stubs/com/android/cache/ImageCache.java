package com.android.cache;

import com.bumptech.glide.load.engine.cache.MemoryCache;

/**
 * Stands in for Glide's MemoryCache under the name the in-tree MainThreadHandler copy uses.
 */
public interface ImageCache extends MemoryCache {
}

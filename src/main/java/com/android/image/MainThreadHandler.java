/*
 * Creates a Handler bound to the main thread's Looper on construction, taking a memory cache, a
 * bitmap pool and a decode format as arguments.
 */
package com.android.image;

import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.engine.cache.MemoryCache;

public final class MainThreadHandler {

  public MainThreadHandler(final MemoryCache memoryCache, final BitmapPool bitmapPool, final DecodeFormat decodeFormat) {
    final Handler mainHandler = new Handler(Looper.getMainLooper());
  }

}

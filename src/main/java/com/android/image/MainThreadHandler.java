package com.android.image;

import android.os.Handler;
import android.os.Looper;

import com.android.adapter.ImageAdapter;
import com.android.cache.ImageCache;
import com.bumptech.glide.load.DecodeFormat;

public final class MainThreadHandler {

  public MainThreadHandler(final ImageCache s, final ImageAdapter imageAdapter, final DecodeFormat decodeFormat) {
    // Looper.getMainLooper() binds this handler to the UI thread, whichever thread runs the
    // constructor.
    final Handler mainHandler = new Handler(Looper.getMainLooper());
  }

}

package com.android.b1;

import android.content.Context;

import com.android.f0.f;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.module.AppGlideModule;

/**
 * Stands in for Glide's AppGlideModule under its renamed name: a = applyOptions.
 */
public abstract class a extends AppGlideModule {

    public void a(Context context, f builder) {
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        a(context, new f(builder));
    }
}

/*
 * Sets app-wide Glide defaults. createRequestOptions builds one options object: ARGB_8888
 * decoding, disk caching of both source and transformed data, and no animation or transformation.
 * applyOptions installs it as the default for every request, and autoClone makes later changes to
 * it work on a copy.
 */
package com.zentetec.common.imageloader;

import android.content.Context;
import android.os.Build;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;

public final class GlideAPPModule extends AppGlideModule {
    public static RequestOptions createRequestOptions() {
        RequestOptions requestOptions = new RequestOptions()
                .format(DecodeFormat.PREFER_ARGB_8888)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate().dontTransform()
                .autoClone();
        // On Android O and above, hardware bitmaps are also turned off.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? requestOptions.disallowHardwareConfig() : requestOptions;
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        builder.setDefaultRequestOptions(createRequestOptions());
    }
}

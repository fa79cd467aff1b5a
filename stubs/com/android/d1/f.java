package com.android.d1;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * Stands in for Glide's RequestOptions under its renamed name: a = format / diskCacheStrategy,
 * c = disallowHardwareConfig. b, d and e are no-arg builders whose real names are not known; they
 * are taken as dontAnimate, autoClone and dontTransform, which leave the decoded picture as it is.
 */
public class f extends RequestOptions {

    public f a(DecodeFormat format) {
        return (f) format(format);
    }

    public f a(DiskCacheStrategy strategy) {
        return (f) diskCacheStrategy(strategy);
    }

    public f b() {
        return (f) dontAnimate();
    }

    public f c() {
        return (f) disallowHardwareConfig();
    }

    public f d() {
        return (f) autoClone();
    }

    public f e() {
        return (f) dontTransform();
    }
}

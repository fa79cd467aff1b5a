package com.android.f0;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.request.RequestOptions;

/**
 * Stands in for Glide's GlideBuilder (final there, so this wraps one): a = setDefaultRequestOptions.
 */
public final class f {
    public final GlideBuilder builder;

    public f(GlideBuilder builder) {
        this.builder = builder;
    }

    public f a(RequestOptions options) {
        builder.setDefaultRequestOptions(options);
        return this;
    }
}

/*
 * Lets Glide load http and https Uris by converting each Uri to a GlideUrl and reusing a GlideUrl
 * loader taken from the registry. The factory fetches that delegate on each build call, and the
 * loader itself only filters by scheme and forwards requests.
 */
package com.android.uri;

import android.net.Uri;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Handles http and https URIs by turning them into a GlideUrl and passing the load to the
 * delegate.
 */
public class HttpUriLoader<Data> implements ModelLoader<Uri, Data> {
    /**
     * Scheme matching is an exact, case-sensitive set lookup; a Uri with no scheme yields null and
     * is not handled.
     */
    public static final Set<String> HTTP_SCHEMES = Collections.unmodifiableSet(new HashSet<>(Arrays.asList("http", "https")));
    public final ModelLoader<GlideUrl, Data> delegate;

    public HttpUriLoader(ModelLoader<GlideUrl, Data> delegate) {
        this.delegate = delegate;
    }

    /**
     * Passes width, height and options through unchanged, and returns whatever the delegate builds
     * for the Uri's full string form.
     */
    @Override // com.bumptech.glide.load.model.ModelLoader
    public ModelLoader.LoadData<Data> buildLoadData(@NonNull Uri uri, int width, int height, @NonNull Options options) {
        return this.delegate.buildLoadData(new GlideUrl(uri.toString()), width, height, options);
    }

    @Override // com.bumptech.glide.load.model.ModelLoader
    public boolean handles(@NonNull Uri uri) {
        return HTTP_SCHEMES.contains(uri.getScheme());
    }

    public static class HttpUriLoaderFactory implements ModelLoaderFactory<Uri, InputStream> {
        /**
         * Holds no resources, so there is nothing to release.
         */
        @Override // com.bumptech.glide.load.model.ModelLoaderFactory
        public void teardown() {
        }

        @Override // com.bumptech.glide.load.model.ModelLoaderFactory
        @NonNull
        public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory registry) {
            // The registry must already provide a GlideUrl to InputStream loader when this runs.
            return new HttpUriLoader<>(registry.build(GlideUrl.class, InputStream.class));
        }
    }
}

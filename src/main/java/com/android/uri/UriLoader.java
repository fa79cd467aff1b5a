/*
 * Lets Glide load local Uris with the file, android.resource and content schemes by pairing each
 * Uri with a fetcher built on a ContentResolver. One generic UriLoader does the scheme check and
 * builds the cache key, and it hands fetcher creation to a UriOpener. Each of the three nested
 * factories acts as both ModelLoaderFactory and UriOpener, so the loader it builds calls back into
 * that factory, and its resolver, on every request. They differ only in the data they produce:
 * InputStream, AssetFileDescriptor or ParcelFileDescriptor.
 */
package com.android.uri;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.AssetFileDescriptorLocalUriFetcher;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.FileDescriptorLocalUriFetcher;
import com.bumptech.glide.load.data.StreamLocalUriFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class UriLoader<Data> implements ModelLoader<Uri, Data> {
    /**
     * Scheme matching is an exact, case-sensitive set lookup, so other schemes, such as http, get
     * false from handles.
     */
    public static final Set<String> LOCAL_SCHEMES = Collections.unmodifiableSet(new HashSet<>(Arrays.asList("file", "android.resource", "content")));
    public final UriOpener<Data> opener;

    /**
     * Creates the fetcher for one Uri; the fetcher's data type decides what the loader yields.
     */
    public interface UriOpener<Data> {
        DataFetcher<Data> open(Uri uri);
    }

    public UriLoader(UriOpener<Data> uriOpener) {
        this.opener = uriOpener;
    }

    @Override // com.bumptech.glide.load.model.ModelLoader
    public boolean handles(@NonNull Uri uri) {
        return LOCAL_SCHEMES.contains(uri.getScheme());
    }

    /**
     * The cache key is the Uri alone, so requests for the same Uri at different sizes or options
     * share a key; width, height and options are not used.
     */
    @Override // com.bumptech.glide.load.model.ModelLoader
    public ModelLoader.LoadData<Data> buildLoadData(@NonNull Uri uri, int width, int height, @NonNull Options options) {
        return new ModelLoader.LoadData<>(new ObjectKey(uri), this.opener.open(uri));
    }

    public static class StreamFactory implements ModelLoaderFactory<Uri, InputStream>, UriOpener<InputStream> {
        public final ContentResolver resolver;

        /**
         * Empty because the factory holds only the resolver reference and creates nothing that
         * needs releasing.
         */
        @Override // com.bumptech.glide.load.model.ModelLoaderFactory
        public void teardown() {
        }

        public StreamFactory(ContentResolver contentResolver) {
            this.resolver = contentResolver;
        }

        @Override // com.android.uri.UriLoader.UriOpener
        public DataFetcher<InputStream> open(Uri uri) {
            return new StreamLocalUriFetcher(this.resolver, uri);
        }

        /**
         * Ignores the registry; the returned loader keeps a reference to this factory and its
         * resolver.
         */
        @Override // com.bumptech.glide.load.model.ModelLoaderFactory
        @NonNull
        public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory registry) {
            return new UriLoader<>(this);
        }
    }

    public static final class AssetFileFactory implements ModelLoaderFactory<Uri, AssetFileDescriptor>, UriOpener<AssetFileDescriptor> {
        public final ContentResolver resolver;

        @Override // com.bumptech.glide.load.model.ModelLoaderFactory
        public void teardown() {
        }

        public AssetFileFactory(ContentResolver contentResolver) {
            this.resolver = contentResolver;
        }

        @Override // com.bumptech.glide.load.model.ModelLoaderFactory
        public ModelLoader<Uri, AssetFileDescriptor> build(MultiModelLoaderFactory registry) {
            return new UriLoader<>(this);
        }

        /**
         * Wraps the resolver and Uri in Glide's asset file descriptor fetcher.
         */
        @Override // com.android.uri.UriLoader.UriOpener
        public DataFetcher<AssetFileDescriptor> open(Uri uri) {
            return new AssetFileDescriptorLocalUriFetcher(this.resolver, uri);
        }
    }

    public static class ParcelFileFactory implements ModelLoaderFactory<Uri, ParcelFileDescriptor>, UriOpener<ParcelFileDescriptor> {
        public final ContentResolver resolver;

        @Override // com.bumptech.glide.load.model.ModelLoaderFactory
        public void teardown() {
        }

        public ParcelFileFactory(ContentResolver contentResolver) {
            this.resolver = contentResolver;
        }

        /**
         * Gives Glide a ParcelFileDescriptor fetcher for the Uri through the shared resolver.
         */
        @Override // com.android.uri.UriLoader.UriOpener
        public DataFetcher<ParcelFileDescriptor> open(Uri uri) {
            return new FileDescriptorLocalUriFetcher(this.resolver, uri);
        }

        @Override // com.bumptech.glide.load.model.ModelLoaderFactory
        @NonNull
        public ModelLoader<Uri, ParcelFileDescriptor> build(MultiModelLoaderFactory registry) {
            return new UriLoader<>(this);
        }
    }
}

package com.android.fetcher;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.AssetFileDescriptorLocalUriFetcher;

/**
 * Stands in for Glide's AssetFileDescriptorLocalUriFetcher (final there, so this hands on to one):
 * opens a local URI as an AssetFileDescriptor.
 */
public class AssetFileDescriptorFetcher implements DataFetcher<AssetFileDescriptor> {
    public final AssetFileDescriptorLocalUriFetcher fetcher;

    public AssetFileDescriptorFetcher(ContentResolver resolver, Uri uri) {
        this.fetcher = new AssetFileDescriptorLocalUriFetcher(resolver, uri);
    }

    @Override
    public void loadData(Priority priority, DataCallback<? super AssetFileDescriptor> callback) {
        fetcher.loadData(priority, callback);
    }

    @Override
    public void cleanup() {
        fetcher.cleanup();
    }

    @Override
    public void cancel() {
        fetcher.cancel();
    }

    @Override
    public Class<AssetFileDescriptor> getDataClass() {
        return fetcher.getDataClass();
    }

    @Override
    public DataSource getDataSource() {
        return fetcher.getDataSource();
    }
}

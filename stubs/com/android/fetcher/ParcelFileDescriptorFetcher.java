package com.android.fetcher;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.bumptech.glide.load.data.FileDescriptorLocalUriFetcher;

/**
 * Stands in for Glide's FileDescriptorLocalUriFetcher: opens a local URI as a ParcelFileDescriptor.
 */
public class ParcelFileDescriptorFetcher extends FileDescriptorLocalUriFetcher implements DataFetcher<ParcelFileDescriptor> {

    public ParcelFileDescriptorFetcher(ContentResolver resolver, Uri uri) {
        super(resolver, uri);
    }
}

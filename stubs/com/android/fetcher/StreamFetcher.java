package com.android.fetcher;

import android.content.ContentResolver;
import android.net.Uri;

import com.bumptech.glide.load.data.StreamLocalUriFetcher;

import java.io.InputStream;

/**
 * Stands in for Glide's StreamLocalUriFetcher: opens a local URI as an InputStream.
 */
public class StreamFetcher extends StreamLocalUriFetcher implements DataFetcher<InputStream> {

    public StreamFetcher(ContentResolver resolver, Uri uri) {
        super(resolver, uri);
    }
}

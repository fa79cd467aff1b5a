package com.android.fetcher;

/**
 * Stands in for Glide's DataFetcher under the name the in-tree loader copies use.
 */
public interface DataFetcher<T> extends com.bumptech.glide.load.data.DataFetcher<T> {
}

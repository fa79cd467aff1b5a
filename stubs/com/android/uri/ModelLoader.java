package com.android.uri;

import com.android.fetcher.DataFetcher;
import com.android.load.Options;
import com.bumptech.glide.load.Key;

/**
 * Stands in for Glide's ModelLoader: turns a model into a cache key and a fetcher for its data.
 */
public interface ModelLoader<Model, Data> {

    LoadData<Data> buildLoadData(Model model, int width, int height, Options options);

    boolean handles(Model model);

    class LoadData<Data> extends com.bumptech.glide.load.model.ModelLoader.LoadData<Data> {

        public LoadData(Key sourceKey, DataFetcher<Data> fetcher) {
            super(sourceKey, fetcher);
        }
    }
}

package com.android.uri;

/**
 * Stands in for Glide's ModelLoaderFactory: builds a loader, possibly from others in the registry.
 */
public interface ModelLoaderFactory<Model, Data> {

    ModelLoader<Model, Data> build(LoaderRegistry registry);

    void teardown();
}

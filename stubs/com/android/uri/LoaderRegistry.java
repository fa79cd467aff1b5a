package com.android.uri;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for Glide's MultiModelLoaderFactory: factories are appended for a model and a data
 * class, and build returns the loader of the first one that fits.
 */
public class LoaderRegistry {
    private final List<Entry> entries = new ArrayList<>();

    public synchronized <Model, Data> LoaderRegistry append(Class<Model> modelClass, Class<Data> dataClass,
                                                            ModelLoaderFactory<Model, Data> factory) {
        entries.add(new Entry(modelClass, dataClass, factory));
        return this;
    }

    @SuppressWarnings("unchecked")
    public synchronized <Model, Data> ModelLoader<Model, Data> build(Class<Model> modelClass, Class<Data> dataClass) {
        for (Entry entry : entries) {
            if (entry.modelClass.isAssignableFrom(modelClass) && dataClass.isAssignableFrom(entry.dataClass)) {
                return ((ModelLoaderFactory<Model, Data>) entry.factory).build(this);
            }
        }
        throw new IllegalStateException("No loader for " + modelClass.getName() + " to " + dataClass.getName());
    }

    private static final class Entry {
        final Class<?> modelClass;
        final Class<?> dataClass;
        final ModelLoaderFactory<?, ?> factory;

        Entry(Class<?> modelClass, Class<?> dataClass, ModelLoaderFactory<?, ?> factory) {
            this.modelClass = modelClass;
            this.dataClass = dataClass;
            this.factory = factory;
        }
    }
}

package com.android.key;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

/**
 * Stands in for Glide's signature ObjectKey (final there, so this hands on to one): a cache key
 * equal for equal objects.
 */
public final class ObjectKey implements Key {
    public final com.bumptech.glide.signature.ObjectKey key;

    public ObjectKey(Object object) {
        this.key = new com.bumptech.glide.signature.ObjectKey(object);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        key.updateDiskCacheKey(messageDigest);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ObjectKey && key.equals(((ObjectKey) o).key);
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }
}

package com.android.common;

import java.util.Collection;
import java.util.List;

/**
 * Stands in for Glide's util.Util (final there) with the one member the in-tree trackers call.
 */
public final class Util {

    public static <T> List<T> getSnapshot(Collection<T> other) {
        return com.bumptech.glide.util.Util.getSnapshot(other);
    }
}

package com.android.load;

/**
 * Stands in for Glide's load Options (final there). The in-tree loader copies only pass it on.
 */
public final class Options {
}

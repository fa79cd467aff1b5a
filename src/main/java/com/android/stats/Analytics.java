package com.android.stats;

/**
 * Another name for {@link com.android.analytics.Analytics}; the static members are inherited.
 */
public class Analytics extends com.android.analytics.Analytics {
}

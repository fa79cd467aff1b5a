package com.android.c3;

/**
 * Another name for {@link com.android.analytics.Analytics}; the static members are inherited.
 */
public class Analytics extends com.android.analytics.Analytics {
}

package com.android.c3;

/**
 * Short name for {@link com.android.analytics.Analytics#onEventWithParams(String, String[])}.
 */
public class a {
    public static void a(String eventId, String[] keyValues) {
        com.android.analytics.Analytics.onEventWithParams(eventId, keyValues);
    }
}

package com.android.analytics;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Records an analytics event: an id, an optional int value and optional key/value pairs given as
 * one array {k1, v1, k2, v2, ...}. No analytics service is part of this build, so every event is
 * written to logcat (tag "Analytics"). All the method names are the same one operation.
 */
public class Analytics {

    private static final String TAG = "Analytics";

    public static void onEvent(String eventId) {
        record(eventId, 0, null);
    }

    public static void onEvent(String eventId, String[] keyValues) {
        record(eventId, 0, keyValues);
    }

    public static void onEventWithParams(String eventId, String[] keyValues) {
        record(eventId, 0, keyValues);
    }

    public static void track(String eventId) {
        record(eventId, 0, null);
    }

    public static void track(String eventId, String[] keyValues) {
        record(eventId, 0, keyValues);
    }

    public static void track(String eventId, int value, String[] keyValues) {
        record(eventId, value, keyValues);
    }

    public static void trackEvent(String eventId) {
        record(eventId, 0, null);
    }

    public static void trackEvent(String eventId, String[] keyValues) {
        record(eventId, 0, keyValues);
    }

    public static void trackParams(String eventId, String[] keyValues) {
        record(eventId, 0, keyValues);
    }

    public static void report(String eventId) {
        record(eventId, 0, null);
    }

    public static void report(String eventId, String[] keyValues) {
        record(eventId, 0, keyValues);
    }

    /**
     * Pairs the array up in order; an odd last key gets an empty value.
     */
    static Map<String, String> toMap(String[] keyValues) {
        Map<String, String> map = new LinkedHashMap<>();
        if (keyValues != null) {
            for (int i = 0; i < keyValues.length; i += 2) {
                map.put(keyValues[i], i + 1 < keyValues.length ? keyValues[i + 1] : "");
            }
        }
        return map;
    }

    private static void record(String eventId, int value, String[] keyValues) {
        Log.i(TAG, eventId + " " + toMap(keyValues) + (value != 0 ? " value:" + value : ""));
    }
}

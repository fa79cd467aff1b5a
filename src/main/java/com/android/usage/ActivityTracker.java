package com.android.usage;

import android.app.Activity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The main process's activity lifecycle, as Statistics relays it (including events from other
 * processes). Resumes and pauses go on to every ActivityCallback.
 */
public class ActivityTracker {

    private static final ActivityTracker instance = new ActivityTracker();

    private final List<ActivityCallback> callbacks = new CopyOnWriteArrayList<>();

    public static ActivityTracker getInstance() {
        return instance;
    }

    void addCallback(ActivityCallback callback) {
        callbacks.add(callback);
    }

    public void onCreated(Activity activity) {
    }

    public void onStarted(Activity activity) {
    }

    public void onResumed(Activity activity) {
        for (ActivityCallback callback : callbacks) {
            callback.onResume(activity);
        }
    }

    public void onPaused(Activity activity) {
        for (ActivityCallback callback : callbacks) {
            callback.onPause(activity);
        }
    }

    public void onStopped(Activity activity) {
    }

    public void onDestroyed(Activity activity) {
    }
}

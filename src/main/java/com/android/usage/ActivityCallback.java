package com.android.usage;

import android.app.Activity;

/**
 * Receives the app's activity resumes and pauses from ActivityTracker; it registers itself there
 * when created. previousResumeMs is the time of the last pause (0 before the first), so a
 * subclass comparing it right after super.onResume sees how long the app was away;
 * previousExceptAdResumeMs is the same, counting only pauses outside outer ad pages.
 */
public class ActivityCallback {

    public long previousResumeMs;
    public long previousExceptAdResumeMs;

    public ActivityCallback() {
        ActivityTracker.getInstance().addCallback(this);
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
        long now = System.currentTimeMillis();
        previousResumeMs = now;
        if (!isOuterAd(activity)) {
            previousExceptAdResumeMs = now;
        }
    }

    /**
     * Whether the activity is an outer ad page. No ad pages are part of this app build.
     */
    public boolean isOuterAd(Activity activity) {
        return false;
    }
}

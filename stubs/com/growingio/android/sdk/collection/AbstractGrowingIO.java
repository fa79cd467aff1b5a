// Stands in for GrowingIO's com.growingio.android.sdk.collection.AbstractGrowingIO (GrowingIO SDK, not
// served): the user id is only logged, nothing is sent.
package com.growingio.android.sdk.collection;

import android.util.Log;

public class AbstractGrowingIO {
    static final String TAG = "GrowingIO";
    private static final AbstractGrowingIO INSTANCE = new AbstractGrowingIO();

    public static AbstractGrowingIO getInstance() {
        return INSTANCE;
    }

    public void setUserId(String userId) {
        Log.i(TAG, "setUserId " + userId);
    }
}

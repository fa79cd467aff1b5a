// Stands in for GrowingIO's com.growingio.android.sdk.collection.GrowingIO (GrowingIO SDK, not
// served): the start is only logged, nothing is collected or sent.
package com.growingio.android.sdk.collection;

import android.app.Application;
import android.util.Log;

public class GrowingIO extends AbstractGrowingIO {
    public static AbstractGrowingIO startWithConfiguration(Application application, Configuration configuration) {
        Log.i(TAG, "start: channel=" + configuration.channel + " debug=" + configuration.debugMode
                + " test=" + configuration.testMode + " oaid=" + configuration.oaidEnabled);
        return getInstance();
    }
}

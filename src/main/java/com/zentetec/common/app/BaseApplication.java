package com.zentetec.common.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.android.app.AppContext;
import com.android.lifecycle.AppLifecycleCallbacks;

/**
 * Base of the app's Application. It sets AppContext as soon as the base context is attached, and
 * hands activity creation, start, stop and destruction to the dispatchActivity*Inner methods
 * (empty here) for subclasses to count or react to.
 */
public class BaseApplication extends Application {

    private final ActivityLifecycleCallbacks dispatcher = new AppLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            dispatchActivityCreatedInner(activity, savedInstanceState);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            dispatchActivityStartedInner(activity);
        }

        @Override
        public void onActivityStopped(Activity activity) {
            dispatchActivityStoppedInner(activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            dispatchActivityDestroyedInner(activity);
        }
    };

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        AppContext.init(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(dispatcher);
    }

    public void dispatchActivityCreatedInner(Activity activity, Bundle savedInstanceState) {
    }

    public void dispatchActivityStartedInner(Activity activity) {
    }

    public void dispatchActivityStoppedInner(Activity activity) {
    }

    public void dispatchActivityDestroyedInner(Activity activity) {
    }
}

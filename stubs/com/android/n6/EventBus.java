// Stands in for org.greenrobot.eventbus.EventBus under the alias com.android.n6.EventBus:
// getDefault().b(event) posts on the real default bus.
package com.android.n6;

public final class EventBus {
    private EventBus() {
    }

    public static c getDefault() {
        return c.d();
    }
}

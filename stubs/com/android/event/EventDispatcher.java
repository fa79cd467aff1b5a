// Stands in for org.greenrobot.eventbus.EventBus under the alias com.android.event.EventDispatcher:
// getDefault() and getInstance() are the real default bus.
package com.android.event;

import org.greenrobot.eventbus.EventBus;

public final class EventDispatcher {
    private EventDispatcher() {
    }

    public static EventBus getDefault() {
        return EventBus.getDefault();
    }

    public static EventBus getInstance() {
        return EventBus.getDefault();
    }
}

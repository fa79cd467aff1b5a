// Stands in for org.greenrobot.eventbus.EventBus under the renamed name com.android.n6.c:
// d() = getDefault(), b(event) = post, c(event) = postSticky, all on the real default bus.
package com.android.n6;

import org.greenrobot.eventbus.EventBus;

public final class c {
    private static final c DEFAULT = new c();

    private c() {
    }

    public static c d() {
        return DEFAULT;
    }

    public void b(Object event) {
        EventBus.getDefault().post(event);
    }

    public void c(Object event) {
        EventBus.getDefault().postSticky(event);
    }
}

package com.android.p2;

import android.content.Context;

/**
 * Short name for {@link com.android.app.AppContext#get()}.
 */
public class a {
    public static Context a() {
        return com.android.app.AppContext.get();
    }
}

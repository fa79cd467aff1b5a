// Stands in for butterknife.internal.Utils under the renamed name com.android.s.c the *_ViewBinding
// classes call; each method hands on to the real butterknife 8.8.1 Utils.
package com.android.s;

import android.view.View;

import butterknife.internal.Utils;

public final class c {
    private c() {
    }

    /** findRequiredView. */
    public static View a(View source, int id, String who) {
        return Utils.findRequiredView(source, id, who);
    }

    /** castView. */
    public static <T> T a(View view, int id, String who, Class<T> cls) {
        return Utils.castView(view, id, who, cls);
    }

    /** findRequiredViewAsType. */
    public static <T> T b(View source, int id, String who, Class<T> cls) {
        return Utils.findRequiredViewAsType(source, id, who, cls);
    }
}

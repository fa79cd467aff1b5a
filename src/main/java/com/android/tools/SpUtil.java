package com.android.tools;

import com.android.util.PrefsStore;

/**
 * Another name for the app's key-value store, {@link PrefsStore}.
 */
public class SpUtil {
    public static PrefsStore getInstance() {
        return PrefsStore.getInstance();
    }
}

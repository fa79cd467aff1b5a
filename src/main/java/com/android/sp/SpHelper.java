package com.android.sp;

import com.android.util.PrefsStore;

/**
 * Another name for the app's key-value store, {@link PrefsStore}.
 */
public class SpHelper {
    public static PrefsStore getInstance() {
        return PrefsStore.getInstance();
    }
}

package com.android.prefs;

import com.android.util.PrefsStore;

/**
 * Another name for the app's key-value store, {@link PrefsStore}.
 */
public class Prefs {
    public static PrefsStore getInstance() {
        return PrefsStore.getInstance();
    }
}

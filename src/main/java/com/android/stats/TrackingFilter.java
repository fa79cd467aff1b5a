package com.android.stats;

import android.content.Context;

import com.android.util.PrefsStore;
import com.android.util.ProcessUtil;

import java.util.UUID;

/**
 * Who and where the statistics track: a visitor id for this install, and whether a context runs
 * in the main process (other processes relay their events to it).
 */
public class TrackingFilter {

    private static final String KEY_VISIT_USER_ID = "visit_user_id";

    /**
     * A random id made on first use and kept in the app's store, so it is stable for the install.
     */
    public static synchronized String getVisitUserId() {
        String id = PrefsStore.getInstance().getString(KEY_VISIT_USER_ID, null);
        if (id == null || id.length() == 0) {
            id = UUID.randomUUID().toString();
            PrefsStore.getInstance().put(KEY_VISIT_USER_ID, id);
        }
        return id;
    }

    public static boolean isMainProcess(Context context) {
        return ProcessUtil.isMainProcess(context);
    }
}

package com.android.cleaner;

/**
 * Another name for the app lock's store, {@link AppLockManager}.
 */
public class CleanerManager {

    public static AppLockManager getInstance() {
        return AppLockManager.getInstance();
    }
}

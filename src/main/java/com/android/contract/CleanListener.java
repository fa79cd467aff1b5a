package com.android.contract;

/**
 * Told when a SyncPresenter pass starts and when it has finished (main thread).
 */
public interface CleanListener {

    void onSyncStart();

    void onSyncFinish();
}

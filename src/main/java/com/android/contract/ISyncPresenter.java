package com.android.contract;

/**
 * A FileScanner pass: refresh or update.
 */
public interface ISyncPresenter {

    void syncAndRefresh();

    void syncAndUpdate();
}

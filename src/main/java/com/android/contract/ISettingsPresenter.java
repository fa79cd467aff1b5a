package com.android.contract;

/**
 * The quick-clean settings the settings page and the overlay-permission dialog read and write.
 */
public interface ISettingsPresenter {

    void setAutoClean(boolean flag);

    void setNotify(boolean flag);

    boolean isAutoClean();

    boolean isNotify();
}

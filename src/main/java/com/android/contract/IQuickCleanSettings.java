package com.android.contract;

/**
 * The stored quick-clean switch and overlay-dialog state (QuickCleanSettings).
 */
public interface IQuickCleanSettings {

    boolean isSupported();

    void setQuickCleanEnabled(boolean enabled);

    boolean isQuickCleanEnabled();

    void setFloatPermissionDialogShown(boolean shown);

    void setAutoClean(boolean autoClean);
}

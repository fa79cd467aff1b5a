/*
 * Reads and writes the settings screen's two switches through the QuickCleanSettings instance.
 */
package com.android.presenter;

import android.content.Context;

import com.android.base.CleanItem;
import com.android.cleaner.QuickCleanSettings;
import com.android.contract.ISettingsPresenter;
import com.android.contract.SettingsView;

public class SettingsPresenter extends CleanItem<SettingsView> implements ISettingsPresenter {
    public QuickCleanSettings settingsModel;

    public SettingsPresenter(Context context) {
        super(context);
        settingsModel = QuickCleanSettings.getInstance();
    }

    /**
     * Stores the flag with setFloatPermissionDialogShown, while isAutoClean reads isSupported.
     */
    @Override
    public void setAutoClean(boolean flag) {
        settingsModel.setFloatPermissionDialogShown(flag);
    }

    /**
     * Calls setAutoClean only when isSupported differs from the flag, then always sets quick
     * clean. With isSupported true and flag false, both setAutoClean(false) and
     * setQuickCleanEnabled(false) run.
     */
    @Override
    public void setNotify(boolean flag) {
        boolean isA = isAutoClean();
        if (isA != flag) {
            settingsModel.setAutoClean(flag);
        }
        settingsModel.setQuickCleanEnabled(flag);
    }

    @Override
    public boolean isAutoClean() {
        return settingsModel.isSupported();
    }

    @Override
    public boolean isNotify() {
        return settingsModel.isQuickCleanEnabled();
    }
}

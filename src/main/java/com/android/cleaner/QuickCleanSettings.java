/*
 * Reads and writes the quick-clean switch and the float-permission-dialog flag as booleans in
 * PrefsHelper, through a lazily created singleton. Each call goes straight to preferences, so a
 * value written with setQuickCleanEnabled is seen by the next isQuickCleanEnabled or isSupported
 * call.
 */
package com.android.cleaner;

import com.android.contract.IQuickCleanSettings;
import com.android.util.PrefsHelper;

public class QuickCleanSettings implements IQuickCleanSettings {

    public static QuickCleanSettings instance;

    /**
     * Double-checked lazy creation that locks on this class.
     */
    public static QuickCleanSettings getInstance() {
        if (instance == null) {
            synchronized (QuickCleanSettings.class) {
                if (instance == null) {
                    instance = new QuickCleanSettings();
                }
            }
        }
        return instance;
    }

    @Override
    public boolean isSupported() {
        // Follows the stored switch state.
        return isQuickCleanEnabled();
    }

    @Override
    public void setQuickCleanEnabled(boolean enabled) {
        PrefsHelper.getInstance().putBoolean("SettingsQuickCleanSwitchState", enabled);
    }

    /**
     * Returns false until setQuickCleanEnabled has stored a value.
     */
    @Override
    public boolean isQuickCleanEnabled() {
        return PrefsHelper.getInstance().getBoolean("SettingsQuickCleanSwitchState", false);
    }

    @Override
    public void setFloatPermissionDialogShown(boolean shown) {
        PrefsHelper.getInstance().putBoolean("GrantFloatPermissionDialogState", shown);
    }

    @Override
    public void setAutoClean(boolean autoClean) {

    }
}

package com.android.contract;

/**
 * Marker for the view SettingsPresenter is attached to.
 */
public interface SettingsView {
}

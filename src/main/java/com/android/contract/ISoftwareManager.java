package com.android.contract;

/**
 * Marker of the installed-app store.
 */
public interface ISoftwareManager {
}

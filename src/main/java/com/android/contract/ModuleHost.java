package com.android.contract;

/**
 * Marker for a page that builds its presenters in initModules (a BaseMvpFragment hook).
 */
public interface ModuleHost {
}

package com.android.v3;

/**
 * Marker for a page that builds its presenters in initModules (a BaseMvpFragment hook).
 */
public interface ModuleHost {
}

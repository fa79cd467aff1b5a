package com.android.contract;

/**
 * Marker for the view AppInitPresenter is attached to.
 */
public interface AppInitView {
}

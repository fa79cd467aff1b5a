package com.android.contract;

/**
 * Marker for AppInitPresenter.
 */
public interface IAppInitPresenter {
}

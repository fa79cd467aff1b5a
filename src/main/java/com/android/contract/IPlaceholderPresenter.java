package com.android.contract;

/**
 * Marker for PlaceholderPresenter.
 */
public interface IPlaceholderPresenter {
}

package com.android.contract;

/**
 * Marker for the view PlaceholderPresenter is attached to.
 */
public interface PlaceholderView {
}

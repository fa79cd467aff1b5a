package com.android.contract;

/**
 * Marker for the view PermissionCheckPresenter is attached to.
 */
public interface PermissionCheckView {
}

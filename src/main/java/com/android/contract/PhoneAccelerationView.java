package com.android.contract;

/**
 * Marker for the phone-acceleration page; its hooks are BaseMvpFragment's.
 */
public interface PhoneAccelerationView {
}

package com.android.v3;

/**
 * Marker for the phone-cooling page; its hooks are BaseMvpFragment's.
 */
public interface PhoneCoolingView {
}

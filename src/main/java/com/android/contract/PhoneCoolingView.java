package com.android.contract;

/**
 * Marker for the phone-cooling page; its hooks are BaseMvpFragment's.
 */
public interface PhoneCoolingView {
}

package com.android.contract;

/**
 * A page that may handle the back key itself: true means it did.
 */
public interface BackPressListener {
    boolean onBackPressed();
}

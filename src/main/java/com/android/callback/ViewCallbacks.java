package com.android.callback;

/**
 * Pager positions a home page was given by MainActivity.
 */
public interface ViewCallbacks {
    int getSelectedPosition();

    int getLastPosition();
}

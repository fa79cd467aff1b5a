/*
 * Callback contract notified with a new width and height after a size change.
 */
package com.android.listener;

public interface SizeListener {
    void onSizeChanged(int w, int h);
}

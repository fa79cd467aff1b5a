/*
 * Callback contract reporting a page number together with a progress value and a total.
 */
package com.android.listener;

public interface PositionListener {
    void onPosition(int page, float progress, float total);
}

/*
 * Callback contract for painting onto a Canvas, given x, water and w values.
 */
package com.android.listener;

import android.graphics.Canvas;

public interface Drawer {
    void draw(Canvas canvas, float x, float water, int w);
}

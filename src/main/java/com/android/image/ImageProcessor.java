package com.android.image;

import android.graphics.Canvas;

/**
 * Prepares the canvas an ExtendImageView draws its image on (e.g. clips it).
 */
public interface ImageProcessor {
    void process(Canvas canvas, int width, int height);
}

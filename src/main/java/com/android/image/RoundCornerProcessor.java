package com.android.image;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;

/**
 * Clips the image to a rounded rectangle: one radius for all corners, or eight values (x and y
 * for top-left, top-right, bottom-right, bottom-left) as Path.addRoundRect takes them.
 */
public class RoundCornerProcessor implements ImageProcessor {

    private final Path path = new Path();
    private final RectF rect = new RectF();
    private float[] radii;

    public RoundCornerProcessor(int radius) {
        setRadius(radius);
    }

    public RoundCornerProcessor(float[] radii) {
        this.radii = radii.clone();
    }

    public void setRadius(int radius) {
        radii = new float[8];
        java.util.Arrays.fill(radii, radius);
    }

    @Override
    public void process(Canvas canvas, int width, int height) {
        rect.set(0, 0, width, height);
        path.reset();
        path.addRoundRect(rect, radii, Path.Direction.CW);
        canvas.clipPath(path);
    }
}

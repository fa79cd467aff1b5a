/*
 * Draws lock points as circles for GestureRenderer, either as a thin outlined ring or as a filled
 * center dot inside a thicker ring. Each method changes the shared paint's style and stroke width,
 * draws, and then restores both values, so later users of that paint see it unchanged.
 */
package com.android.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.android.point.LockPoint;

public class CircleRenderer extends GestureRenderer {
    /**
     * Draws a ring at the point's radius; with radius 96 the stroke width is 3.
     */
    @Override // com.android.renderer.GestureRenderer
    public void drawOutlineRing(LockPoint point, Canvas canvas, Paint paint) {
        Paint.Style style = paint.getStyle();
        float strokeWidth = paint.getStrokeWidth();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(point.radius / 32);
        canvas.drawCircle(point.x, point.y, point.radius, paint);
        paint.setStyle(style);
        paint.setStrokeWidth(strokeWidth);
    }

    /**
     * Draws a center dot at a third of the radius plus a ring with stroke radius/16; radius 96
     * gives a dot of radius 32 and a stroke of 6.
     */
    @Override // com.android.renderer.GestureRenderer
    public void drawSolidRing(LockPoint point, Canvas canvas, Paint paint) {
        Paint.Style style = paint.getStyle();
        float strokeWidth = paint.getStrokeWidth();
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(point.x, point.y, point.radius / 3, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(point.radius / 16);
        canvas.drawCircle(point.x, point.y, point.radius, paint);
        paint.setStyle(style);
        paint.setStrokeWidth(strokeWidth);
    }

    /**
     * Draws exactly the same shapes as drawSolidRing; only the paint passed in differs.
     */
    @Override // com.android.renderer.GestureRenderer
    public void drawFilledRing(LockPoint point, Canvas canvas, Paint paint) {
        Paint.Style style = paint.getStyle();
        float strokeWidth = paint.getStrokeWidth();
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(point.x, point.y, point.radius / 3, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(point.radius / 16);
        canvas.drawCircle(point.x, point.y, point.radius, paint);
        paint.setStyle(style);
        paint.setStrokeWidth(strokeWidth);
    }
}

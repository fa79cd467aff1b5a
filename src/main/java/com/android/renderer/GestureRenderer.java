/*
 * Renders a 3x3 gesture lock onto a Canvas. It holds three anti-aliased paints and optional
 * bitmaps for the normal, wrong and right states, and it draws the grid lines, the cells and the
 * connecting path. setup must run first, because it stores the lock view whose radius sizes the
 * bitmaps and the masking layer. drawCells uses the bitmap loaded for a state when there is one,
 * and otherwise calls one of the three abstract ring methods that subclasses implement.
 */
package com.android.renderer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.support.annotation.ColorInt;

import com.android.point.LockPoint;
import com.android.util.BitmapUtils;
import com.wangnan.library.GestureLockView;

import java.util.List;

public abstract class GestureRenderer {
    public Bitmap defaultBitmap;
    public GestureLockView lockView;
    public Bitmap rightBitmap;
    public Bitmap wrongBitmap;
    /**
     * Flag 1 is Paint.ANTI_ALIAS_FLAG. These three paints are shared by every draw method, so any
     * code that changes them must restore them.
     */
    public final Paint normalPaint = new Paint(1);
    public final Paint wrongPaint = new Paint(1);
    public final Paint rightPaint = new Paint(1);

    public abstract void drawFilledRing(LockPoint point, Canvas canvas, Paint paint);

    public abstract void drawOutlineRing(LockPoint point, Canvas canvas, Paint paint);

    public abstract void drawSolidRing(LockPoint point, Canvas canvas, Paint paint);

    /**
     * Assigns lockView before the loads because each load reads lockView.getRadius(). A resource
     * id of 0 leaves that state without a bitmap, so drawCells falls back to the ring methods.
     */
    public void setup(GestureLockView gestureLockView, Context context, int normalColor, int wrongColor, int rightColor, int defaultBitmapRes, int wrongBitmapRes, int rightBitmapRes) {
        this.lockView = gestureLockView;
        setNormalColor(normalColor);
        setWrongColor(wrongColor);
        setRightColor(rightColor);
        loadDefaultBitmap(context, this.lockView.getRadius(), defaultBitmapRes);
        loadWrongBitmap(context, this.lockView.getRadius(), wrongBitmapRes);
        loadRightBitmap(context, this.lockView.getRadius(), rightBitmapRes);
    }

    public void setNormalColor(@ColorInt int color) {
        this.normalPaint.setColor(color);
    }

    public void setWrongColor(@ColorInt int color) {
        this.wrongPaint.setColor(color);
    }

    /**
     * Like the wrong and right loaders, this replaces any earlier bitmap, and resId 0 clears it to
     * null.
     */
    public void loadDefaultBitmap(Context context, int radius, int resId) {
        if (resId != 0) {
            this.defaultBitmap = BitmapUtils.loadBitmap(context, radius, resId);
        } else {
            this.defaultBitmap = null;
        }
    }

    public void loadWrongBitmap(Context context, int radius, int resId) {
        if (resId != 0) {
            this.wrongBitmap = BitmapUtils.loadBitmap(context, radius, resId);
        } else {
            this.wrongBitmap = null;
        }
    }

    public void setRightColor(@ColorInt int color) {
        this.rightPaint.setColor(color);
    }

    public void loadRightBitmap(Context context, int radius, int resId) {
        if (resId != 0) {
            this.rightBitmap = BitmapUtils.loadBitmap(context, radius, resId);
        } else {
            this.rightBitmap = null;
        }
    }

    /**
     * Draws four horizontal and four vertical lines in normalPaint: the outer border and two inner
     * dividers of a size-by-size square. The thirds use integer division before conversion, so
     * size 100 gives lines at 0, 33, 66 and 99. The closing lines sit at size - 1 and run only to
     * size - 1.
     */
    public final void drawGrid(int size, Canvas canvas) {
        float full = size;
        canvas.drawLine(0.0f, 0.0f, full, 0.0f, this.normalPaint);
        float third = size / 3;
        canvas.drawLine(0.0f, third, full, third, this.normalPaint);
        float twoThirds = (size * 2) / 3;
        canvas.drawLine(0.0f, twoThirds, full, twoThirds, this.normalPaint);
        float last = size - 1;
        canvas.drawLine(0.0f, last, last, last, this.normalPaint);
        canvas.drawLine(0.0f, 0.0f, 0.0f, full, this.normalPaint);
        canvas.drawLine(third, 0.0f, third, full, this.normalPaint);
        canvas.drawLine(twoThirds, 0.0f, twoThirds, full, this.normalPaint);
        canvas.drawLine(last, 0.0f, last, last, this.normalPaint);
    }

    /**
     * Reads rows and columns 0 to 2, so points must be at least 3x3. State 1 uses the default
     * bitmap or an outline ring, state 2 the wrong bitmap or a solid ring, and state 3 the right
     * bitmap or a filled ring. Any other state draws nothing for that point.
     */
    public final void drawCells(LockPoint[][] points, Canvas canvas) {
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                LockPoint point = points[row][column];
                int state = point.state;
                if (state == 1) {
                    if (this.defaultBitmap != null) {
                        drawCellWithBitmap(point, point.radius, this.defaultBitmap, canvas, this.normalPaint);
                    } else {
                        drawOutlineRing(point, canvas, this.normalPaint);
                    }
                } else if (state == 2) {
                    if (this.wrongBitmap != null) {
                        drawCellWithBitmap(point, point.radius, this.wrongBitmap, canvas, this.wrongPaint);
                    } else {
                        drawSolidRing(point, canvas, this.wrongPaint);
                    }
                } else if (state == 3) {
                    if (this.rightBitmap != null) {
                        drawCellWithBitmap(point, point.radius, this.rightBitmap, canvas, this.rightPaint);
                    } else {
                        drawFilledRing(point, canvas, this.rightPaint);
                    }
                }
            }
        }
    }

    /**
     * When lockView.f() returns true, the bitmap is masked to a circle of the given radius.
     * Otherwise it is drawn unmasked, with its top-left corner radius to the left of and above the
     * point.
     */
    public final void drawCellWithBitmap(LockPoint point, int radius, Bitmap bitmap, Canvas canvas, Paint paint) {
        if (this.lockView.f()) {
            // Clip the bitmap to the circle: draw the circle on a separate layer, then the bitmap with SRC_IN.
            int saveLayer = canvas.saveLayer(new RectF(point.x - this.lockView.getRadius(), point.y - this.lockView.getRadius(), point.x + this.lockView.getRadius(), point.y + this.lockView.getRadius()), paint, 31);
            canvas.drawCircle(point.x, point.y, radius, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, point.x - this.lockView.getRadius(), point.y - this.lockView.getRadius(), paint);
            // Clears the transfer mode from the shared paint so that later circles and lines draw
            // normally.
            paint.setXfermode(null);
            // Restoring the layer composites the masked bitmap onto the canvas.
            canvas.restoreToCount(saveLayer);
            return;
        }
        canvas.drawBitmap(bitmap, point.x - radius, point.y - radius, null);
    }

    /**
     * Does nothing for an empty list, or when the first point's state is neither 2 nor 3. The
     * stroke paint is a copy, so the shared paints keep their style and width.
     */
    public void drawPathLine(List<LockPoint> points, float endX, float endY, int lineWidth, Canvas canvas) {
        if (points.size() <= 0) {
            return;
        }
        Path buildPath = buildPath(points, endX, endY);
        int state = points.get(0).state;
        if (state == 2) {
            Paint paint = new Paint(this.wrongPaint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(lineWidth);
            canvas.drawPath(buildPath, paint);
        } else if (state == 3) {
            Paint paint2 = new Paint(this.rightPaint);
            paint2.setStyle(Paint.Style.STROKE);
            paint2.setStrokeWidth(lineWidth);
            canvas.drawPath(buildPath, paint2);
        }
    }

    /**
     * Moves to the first point, draws straight segments through the rest in order, then draws one
     * more segment to (endX, endY). Points (0,0) and (10,0) with end (15,5) give 0,0 to 10,0 to
     * 15,5.
     */
    public final Path buildPath(List<LockPoint> points, float endX, float endY) {
        Path path = new Path();
        int i = 0;
        while (i < points.size()) {
            LockPoint point = points.get(i);
            if (i == 0) {
                path.moveTo(point.x, point.y);
            } else {
                path.lineTo(point.x, point.y);
            }
            i++;
        }
        path.lineTo(endX, endY);
        return path;
    }
}

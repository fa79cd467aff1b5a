/*
 * Draws a 270° stroked arc whose start angle comes from a looping 0–360 ValueAnimator: each tick
 * stores the angle and invalidates, and draw reads it. start and stop only drive the animator, and
 * alpha and the colour filter go to the single shared Paint, so they affect the whole arc.
 */
package com.solmelor.wifi.widget.circularprogress;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

/**
 * A loading spinner: an arc of the given colour and stroke width that turns once a second while
 * started.
 */
public class CircularProgressDrawable extends Drawable implements Animatable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private final ValueAnimator rotation = ValueAnimator.ofFloat(0f, 360f);
    /**
     * Start angle of the arc in degrees, 0 to 360, written on each animation frame and read by
     * draw.
     */
    private float angle;

    public CircularProgressDrawable(int color, int borderWidth) {
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(borderWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
        rotation.setDuration(1000);
        rotation.setRepeatCount(ValueAnimator.INFINITE);
        rotation.setInterpolator(new LinearInterpolator());
        // Without invalidateSelf the angle would change but the host view would not redraw, so the
        // arc would stand still.
        rotation.addUpdateListener(animation -> {
            angle = (float) animation.getAnimatedValue();
            invalidateSelf();
        });
    }

    @Override
    public void draw(Canvas canvas) {
        // The stroke is centred on the arc path, so insetting by half its width keeps all of it
        // inside the bounds; width 8 in bounds 0..100 puts the path on 4..96.
        float inset = paint.getStrokeWidth() / 2;
        arcBounds.set(getBounds());
        arcBounds.inset(inset, inset);
        canvas.drawArc(arcBounds, angle, 270f, false, paint);
    }

    @Override
    public void start() {
        // Prevents a second start from restarting the rotation at 0° and making the arc jump.
        if (!rotation.isStarted()) {
            rotation.start();
        }
    }

    @Override
    public void stop() {
        rotation.cancel();
    }

    @Override
    public boolean isRunning() {
        return rotation.isRunning();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Translucent because the arc covers only part of its bounds and the paint may carry
        // alpha.
        return PixelFormat.TRANSLUCENT;
    }
}

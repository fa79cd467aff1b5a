/*
 * Stand-in for GestureLockView (com.wangnan.library.GestureLockView, not served on Maven Central): a 3x3 grid
 * that turns a touch path into the digits of the cells it crossed (0-8, row by row) for its
 * LockPatternListener. It draws through the app's renderer (com.android.renderer.CircleRenderer) and keeps
 * the names the app calls: a(long) shows the pattern as wrong then clears it, b() clears, f() tells whether
 * cell bitmaps are clipped to their circle.
 */
package com.wangnan.library;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.android.gesture.LockPatternListener;
import com.android.point.LockPoint;
import com.android.renderer.CircleRenderer;
import com.android.renderer.GestureRenderer;

import java.util.ArrayList;
import java.util.List;

public class GestureLockView extends View {
    public static final int NORMAL_COLOR = 0xFFB0B7C3;
    public static final int PRESSED_COLOR = 0xFF2F80ED;
    public static final int ERROR_COLOR = 0xFFE53935;

    private final LockPoint[][] points = new LockPoint[3][3];
    private final List<LockPoint> pattern = new ArrayList<>();
    private final GestureRenderer renderer = new CircleRenderer();
    private final Runnable clearTask = this::b;
    private LockPatternListener listener;
    private int radius;
    private float endX;
    private float endY;

    public GestureLockView(Context context) {
        this(context, null);
    }

    public GestureLockView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GestureLockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setGestureLockListener(LockPatternListener listener) {
        this.listener = listener;
    }

    public int getRadius() {
        return radius;
    }

    /** Cell bitmaps are drawn as they are, never clipped. */
    public boolean f() {
        return false;
    }

    /** Shows the current pattern as wrong, then clears it after delayMillis. */
    public void a(long delayMillis) {
        for (LockPoint point : pattern) {
            point.state = LockPoint.ERROR;
        }
        invalidate();
        removeCallbacks(clearTask);
        postDelayed(clearTask, delayMillis);
    }

    public void b() {
        removeCallbacks(clearTask);
        for (LockPoint point : pattern) {
            point.state = LockPoint.NORMAL;
        }
        pattern.clear();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int size = Math.min(getMeasuredWidth(), getMeasuredHeight());
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int cell = Math.min(w, h) / 3;
        radius = cell * 3 / 10;
        pattern.clear();
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                points[row][column] = new LockPoint(cell * column + cell / 2, cell * row + cell / 2, radius, row * 3 + column);
            }
        }
        renderer.setup(this, getContext(), NORMAL_COLOR, PRESSED_COLOR, ERROR_COLOR, 0, 0, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (points[0][0] == null) {
            return;
        }
        renderer.drawCells(points, canvas);
        renderer.drawPathLine(pattern, endX, endY, Math.max(1, radius / 10), canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (points[0][0] == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                b();
                if (listener != null) {
                    listener.onPatternStart();
                }
                track(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                for (int i = 0; i < event.getHistorySize(); i++) {
                    track(event.getHistoricalX(i), event.getHistoricalY(i));
                }
                track(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_CANCEL:
                b();
                break;
            case MotionEvent.ACTION_UP:
                track(event.getX(), event.getY());
                if (!pattern.isEmpty()) {
                    LockPoint last = pattern.get(pattern.size() - 1);
                    endX = last.x;
                    endY = last.y;
                }
                invalidate();
                if (listener != null) {
                    listener.onPatternComplete(digits());
                }
                break;
            default:
                return false;
        }
        return true;
    }

    /** Adds the cell under (x, y) the first time the path reaches it. */
    private void track(float x, float y) {
        endX = x;
        endY = y;
        for (LockPoint[] row : points) {
            for (LockPoint point : row) {
                float dx = x - point.x;
                float dy = y - point.y;
                if (point.state == LockPoint.NORMAL && dx * dx + dy * dy <= radius * radius) {
                    point.state = LockPoint.PRESSED;
                    pattern.add(point);
                    if (listener != null) {
                        listener.onPatternProgress(digits());
                    }
                }
            }
        }
        invalidate();
    }

    private String digits() {
        StringBuilder digits = new StringBuilder();
        for (LockPoint point : pattern) {
            digits.append(point.index);
        }
        return digits.toString();
    }
}

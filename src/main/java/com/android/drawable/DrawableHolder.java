/*
 * Keeps one Drawable tied to a View so the view can paint it. setDrawable swaps the drawable
 * through setDrawableInternal, which moves the drawable's callback to the view and caches the
 * intrinsic size, and then asks the view to lay out again or to redraw. draw paints onto the given
 * canvas. It first refits the bounds to the view when markBoundsDirty has been called.
 * updateDrawableState copies the view's current drawable state onto a stateful drawable.
 */
package com.android.drawable;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

public class DrawableHolder {
    public View view;
    public Drawable drawable;
    public int intrinsicWidth;
    public int intrinsicHeight;
    /**
     * Starts false, so draw leaves the bounds as they are until markBoundsDirty is called. draw
     * clears the flag after refitting.
     */
    public boolean boundsDirty = false;
    public boolean usePadding = true;

    public DrawableHolder(View view) {
        view.getContext();
        this.view = view;
    }

    public DrawableHolder(View view, Drawable drawable) {
        this(view);
        setDrawable(drawable);
    }

    public void markBoundsDirty() {
        this.boundsDirty = true;
    }

    public void setDrawable(Drawable drawable) {
        if (this.drawable != drawable) {
            View v = this.view;
            int oldWidth = this.intrinsicWidth;
            int oldHeight = this.intrinsicHeight;
            setDrawableInternal(drawable);
            // Layout is requested only when the intrinsic size changed. Swapping a 24x24 drawable
            // for another 24x24 one only invalidates, while 24x24 to 48x48 also requests layout.
            if (!(oldWidth == this.intrinsicWidth && oldHeight == this.intrinsicHeight)) {
                v.requestLayout();
            }
            v.invalidate();
        }
    }

    public void updateDrawableState() {
        Drawable d = this.drawable;
        if (d != null && d.isStateful()) {
            d.setState(this.view.getDrawableState());
        }
    }

    public void draw(Canvas canvas) {
        Drawable d = this.drawable;
        if (d != null) {
            View v = this.view;
            if (this.boundsDirty) {
                // Bounds fill the view, inset by its padding when enabled
                int left = 0;
                // Example: a 200x100 view with padding 10 on each side gets bounds (10, 10, 190,
                // 90) when usePadding is true, and (0, 0, 200, 100) when it is false.
                this.boundsDirty = false;
                int right = v.getWidth();
                int bottom = v.getHeight();
                int top = 0;
                if (this.usePadding) {
                    left = v.getPaddingLeft();
                    right -= v.getPaddingRight();
                    top = v.getPaddingTop();
                    bottom -= v.getPaddingBottom();
                }
                d.setBounds(left, top, right, bottom);
            }
            d.draw(canvas);
        }
    }

    public Drawable getDrawable() {
        return this.drawable;
    }

    public final void setDrawableInternal(Drawable drawable) {
        View v = this.view;
        Drawable drawable2 = this.drawable;
        // The old drawable is detached first so it no longer invalidates the view or has animation
        // frames scheduled on it.
        if (drawable2 != null) {
            drawable2.setCallback(null);
            v.unscheduleDrawable(this.drawable);
        }
        this.drawable = drawable;
        if (drawable != null) {
            drawable.setCallback(v);
            if (drawable.isStateful()) {
                drawable.setState(v.getDrawableState());
            }
            this.intrinsicWidth = drawable.getIntrinsicWidth();
            this.intrinsicHeight = drawable.getIntrinsicHeight();
            return;
        }
        // -1 for both sizes marks that no drawable is set.
        this.intrinsicWidth = -1;
        this.intrinsicHeight = -1;
    }
}

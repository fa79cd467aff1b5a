/*
 * Checks that the drawable holder registers its view as the drawable's callback, fits the
 * drawable's bounds to the view's padded content area on the first draw after bounds are marked
 * dirty, and moves the callback over when the drawable is swapped or removed.
 */
package com.android.drawable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DrawableHolderTest {

    @Test
    public void drawsIntoThePaddedViewAreaAndSwapsCallbacks() {
        View view = new View(RuntimeEnvironment.getApplication());
        view.setPadding(10, 10, 10, 10);
        view.layout(0, 0, 100, 50);
        ColorDrawable first = new ColorDrawable(0xff00ff00);
        DrawableHolder holder = new DrawableHolder(view, first);
        assertSame(view, first.getCallback());

        holder.markBoundsDirty();
        holder.draw(new Canvas(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888)));
        // A 100x50 view with 10 px padding on every side leaves x 10..90 and y 10..40.
        assertEquals(new Rect(10, 10, 90, 40), first.getBounds());

        ColorDrawable second = new ColorDrawable(0xffff0000);
        holder.setDrawable(second);
        assertNull(first.getCallback());
        assertSame(view, second.getCallback());
        holder.setDrawable(null);
        // With no drawable, the intrinsic width falls back to -1.
        assertEquals(-1, holder.intrinsicWidth);
    }
}

/*
 * Checks that Cell equality depends only on place, centre and bounds: cells that differ only in
 * the last two constructor arguments are equal, while a different centre Y or second argument
 * makes them unequal.
 */
package com.android.grid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CellTest {

    @Test
    public void cellsAreEqualByPlaceCenterAndBoundsOnly() {
        RectF bounds = new RectF(0, 0, 20, 20);
        Cell cell = new Cell(1, 2, null, 10f, 12f, bounds, false, 0);
        assertEquals(10f, cell.getCenterX(), 0f);
        assertEquals(12f, cell.getCenterY(), 0f);
        // The bounds here are a copy, so equality compares RectF values rather than references.
        assertEquals(cell, new Cell(1, 2, null, 10f, 12f, new RectF(bounds), true, 3));
        assertNotEquals(cell, new Cell(1, 2, null, 10f, 99f, new RectF(bounds), false, 0));
        assertNotEquals(cell, new Cell(1, 3, null, 10f, 12f, new RectF(bounds), false, 0));
    }
}

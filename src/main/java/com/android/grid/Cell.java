/*
 * Holds one cell of a grid as a plain mutable record: row and column indices, a bitmap, a center
 * point, bounds, a selection flag and an integer state. The fields are public and are also exposed
 * through getters, and equals reads the other cell through those getters.
 */
package com.android.grid;

import android.graphics.Bitmap;
import android.graphics.RectF;

public class Cell {
    public Bitmap bitmap;
    public RectF bounds;
    public float centerX;
    public float centerY;
    public int column;
    public int row;
    public boolean selected;
    public int state;

    public float getCenterY() {
        return this.centerY;
    }

    public int getRow() {
        return this.row;
    }

    public RectF getBounds() {
        return this.bounds;
    }

    public Bitmap getBitmap() {
        return this.bitmap;
    }

    public int getState() {
        return this.state;
    }

    /**
     * Stores every argument as given; bounds is kept by reference, so later edits to that RectF
     * show up in this cell.
     */
    public Cell(int row, int column, Bitmap bitmap, float centerX, float centerY, RectF bounds, boolean selected, int state) {
        this.row = row;
        this.column = column;
        this.bitmap = bitmap;
        this.centerX = centerX;
        this.centerY = centerY;
        this.bounds = bounds;
        this.selected = selected;
        this.state = state;
    }

    public int getColumn() {
        return this.column;
    }

    public float getCenterX() {
        return this.centerX;
    }

    public boolean isSelected() {
        return this.selected;
    }

    /**
     * Equality ignores bitmap, selected and state; two cells match when row, column, center and
     * all four bounds edges are exactly equal, and a non-Cell argument gives false.
     */
    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (!(obj instanceof Cell)) {
            return false;
        }
        Cell cell = (Cell) obj;
        return cell.getColumn() == this.column && cell.getRow() == this.row && cell.getCenterX() == this.centerX && cell.getCenterY() == this.centerY && cell.getBounds().left == this.bounds.left && cell.getBounds().right == this.bounds.right && cell.getBounds().top == this.bounds.top && cell.getBounds().bottom == this.bounds.bottom;
    }
}

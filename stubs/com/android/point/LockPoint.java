/*
 * Stand-in for GestureLockView's cell model (com.wangnan.library.model.Point, not served on Maven Central)
 * under the app's name: centre, radius and state of one of the 3x3 cells.
 */
package com.android.point;

public class LockPoint {
    /** States as com.android.renderer.GestureRenderer draws them. */
    public static final int NORMAL = 1;
    public static final int PRESSED = 2;
    public static final int ERROR = 3;

    public int x;
    public int y;
    public int radius;
    public int state = NORMAL;
    /** The digit the cell adds to the pattern. */
    public int index;

    public LockPoint(int x, int y, int radius, int index) {
        this.x = x;
        this.y = y;
        this.radius = radius;
        this.index = index;
    }
}

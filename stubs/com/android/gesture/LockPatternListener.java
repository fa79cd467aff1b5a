/*
 * Stand-in for GestureLockView's listener (com.wangnan.library.listener.OnGestureLockListener, not served on
 * Maven Central) under the app's name. The pattern is the string of cell digits, 0-8 row by row.
 */
package com.android.gesture;

public interface LockPatternListener {
    void onPatternStart();

    void onPatternProgress(String result);

    void onPatternComplete(String result);
}

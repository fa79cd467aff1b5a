/*
 * Callback contract that is handed a MotionEvent and returns a boolean result.
 */
package com.android.listener;

import android.view.MotionEvent;

public interface TouchListener {
    boolean onTouch(MotionEvent type);
}

package com.wangnan.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.android.gesture.LockPatternListener;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

/** A path over four cells gives their digits and is drawn by the app's CircleRenderer. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GestureLockViewTest {

    @Test
    public void pathOverFourCellsGivesTheirDigits() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GestureLockView view = new GestureLockView(activity);
        // attached, so that a(long) can post its clearing
        activity.setContentView(view, new ViewGroup.LayoutParams(300, 300));
        shadowOf(Looper.getMainLooper()).idle();
        List<String> calls = new ArrayList<>();
        view.setGestureLockListener(new LockPatternListener() {
            @Override
            public void onPatternStart() {
                calls.add("start");
            }

            @Override
            public void onPatternProgress(String result) {
                calls.add(result);
            }

            @Override
            public void onPatternComplete(String result) {
                calls.add("done " + result);
            }
        });

        // cells 0, 1, 2 along the top row, then 5 below the last; (100, 50) lies between two cells
        touch(view, MotionEvent.ACTION_DOWN, 50, 50);
        touch(view, MotionEvent.ACTION_MOVE, 100, 50);
        touch(view, MotionEvent.ACTION_MOVE, 150, 50);
        touch(view, MotionEvent.ACTION_MOVE, 250, 50);
        touch(view, MotionEvent.ACTION_MOVE, 250, 150);
        touch(view, MotionEvent.ACTION_UP, 250, 150);
        assertEquals(List.of("start", "0", "01", "012", "0125", "done 0125"), calls);
        assertEquals(GestureLockView.PRESSED_COLOR, pixel(view, 50, 50));
        assertEquals(0, pixel(view, 50, 150));

        view.a(600L);
        assertEquals(GestureLockView.ERROR_COLOR, pixel(view, 250, 150));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertNotEquals(GestureLockView.ERROR_COLOR, pixel(view, 250, 150));
        assertNotEquals(GestureLockView.PRESSED_COLOR, pixel(view, 250, 150));
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static int pixel(View view, int x, int y) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(x, y);
    }
}

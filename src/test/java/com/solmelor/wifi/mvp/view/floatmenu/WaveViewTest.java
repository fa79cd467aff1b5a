/*
 * Builds WaveView from attribute sets and checks that the styleable values reach its color, stroke
 * and speed fields. It also checks that its animator runs only when auto-start is set and the view
 * is attached. Under the paused looper no frame runs on its own, so the tests read only the
 * animator's started state.
 */
package com.solmelor.wifi.mvp.view.floatmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.wifi365.wifi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class WaveViewTest {

    @Test
    public void readsItsStyleableAndAnimatesOnlyWithAutoPlay() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.rwv_waveColor, "#FF00FF00")
                .addAttribute(R.attr.rwv_waveColorSecond, "#FF0000FF")
                .addAttribute(R.attr.rwv_waveCrest, "6px")
                .addAttribute(R.attr.rwv_waveSpeed, "3.5")
                .addAttribute(R.attr.rwv_waveStartAuto, "true")
                .build();
        // The color strings parse to ARGB ints, "6px" becomes a stroke width of 6 and "3.5" a
        // float speed. The auto-start flag has the animator started before any layout or attach.
        WaveView wave = new WaveView(activity, attrs);

        assertEquals(0xFF00FF00, wave.waveColor);
        assertEquals(0xFF0000FF, wave.secondWaveColor);
        assertEquals(6, wave.strokeWidth);
        assertEquals(3.5f, wave.speed, 0f);
        assertTrue(wave.animator.isStarted());
        // Laying out and drawing into a 132 by 132 bitmap passes only if drawing with these values
        // throws nothing.
        wave.layout(0, 0, 132, 132);
        wave.draw(new Canvas(Bitmap.createBitmap(132, 132, Bitmap.Config.ARGB_8888)));

        WaveView still = new WaveView(activity, Robolectric.buildAttributeSet().build());
        assertFalse(still.animator.isStarted());
        // Stops the first view's animator so it does not keep running past this test.
        wave.animator.cancel();
    }

    @Test
    public void autoPlayStopsWhileDetachedAndRunsAgainWhenBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WaveView wave = new WaveView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.rwv_waveStartAuto, "true").build());
        // Replacing the content view detaches the wave, which must stop its animator; setting it
        // back reattaches it and must restart it.
        activity.setContentView(wave);
        activity.setContentView(new View(activity));
        assertFalse(wave.animator.isStarted());
        activity.setContentView(wave);
        assertTrue(wave.animator.isStarted());
        wave.animator.cancel();
    }
}

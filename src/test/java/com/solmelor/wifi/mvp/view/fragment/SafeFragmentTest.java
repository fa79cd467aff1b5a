/*
 * Tests the network safety scan page on a WifiPagesTestSupport host. While the scan plays, a count
 * runs up to 100%, then the result page opens with the safe type and the instaClickIn entrance. A
 * second test checks that leaving during the count stops the count animator.
 */
package com.solmelor.wifi.mvp.view.fragment;

import static com.solmelor.wifi.mvp.view.fragment.WifiPagesTestSupport.host;
import static com.solmelor.wifi.mvp.view.fragment.WifiPagesTestSupport.idle;
import static com.solmelor.wifi.mvp.view.fragment.WifiPagesTestSupport.runUntil;
import static com.solmelor.wifi.mvp.view.fragment.WifiPagesTestSupport.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.wifi365.wifi.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SafeFragmentTest {

    @Test
    public void countsToAHundredWhileTheScanPlaysThenShowsTheResult() throws Exception {
        WifiPagesTestSupport.HostActivity activity = host();
        SafeFragment page = new SafeFragment();
        activity.startFragment(null, page);
        idle();

        // runUntil reports whether the result page came up within the 10000 limit, so a stalled
        // count fails here.
        assertTrue(runUntil(() -> top(activity) instanceof FinishCleanFragment2, 10000));

        TextView percent = page.rootView.findViewById(R.id.wk);
        assertEquals("100%", percent.getText().toString());
        // By this point the percentage text ended at 100% and has been hidden.
        assertEquals(View.GONE, percent.getVisibility());
        FinishCleanFragment2 result = (FinishCleanFragment2) top(activity);
        assertEquals("safe", result.getArguments().getString("ex_type"));
        assertEquals("instaClickIn", result.getArguments().getString("ex_function_entrance"));
    }

    @Test
    public void leavingDuringTheCountStopsIt() {
        // frames run as the clock is moved on, not all at once
        ShadowChoreographer.setPaused(true);
        WifiPagesTestSupport.HostActivity activity = host();
        SafeFragment page = new SafeFragment();
        activity.startFragment(null, page);
        // After 500 ms the count is still running, so the back press lands mid-count.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(page.countAnimator.isRunning());

        activity.onBackPressed();
        // 2500 ms covers the pop and any frames the count would still have had left.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertFalse(page.isAdded());
        assertFalse(page.countAnimator.isRunning());
    }
}

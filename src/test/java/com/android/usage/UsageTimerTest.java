/*
 * Checks that Statistics.init starts timing the session through the activity lifecycle. UsageTimer
 * stores the time only after the app has been left for more than thirty seconds on the main
 * looper's clock.
 */
package com.android.usage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.android.stats.Statistics;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class UsageTimerTest {

    @Test
    public void statisticsInitTimesTheSessionAndReportsItThirtySecondsAfterLeaving() throws Exception {
        com.android.app.AppContext.init(RuntimeEnvironment.getApplication());
        Statistics.init(RuntimeEnvironment.getApplication(), false, "test", 1);
        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        // A real sleep gives the session a measurable nonzero length.
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        activity.pause();
        // Right after pause nothing is stored yet, because the report waits thirty seconds.
        assertEquals(0, UsageTimer.getStoredUsageMs(true));

        // Another 31 seconds of looper time passes the thirty-second delay, so the session is now
        // stored. Both argument values then report the same total.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertTrue(UsageTimer.getStoredUsageMs(true) > 0);
        assertEquals(UsageTimer.getStoredUsageMs(true), UsageTimer.getStoredUsageMs(false));
    }
}

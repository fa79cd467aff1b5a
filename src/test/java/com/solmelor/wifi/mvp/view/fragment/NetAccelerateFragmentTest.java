/*
 * Follows the network speed-up page with its step timers on a TestScheduler. The test advances
 * them by hand, so randomly timed steps give a known outcome. The first test goes from the home
 * button through three progress rows and a closing animation to the result page, and then checks
 * that starting again goes straight to a result marked clean. The second test checks that leaving
 * through the back button stops every step timer.
 */
package com.solmelor.wifi.mvp.view.fragment;

import static com.solmelor.wifi.mvp.view.fragment.WifiPagesTestSupport.host;
import static com.solmelor.wifi.mvp.view.fragment.WifiPagesTestSupport.idle;
import static com.solmelor.wifi.mvp.view.fragment.WifiPagesTestSupport.runUntil;
import static com.solmelor.wifi.mvp.view.fragment.WifiPagesTestSupport.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.android.fragment.AppPrefs;
import com.android.util.PrefsStore;
import com.solmelor.wifi.widget.ItemProgressView;
import com.solmelor.wifi.StartEnv;
import com.solmelor.wifi.mvp.view.activity.MainActivity;
import com.wifi365.wifi.R;

import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class NetAccelerateFragmentTest {
    /**
     * Takes the place of the computation scheduler, so the page's step timers move only when the
     * test calls triggerActions or advanceTimeBy.
     */
    private final TestScheduler timers = new TestScheduler();

    @Before
    public void holdTheStepTimers() {
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> timers);
    }

    @After
    public void releaseTheStepTimers() {
        // Restores the default schedulers so later tests do not keep this TestScheduler.
        RxJavaPlugins.reset();
    }

    @Test
    public void fromTheHomeButtonRunsTheThreeStepsThenTheResult_andWithinTwentyMinutesGoesStraightThere() throws Exception {
        WifiPagesTestSupport.freshApp();
        StartEnv.wifiOn(StartEnv.net("Office-5G", "[WPA2-PSK-CCMP]", -45));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        StartEnv.connectTo("Office-5G", -45, 0x0201A8C0);
        timers.triggerActions(); // the home page's first scan
        // A condition that never holds makes runUntil spend its whole budget of 1500.
        runUntil(() -> false, 1500);
        activity.findViewById(R.id.ie).performClick();
        idle();
        NetAccelerateFragment page = (NetAccelerateFragment) top(activity);
        assertEquals("Office-5G", page.mTvWifiName.getText().toString());
        assertEquals(3, page.mItemContainer.getChildCount());
        ItemProgressView[] rows = new ItemProgressView[3];
        for (int i = 0; i < 3; i++) {
            rows[i] = (ItemProgressView) page.mItemContainer.getChildAt(i);
        }
        // Only the last of the three rows hides its divider.
        assertEquals(View.GONE, rows[2].mDivider.getVisibility());

        // step i ends at a random moment in [(i+1)*1.1 s, (i+2)*1.1 s)
        timers.advanceTimeBy(2200, TimeUnit.MILLISECONDS);
        // At 2.2 s, step 0, which ends within [1.1 s, 2.2 s), has finished. Step 2, which ends
        // within [3.3 s, 4.4 s), cannot have finished yet.
        idle();
        assertEquals(View.VISIBLE, rows[0].mIvDone.getVisibility());
        assertEquals(View.GONE, rows[2].mIvDone.getVisibility());
        assertTrue(page.isAdded());
        // At 4.4 s in total, every window has closed: step 1 by 3.3 s and step 2 by 4.4 s.
        timers.advanceTimeBy(2200, TimeUnit.MILLISECONDS);
        idle();
        assertEquals(View.VISIBLE, rows[1].mIvDone.getVisibility());
        assertEquals(View.VISIBLE, rows[2].mIvDone.getVisibility());

        // then the closing animation, then the result
        assertTrue(runUntil(() -> top(activity) instanceof FinishCleanFragment2, 10000));
        FinishCleanFragment2 result = (FinishCleanFragment2) top(activity);
        assertEquals("type_wifi_speed_up", result.getArguments().getString("ex_type"));
        assertFalse(result.getArguments().getBoolean("ex_is_clean"));
        // The finished run records its time through AppPrefs; the test expects it within the last
        // minute.
        assertTrue(System.currentTimeMillis() - AppPrefs.getNeUTime() < 60000);

        // Starting the page again right after a finished run must lead straight to a result page
        // whose ex_is_clean is true.
        activity.startFragment(result, NetAccelerateFragment.createWithEntrance("HomePageBtn"));
        idle();
        FinishCleanFragment2 again = (FinishCleanFragment2) top(activity);
        assertTrue(again.getArguments().getBoolean("ex_is_clean"));
    }

    @Test
    public void theBackButtonLeavesAfterTheFirstVisit() throws Exception {
        WifiPagesTestSupport.HostActivity activity = host();
        // Stores false under the page's first_in_ key, the state in which the back button must
        // remove the page.
        PrefsStore.getInstance().put("first_in_" + NetAccelerateFragment.class.getName(), false);
        NetAccelerateFragment page = NetAccelerateFragment.createWithEntrance("HomePageBtn");
        activity.startFragment(null, page);
        idle();
        assertTrue(page.isVisible());
        ItemProgressView first = (ItemProgressView) page.mItemContainer.getChildAt(0);

        page.ivBack.performClick();
        idle();

        assertFalse(page.isAdded());
        // no step timer outlives the page
        timers.advanceTimeBy(4400, TimeUnit.MILLISECONDS);
        idle();
        assertEquals(View.GONE, first.mIvDone.getVisibility());
    }
}

/*
 * Exercises the phone cooling page, opened from the home screen's R.id.hr button, under
 * Robolectric with a paused main looper. WeChatAreaPages installs packages, starts MainActivity
 * and polls the top page. scanFromHome returns only after the page's description changes to its
 * end-of-scan text, so tests that use it begin with the scan finished. The other tests stop
 * mid-scan, or hook the fragment lifecycle to see what is still animating as the page goes.
 */
package com.solmelor.wifi.mvp.view.fragment;

import static com.solmelor.wifi.mvp.view.fragment.WeChatAreaPages.install;
import static com.solmelor.wifi.mvp.view.fragment.WeChatAreaPages.start;
import static com.solmelor.wifi.mvp.view.fragment.WeChatAreaPages.top;
import static com.solmelor.wifi.mvp.view.fragment.WeChatAreaPages.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.airbnb.lottie.LottieAnimationView;
import com.android.fragment.AppPrefs;
import com.solmelor.wifi.mvp.view.activity.MainActivity;
import com.wifi365.wifi.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(instrumentedPackages = "com.airbnb.lottie")
public class PhoneCoolingFragmentTest {

    @After
    public void tearDown() {
        // Runs after every test, even one that failed, so the next test builds its own host.
        WeChatAreaPages.close();
    }

    /** The home page's cooling button opens the page; returns it once its scan is done. */
    private static PhoneCoolingFragment scanFromHome(MainActivity main) throws InterruptedException {
        main.findViewById(R.id.hr).performClick();
        // Both checks are needed because the page is on top before its scan ends, and tvDesc gets
        // this text only at the end.
        waitFor(() -> top(main) instanceof PhoneCoolingFragment
                && "扫描完成".equals(((PhoneCoolingFragment) top(main)).tvDesc.getText().toString()));
        return (PhoneCoolingFragment) top(main);
    }

    @Test
    public void listsTheThirdPartyAppsThenCoolsToTheResultPage() throws Exception {
        install("com.example.one", "One", false);
        install("com.example.two", "Two", false);
        install("com.example.three", "Three", false);
        install("com.android.settings", "Settings", true);
        MainActivity main = start();

        PhoneCoolingFragment page = scanFromHome(main);
        // Four cards are the three third-party apps plus one fixed row, the only row left in the
        // no-app test; Settings, installed as a system app, is not listed.
        assertEquals(4, page.cardAdapter.getView().getAdapter().getItemCount());
        // 1000 is the progress value the bar holds once the scan has ended.
        assertEquals(1000, page.mCleanProgress.getProgress());
        // Exactly one scan-result analytics line, so finishing the scan logs the event once.
        assertEquals(1, ShadowLog.getLogsForTag("Analytics").stream()
                .filter(item -> item.msg.startsWith("coolDownScanningResultPageShow")).count());

        // Cooling leads to the result page and stores a nonzero cooling time.
        page.rlPhoneCooling.performClick();
        waitFor(() -> top(main) instanceof FinishCleanFragment2);
        assertTrue(AppPrefs.getPhoneCoolingTime() > 0);
    }

    @Test
    public void withNoThirdPartyAppsTheScanEndsOnAnEmptyListThenCools() throws Exception {
        install("com.android.settings", "Settings", true);
        MainActivity main = start();

        PhoneCoolingFragment page = scanFromHome(main);
        // With no third-party app the list holds only the fixed row, and the scan still ends.
        assertEquals(1, page.cardAdapter.getView().getAdapter().getItemCount());

        page.rlPhoneCooling.performClick();
        waitFor(() -> top(main) instanceof FinishCleanFragment2);
    }

    @Test
    public void backDuringTheScanClosesThePage() throws Exception {
        install("com.example.one", "One", false);
        MainActivity main = start();
        // Clicks directly instead of using scanFromHome, so the page is caught while its scan is
        // still running.
        main.findViewById(R.id.hr).performClick();
        // the scan runs for at least 1.1 s with one app
        waitFor(() -> top(main) instanceof PhoneCoolingFragment);
        PhoneCoolingFragment page = (PhoneCoolingFragment) top(main);

        // 50 ms of queued work is enough for back to pop the page, and top becomes null.
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertNull(top(main));
        // the next frames would still run the scan's progress animation
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // pulseAnimatorSet is still null a second later, so the pulse was never built for the page
        // that had left.
        assertNull(page.pulseAnimatorSet);
    }

    @Test
    public void closingTheAppDuringTheCoolDownSlideStopsThePulseAndTheCoolDown() throws Exception {
        install("com.example.one", "One", false);
        MainActivity main = start();
        PhoneCoolingFragment page = scanFromHome(main);
        // Taken before the click so the cool-down view can still be checked after the page's view
        // is destroyed.
        LottieAnimationView coolDown = page.initLottie;
        page.rlPhoneCooling.performClick();
        // 100 ms lets the cool-down slide begin before the app is closed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        // whether the cool-down plays as the page's view goes, before the view leaves the window
        boolean[] playing = {false};
        // Registered after the click so that only the teardown's view destruction is observed;
        // false limits it to this manager's own fragments, not nested ones.
        main.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewDestroyed(FragmentManager fm, Fragment f) {
                // OR-ing keeps a true from any fragment view destroyed during close.
                playing[0] |= coolDown.isAnimating();
            }
        }, false);
        // Closing the whole host mid-slide must stop both the pulse and the cool-down animation.
        WeChatAreaPages.close();
        assertFalse(page.pulseAnimatorSet.isStarted());
        assertFalse(playing[0]);
    }
}

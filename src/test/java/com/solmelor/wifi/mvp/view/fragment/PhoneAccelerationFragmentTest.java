/*
 * Drives the phone acceleration page through the real home screen under Robolectric with a paused
 * main looper. WeChatAreaPages installs fake packages, starts MainActivity, reports the top page
 * and polls until a condition holds. Each test installs its packages before start(), opens the
 * page, and then checks one of three things: the app list, whether the animators stop when the
 * page is left, or the move to the result page. Lottie is instrumented so its animations can run
 * in the sandbox.
 */
package com.solmelor.wifi.mvp.view.fragment;

import static com.solmelor.wifi.mvp.view.fragment.WeChatAreaPages.install;
import static com.solmelor.wifi.mvp.view.fragment.WeChatAreaPages.start;
import static com.solmelor.wifi.mvp.view.fragment.WeChatAreaPages.tapShortcut;
import static com.solmelor.wifi.mvp.view.fragment.WeChatAreaPages.top;
import static com.solmelor.wifi.mvp.view.fragment.WeChatAreaPages.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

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

/**
 * In PAUSED looper mode, posted work and animation frames advance only when the main looper is
 * idled, which is why every check after a click polls instead of asserting at once.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(instrumentedPackages = "com.airbnb.lottie")
public class PhoneAccelerationFragmentTest {

    @After
    public void tearDown() {
        // Runs after every test, even one that failed midway, so each test starts on a fresh host.
        WeChatAreaPages.close();
    }

    /** The user has agreed; the home page's acceleration button opens the page. */
    private static PhoneAccelerationFragment openFromHome(MainActivity main) throws InterruptedException {
        // Without this agreement value the page opens but does not scan;
        // scansOnlyOnceTheUserAgrees shows scanView staying null until consent is given.
        AppPrefs.setPrivacyAgreement("Agree");
        main.findViewById(R.id.hk).performClick();
        // The page becomes top only after queued work runs on the paused looper, not during
        // performClick.
        waitFor(() -> top(main) instanceof PhoneAccelerationFragment);
        return (PhoneAccelerationFragment) top(main);
    }

    @Test
    public void listsTheThirdPartyAppsThenBoostsToTheResultPage() throws Exception {
        install("com.example.one", "One", false);
        install("com.example.two", "Two", false);
        install("com.example.three", "Three", false);
        install("com.android.settings", "Settings", true);
        MainActivity main = start();
        PhoneAccelerationFragment page = openFromHome(main);
        // Only the three third-party apps are counted; the Settings package installed with true is
        // left out. Waiting until the banner animator stops lets the list and prefs settle before
        // the asserts.
        waitFor(() -> page.appCount == 3 && !page.bannerAnimator.isRunning());
        // Four rows are the three apps plus one header row, the only row left in the no-app test
        // below.
        assertEquals(4, ((RecyclerView) page.scanView).getAdapter().getItemCount());
        assertTrue(AppPrefs.getShAvcv() >= 50);

        // Starting the boost and pressing back straight away checks that back is ignored while
        // cleaning: the page stays on top with cleaning set.
        page.rlBottom.performClick();
        main.onBackPressed();
        assertTrue(top(main) == page && page.cleaning);
        // The boost ends on the result page and stores a nonzero acceleration time.
        waitFor(() -> top(main) instanceof FinishCleanFragment2);
        assertTrue(AppPrefs.getPhoneAccelerationTime() > 0);
    }

    @Test
    public void withNoThirdPartyAppsListsOnlyTheRunningHeaderThenBoosts() throws Exception {
        install("com.android.settings", "Settings", true);
        MainActivity main = start();
        PhoneAccelerationFragment page = openFromHome(main);
        // bannerAnimator is null until the scan creates it, hence the null check before isRunning.
        waitFor(() -> page.bannerAnimator != null && !page.bannerAnimator.isRunning());
        assertEquals(0, page.appCount);
        // With no third-party app, only the header row remains.
        assertEquals(1, ((RecyclerView) page.scanView).getAdapter().getItemCount());

        // The boost still runs on an empty list.
        page.rlBottom.performClick();
        waitFor(() -> top(main) instanceof FinishCleanFragment2);
    }

    @Test
    public void leavingDuringOrAfterTheScanLeavesNoPulseRunning() throws Exception {
        install("com.example.one", "One", false);
        MainActivity main = start();
        PhoneAccelerationFragment during = openFromHome(main);
        // Leaving as soon as the one app is counted, before the scan ends, must leave
        // coolAnimatorSet unbuilt and log no scan-result analytics event.
        waitFor(() -> during.appCount == 1);
        main.onBackPressed();
        waitFor(() -> top(main) == null);
        assertNull(during.coolAnimatorSet);
        assertTrue(ShadowLog.getLogsForTag("Analytics").stream()
                .noneMatch(item -> item.msg.startsWith("speedingScanningResultPageShow")));

        // The second visit waits until the pulse exists, so this half checks that leaving stops a
        // pulse that has already started.
        PhoneAccelerationFragment after = openFromHome(main);
        waitFor(() -> after.coolAnimatorSet != null);
        main.onBackPressed();
        waitFor(() -> top(main) == null);
        assertFalse(after.coolAnimatorSet.isStarted());
    }

    @Test
    public void scansOnlyOnceTheUserAgrees() throws Exception {
        install("com.example.one", "One", false);
        MainActivity main = start();
        // Entering from the shortcut without the privacy agreement shows the page with no scan
        // list, so scanView is null.
        tapShortcut("com.wifi365.wifi.ACTION_ACCELERATE");
        waitFor(() -> top(main) instanceof PhoneAccelerationFragment);
        PhoneAccelerationFragment page = (PhoneAccelerationFragment) top(main);
        assertNull(page.scanView);

        // Ticking the box and tapping the agreement text gives consent. The waiting page then
        // scans and finds one app, which makes two rows: the header plus that app.
        UserAgreementPrivacyFragment consent = UserAgreementPrivacyFragment.newInstance(true);
        consent.show(main.getSupportFragmentManager(), "consent");
        waitFor(() -> consent.mCbCheck != null);
        consent.mCbCheck.setChecked(true);
        consent.tvAgreement.performClick();
        waitFor(() -> page.appCount == 1 && ((RecyclerView) page.scanView).getAdapter().getItemCount() == 2);
    }
}

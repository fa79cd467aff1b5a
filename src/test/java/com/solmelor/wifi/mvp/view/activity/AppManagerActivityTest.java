/*
 * Opens AppManagerActivity on device data from AppsTestKit and checks its permission page, its
 * four sorted tabs, selection and uninstall. The three apps come from installThree: Alpha was
 * installed 3 days ago, used 60 s ago and is 2,000 bytes; Beta was installed 1 day ago, is unused
 * and is 9,000 bytes; Gamma was installed 2 days ago, used 5 s ago and is 5,000 bytes. Each sort
 * therefore yields a different order. Every test opens the page through open(), which resets the
 * SoftwareManager singleton, and tearDown's close() destroys the page and clears cached sizes so
 * no state reaches the next test. Background loads are waited for with await, which polls the main
 * looper.
 */
package com.solmelor.wifi.mvp.view.activity;

import static com.solmelor.wifi.mvp.view.activity.AppsTestKit.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.android.cleaner.SoftwareManager;
import com.solmelor.wifi.bean.event.AppRefreshEvent;
import com.solmelor.wifi.bean.event.CloseLoadingEvent;
import com.solmelor.wifi.bean.softwaremanagement.SoftInfo;
import com.solmelor.wifi.mvp.view.fragment.PermissionGuideActivity;
import com.wifi365.wifi.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The app manager as the notification shortcut opens it: permission page, the four tabs, tab
 * switching, selection, uninstall and the page after an app is removed.
 */
@RunWith(RobolectricTestRunner.class)
public class AppManagerActivityTest {

    @After
    public void tearDown() {
        // Without this the destroyed-or-not page would stay subscribed to EventBus and receive the
        // next test's events.
        close();
    }

    /** Opens the page with usage access and waits until the date tab shows the apps with their sizes. */
    private static AppManagerActivity openLoaded() throws Exception {
        grantUsageAccess(true);
        final AppManagerActivity page = open();
        // Sizes arrive after the rows, so waiting on row count alone could catch apps whose size
        // is still 0.
        await(() -> tab(page, 0).getChildCount() == 3 && sized(SoftwareManager.getInstance(app()).installedList));
        return page;
    }

    private static int background(View view) {
        // The drawable resource the view's background was inflated from, which is how the tests
        // tell the selected style from the plain one.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void withoutUsageAccessShowsThePermissionPage() {
        installThree();
        grantUsageAccess(false);
        AppManagerActivity page = open();
        assertEquals(View.VISIBLE, page.rlPermissionLayout.getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.mh).getVisibility());
        assertNull(page.viewPager.getAdapter());
        // API 21 has usage access too
        int sdk = Build.VERSION.SDK_INT;
        // Forces API level 21 so hasUsageStatsPermission takes its path for that level. The
        // finally block restores the real value so that later tests are not affected.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.LOLLIPOP);
        try {
            assertFalse(page.hasUsageStatsPermission());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void grantPathOpensSettingsAndGuideThenBuildsTheTabs() throws Exception {
        installThree();
        grantUsageAccess(false);
        final AppManagerActivity page = open();
        // The click starts two activities: the usage-access settings, for a result, and then
        // PermissionGuideActivity.
        page.findViewById(R.id.mv).performClick();
        // Robolectric hands started activities back newest first: the guide opened over settings.
        ShadowActivity shadow = shadowOf(page);
        assertEquals(PermissionGuideActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        // The for-result list holds the guide entry too, newest first. The first call discards the
        // guide and the second reaches the settings request.
        ShadowActivity.IntentForResult settings = shadow.getNextStartedActivityForResult();
        settings = shadow.getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, settings.intent.getAction());
        assertEquals(0, settings.requestCode);

        grantUsageAccess(true);
        // Access is granted before the result comes back, so the page's result handler finds the
        // permission and builds the tabs.
        shadow.receiveResult(settings.intent, 0, null);
        await(() -> tab(page, 0).getChildCount() == 3);
        assertEquals(View.GONE, page.rlPermissionLayout.getVisibility());
        assertEquals(4, page.viewPager.getAdapter().getCount());
        // Date order, newest install first: Beta (1 day), Gamma (2), Alpha (3).
        assertEquals(Arrays.asList("Beta", "Gamma", "Alpha"), labels(tab(page, 0)));
    }

    @Test
    public void dateTabListsNewestInstallFirst() throws Exception {
        installThree();
        AppManagerActivity page = openLoaded();
        assertEquals(Arrays.asList("Beta", "Gamma", "Alpha"), labels(tab(page, 0)));
        assertEquals(View.GONE, page.loadingView.getVisibility());
    }

    @Test
    public void dateTabIsEmptyWithoutApps() throws Exception {
        grantUsageAccess(true);
        final AppManagerActivity page = open();
        await(() -> page.loadingView.getVisibility() == View.GONE);
        // No apps are installed here, so the wait is on the loading view; a row count of 0 would
        // already hold before loading ends.
        assertEquals(0, tab(page, 0).getAdapter().getItemCount());
    }

    @Test
    public void frequencyTabListsLastUsedFirst() throws Exception {
        installThree();
        AppManagerActivity page = openLoaded();
        // Tapping the strip view nt moves the pager to item 1. The helper also waits 250 ms so the
        // tab's 200 ms delayed reload has run.
        tapTab(page, R.id.nt);
        assertEquals(1, page.viewPager.getCurrentItem());
        // Last use first: Gamma 5 s ago, Alpha 60 s ago, then Beta, which has no usage stats.
        assertEquals(Arrays.asList("Gamma", "Alpha", "Beta"), labels(tab(page, 1)));
    }

    @Test
    public void sizeTabListsLargestFirst() throws Exception {
        installThree();
        AppManagerActivity page = openLoaded();
        tapTab(page, R.id.ol);
        assertEquals(2, page.viewPager.getCurrentItem());
        // Largest first: Beta 9,000, Gamma 5,000, Alpha 2,000 bytes.
        assertEquals(Arrays.asList("Beta", "Gamma", "Alpha"), labels(tab(page, 2)));
    }

    @Test
    public void batteryTabKeepsTheLastUsedOrder() throws Exception {
        installThree();
        AppManagerActivity page = openLoaded();
        tapTab(page, R.id.nd);
        assertEquals(3, page.viewPager.getCurrentItem());
        // Same order as the frequency tab: Gamma, Alpha, Beta.
        assertEquals(Arrays.asList("Gamma", "Alpha", "Beta"), labels(tab(page, 3)));
    }

    @Test
    public void tabStripHighlightsThePickedTab() throws Exception {
        installThree();
        AppManagerActivity page = openLoaded();
        // the first page shows at the start: its tab is drawn selected
        assertEquals(R.drawable.shape_tap_bg, background(page.slideTapTopLayout.tabOne));
        tapTab(page, R.id.ol);
        assertEquals(R.drawable.shape_tap_bg, background(page.slideTapTopLayout.tabThree));
        tapTab(page, R.id.np);
        // Tapping np goes back to item 0, and tabOne takes the selected background again.
        assertEquals(0, page.viewPager.getCurrentItem());
        assertEquals(R.drawable.shape_tap_bg, background(page.slideTapTopLayout.tabOne));
    }

    @Test
    public void checkingAppsTurnsTheUninstallButtonRed() throws Exception {
        installThree();
        AppManagerActivity page = openLoaded();
        RecyclerView date = tab(page, 0);
        tick(date, 0);
        assertEquals(R.drawable.shape_unintall_bt_red, background(page.tvUninstall));
        // The second tap unticks the only checked app, which turns the button back to the plain
        // drawable.
        tick(date, 0);
        assertEquals(R.drawable.shape_unintall_bt, background(page.tvUninstall));
    }

    @Test
    public void checkedAppStaysCheckedWhenTheListReloads() throws Exception {
        installThree();
        AppManagerActivity page = openLoaded();
        tick(tab(page, 0), 0);
        // The list reference is kept so the wait below can tell by identity when the reload has
        // put a new list in place.
        final List<SoftInfo> before = SoftwareManager.getInstance(app()).installedList;
        EventBus.getDefault().post(new AppRefreshEvent());
        await(() -> SoftwareManager.getInstance(app()).installedList != before);
        // Row 0 is Beta; its box must come back ticked from the selection held across the reload.
        CheckBox box = tab(page, 0).getChildAt(0).findViewById(R.id.soft_check);
        assertTrue(box.isChecked());
    }

    @Test
    public void uninstallStartsOneDeleteIntentPerCheckedApp() throws Exception {
        installThree();
        AppManagerActivity page = openLoaded();
        page.tvUninstall.performClick();
        // With nothing ticked, the uninstall click starts no activity.
        assertNull(shadowOf(page).getNextStartedActivity());

        tick(tab(page, 0), 0);
        // Rows 0 and 2 of the date tab are Beta and Alpha, so exactly their two delete intents are
        // expected.
        tick(tab(page, 0), 2);
        page.tvUninstall.performClick();
        Set<String> deleted = new HashSet<>();
        Intent intent;
        // Drains every started activity; each must be a delete intent that can start outside an
        // activity task.
        while ((intent = shadowOf(page).getNextStartedActivity()) != null) {
            assertEquals(Intent.ACTION_DELETE, intent.getAction());
            assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
            deleted.add(intent.getDataString());
        }
        assertEquals(new HashSet<>(Arrays.asList("package:com.example.alpha", "package:com.example.beta")), deleted);
    }

    @Test
    public void removedAppLeavesEveryTabAndTheSelection() throws Exception {
        installThree();
        AppManagerActivity page = openLoaded();
        // Row 1 is Gamma, the app about to be removed, so both the row and the selection should
        // go.
        tick(tab(page, 0), 1);
        shadowOf(app().getPackageManager()).deletePackage("com.example.gamma");
        // Deleting the package alone does not notify the page; the page reacts to the removal
        // broadcast.
        app().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.gamma")));
        idle();
        assertEquals(Arrays.asList("Beta", "Alpha"), labels(tab(page, 0)));
        // The battery tab drops Gamma from Gamma, Alpha, Beta and keeps the rest in their order.
        assertEquals(Arrays.asList("Alpha", "Beta"), labels(tab(page, 3)));
        assertEquals(Collections.emptyList(), SoftwareManager.getInstance(app()).getSelectedList());
        assertEquals(R.drawable.shape_unintall_bt, background(page.tvUninstall));
    }

    @Test
    public void loadingViewFollowsTheLoadingEvent() throws Exception {
        installThree();
        AppManagerActivity page = openLoaded();
        // The check runs straight after post with no idle, so the page updates the loading view
        // while handling the post itself.
        EventBus.getDefault().post(new CloseLoadingEvent(true));
        assertEquals(View.VISIBLE, page.loadingView.getVisibility());
        EventBus.getDefault().post(new CloseLoadingEvent(false));
        assertEquals(View.GONE, page.loadingView.getVisibility());
    }

    @Test
    public void closeFinishesAndLeavingClearsTheSelection() throws Exception {
        installThree();
        AppManagerActivity page = openLoaded();
        tick(tab(page, 0), 0);
        // h6 finishes the page. close() then destroys it, and the selection must be empty
        // afterwards.
        page.findViewById(R.id.h6).performClick();
        assertTrue(page.isFinishing());
        close();
        assertTrue(SoftwareManager.getInstance(app()).getSelectedList().isEmpty());
    }
}

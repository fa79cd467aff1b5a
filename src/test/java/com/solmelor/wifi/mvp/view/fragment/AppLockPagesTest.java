/*
 * Drives the app-lock pages inside a bare host activity. The settings entry opens the recommend
 * page, picking apps and confirming leads to drawing a gesture pattern, and the lock list then
 * shows each app's state. Every test starts from AppLockTests.setUp and three installed apps.
 * AppLockManager holds the locked set, the password and the disabled flag that the assertions
 * read. With the looper paused, page changes and list loads happen only when the helpers wait or
 * the main looper is idled, so tests wait for the row count before touching rows.
 */
package com.solmelor.wifi.mvp.view.fragment;

import static com.android.lock.AppLockTests.click;
import static com.android.lock.AppLockTests.draw;
import static com.android.lock.AppLockTests.installApp;
import static com.android.lock.AppLockTests.page;
import static com.android.lock.AppLockTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.cleaner.AppLockManager;
import com.android.cleaner.SoftwareListModel;
import com.android.lock.AppLockTests;
import com.solmelor.wifi.base.BaseMvpActivity;
import com.wangnan.library.GestureLockView;
import com.wifi365.wifi.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

/** The app-lock pages: recommend, set password, lock list and check password. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AppLockPagesTest {

    /**
     * A concrete BaseMvpActivity, so the tests can open fragments through its startFragment and
     * pushFragment.
     */
    public static class Host extends BaseMvpActivity {
    }

    /**
     * Package names installed for every test; their labels Chat, Photos and Notes are what row()
     * looks up.
     */
    private static final String CHAT = "com.example.chat";
    private static final String PHOTOS = "com.example.photos";
    private static final String NOTES = "com.example.notes";

    /**
     * A fresh host from setUp for each test; every page under test is started or pushed onto it.
     */
    private Host host;

    @Before
    public void setUp() {
        AppLockTests.setUp();
        installApp(CHAT, "Chat");
        installApp(PHOTOS, "Photos");
        installApp(NOTES, "Notes");
        host = Robolectric.buildActivity(Host.class).setup().get();
    }

    /**
     * Looks only at the rows the RecyclerView has currently laid out, matching the label in
     * R.id.sq. A label not on screen fails the test with an AssertionError instead of returning
     * null.
     */
    private static View row(RecyclerView list, String label) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (label.equals(((TextView) row.findViewById(R.id.sq)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no row " + label);
    }

    /**
     * Identifies a row's state by the resource id its R.id.hh drawable was created from, so icons
     * are compared by id rather than by pixels.
     */
    private static int stateIcon(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.hh)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Reloads the list blocking first, then opens the lock list and returns only once all three
     * rows are laid out, so callers can click rows at once.
     */
    private AppLockFragment openLockList() {
        // the list is kept between pages: read it again for this test's apps and locks
        SoftwareListModel.getInstance().reload().blockingFirst();
        host.startFragment(null, AppLockFragment.newInstance());
        AppLockFragment list = page(host, AppLockFragment.class);
        waitFor(() -> list.mRvAppList.getChildCount() == 3);
        return list;
    }

    @Test
    public void pickTwoAppsSetAPatternAndSeeThemLocked() {
        // the settings page, opened as the home page opens it
        host.pushFragment(null, SettingsPageFragment.newInstance(true));
        // With no password set, the entry leads to the recommend page. Its title is formatted with
        // 0 because none of the three apps is preselected.
        click(page(host, SettingsPageFragment.class).getView().findViewById(R.id.applock_entry));
        AppLockRecommendFragment recommend = page(host, AppLockRecommendFragment.class);
        waitFor(() -> recommend.mRvAppList.getChildCount() == 3);
        assertEquals(host.getString(R.string.az, 0), recommend.tvRecommendTitle.getText().toString());
        // Selecting two rows changes Photos' state icon and the confirm button's background.
        // Confirming stores exactly those two packages as locked before any password exists.
        click(row(recommend.mRvAppList, "Chat"));
        click(row(recommend.mRvAppList, "Photos"));
        assertEquals(R.drawable.gr, stateIcon(row(recommend.mRvAppList, "Photos")));
        assertEquals(R.drawable.bb, shadowOf(recommend.mBtnView.getBackground()).getCreatedFromResId());
        click(recommend.mBtnView);
        assertEquals(new HashSet<>(Arrays.asList(CHAT, PHOTOS)), AppLockManager.getInstance().getLockedApps());

        AppLockSetPasswordFragment setPassword = page(host, AppLockSetPasswordFragment.class);
        GestureLockView grid = setPassword.mLockView;
        // Patterns are lists of grid cell indices. Three cells are rejected with a toast and the
        // hint stays hidden; four cells are taken as the first draw and show the hint.
        draw(grid, 0, 1, 2);
        assertEquals(host.getString(R.string.av), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, setPassword.mTvDesc.getVisibility());
        draw(grid, 0, 1, 2, 5);
        assertEquals(View.VISIBLE, setPassword.mTvDesc.getVisibility());
        // A second draw that differs from the first (0-3-6-7 against 0-1-2-5) is rejected, and the
        // lock stays disabled. Repeating 0-1-2-5 saves the password "0125", the cell indices
        // joined in order.
        draw(grid, 0, 3, 6, 7);
        assertEquals(host.getString(R.string.au), ShadowToast.getTextOfLatestToast());
        assertTrue(AppLockManager.getInstance().isLockDisabled());
        draw(grid, 0, 1, 2, 5);
        assertTrue(AppLockManager.getInstance().checkPassword("0125"));

        // Once the password is saved, the lock list shows the two picked apps with one icon and
        // Notes with another, and Notes' R.id.i4 image is set.
        AppLockFragment list = page(host, AppLockFragment.class);
        waitFor(() -> list.mRvAppList.getChildCount() == 3);
        assertEquals(R.drawable.m5, stateIcon(row(list.mRvAppList, "Chat")));
        assertEquals(R.drawable.m5, stateIcon(row(list.mRvAppList, "Photos")));
        assertEquals(R.drawable.m4, stateIcon(row(list.mRvAppList, "Notes")));
        assertNotNull(((ImageView) row(list.mRvAppList, "Notes").findViewById(R.id.i4)).getDrawable());
    }

    @Test
    public void nothingPickedOnlyWarns_andBackClosesThePage() {
        host.startFragment(null, new AppLockRecommendFragment());
        AppLockRecommendFragment recommend = page(host, AppLockRecommendFragment.class);
        waitFor(() -> recommend.mRvAppList.getChildCount() == 3);
        // Confirming with nothing selected only shows a toast and opens no password page; R.id.h6
        // then removes the recommend page.
        click(recommend.mBtnView);
        assertEquals(host.getString(R.string.gd), ShadowToast.getTextOfLatestToast());
        assertNull(page(host, AppLockSetPasswordFragment.class));
        click(recommend.getView().findViewById(R.id.h6));
        assertNull(page(host, AppLockRecommendFragment.class));
    }

    @Test
    public void packageChangeReloadsWithoutCountingTwice() {
        // a recommended app comes selected while the lock is off
        installApp("com.tencent.mm", "WeChat");
        host.startFragment(null, new AppLockRecommendFragment());
        AppLockRecommendFragment recommend = page(host, AppLockRecommendFragment.class);
        // Four rows and a count of 1 in the title: the extra app arrives already selected.
        waitFor(() -> recommend.mRvAppList.getChildCount() == 4);
        assertEquals(host.getString(R.string.az, 1), recommend.tvRecommendTitle.getText().toString());
        // installed while the page shows: the system tells the app so
        installApp("com.example.maps", "Maps");
        // The PACKAGE_ADDED broadcast makes the page reload to five rows. The title must still
        // count 1, so the reload does not add the preselected app to the selection a second time.
        host.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.maps")));
        waitFor(() -> recommend.mRvAppList.getChildCount() == 5);
        assertEquals(host.getString(R.string.az, 1), recommend.tvRecommendTitle.getText().toString());
    }

    @Test
    public void permissionPanelAsksForWhatIsMissing() {
        AppOpsManager appOps = (AppOpsManager) host.getSystemService(Context.APP_OPS_SERVICE);
        // With usage-stats access denied through app ops and overlays refused, the panel is
        // visible and its first button carries R.string.ez.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), host.getPackageName(), AppOpsManager.MODE_IGNORED);
        ShadowSettings.setCanDrawOverlays(false);
        host.startFragment(null, new AppLockRecommendFragment());
        AppLockRecommendFragment recommend = page(host, AppLockRecommendFragment.class);
        assertEquals(View.VISIBLE, recommend.mLayoutPermission.getVisibility());
        assertEquals(host.getString(R.string.ez), recommend.mTvPermission1.getText().toString());

        // The first button opens the overlay settings screen directly. The second starts two
        // activities for result, PermissionGuideActivity first and then the usage-access settings,
        // and the shadow hands them back in that order.
        click(recommend.mTvPermission1);
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(host).getNextStartedActivity().getAction());
        click(recommend.mTvPermission2);
        assertEquals(PermissionGuideActivity.class.getName(), shadowOf(host).getNextStartedActivityForResult().intent.getComponent().getClassName());
        ShadowActivity.IntentForResult usage = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, usage.intent.getAction());

        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), host.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // Both grants are made before the result arrives. Although the result code is 0, the panel
        // hides, the second button is disabled and an Analytics log line reports the float
        // permission as allowed.
        shadowOf(host).receiveResult(usage.intent, 0, null);
        assertEquals(View.GONE, recommend.mLayoutPermission.getVisibility());
        assertFalse(recommend.mTvPermission2.isEnabled());
        assertTrue(ShadowLog.getLogsForTag("Analytics").stream().anyMatch(log -> log.msg.equals(
                "sysPermissionResult {functionItem=appLock, permissionResult=allow, permissionItem=float}")));
    }

    @Test
    public void toggleOneOrAllAndBackSavesTheLocks() {
        // Chat starts locked behind "0125"; openLockList shows the list without going through the
        // password page.
        AppLockManager.getInstance().setLockedApps(Collections.singleton(CHAT));
        AppLockManager.getInstance().setPassword("0125");
        AppLockFragment list = openLockList();
        // Tapping Photos gives it Chat's icon. Check-all then gives every row that icon, which is
        // waited for because the rows update later. A second check-all followed by tapping Notes
        // leaves only Notes selected.
        click(row(list.mRvAppList, "Photos"));
        assertEquals(R.drawable.m5, stateIcon(row(list.mRvAppList, "Photos")));
        click(list.mIvCheckAll);
        waitFor(() -> stateIcon(row(list.mRvAppList, "Chat")) == R.drawable.m5 && stateIcon(row(list.mRvAppList, "Notes")) == R.drawable.m5);
        click(list.mIvCheckAll);
        click(row(list.mRvAppList, "Notes"));
        // Back saves the locks and closes the list only once the main looper is idled; the saved
        // set is exactly Notes.
        host.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singleton(NOTES), AppLockManager.getInstance().getLockedApps());
        assertNull(page(host, AppLockFragment.class));
    }

    @Test
    public void listShownAgainWithAllLockedShowsCheckAllOn() {
        AppLockManager.getInstance().setLockedApps(Collections.singleton(CHAT));
        AppLockManager.getInstance().setPassword("0125");
        AppLockFragment list = openLockList();
        // Photos and Notes are locked one by one, not through check-all, so all three rows end up
        // locked.
        click(row(list.mRvAppList, "Photos"));
        click(row(list.mRvAppList, "Notes"));
        // another app removed: the list is shown again, now all locked
        host.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.maps")));
        shadowOf(Looper.getMainLooper()).idle();
        // After the reload the check-all icon matches the locked rows' icon, and tapping it turns
        // Chat back to the other row icon.
        assertEquals(R.drawable.m5, shadowOf(list.mIvCheckAll.getDrawable()).getCreatedFromResId());
        click(list.mIvCheckAll);
        waitFor(() -> stateIcon(row(list.mRvAppList, "Chat")) == R.drawable.m4);
    }

    @Test
    public void settingsPanelTurnsTheLockOffBehindThePassword() {
        AppLockManager.getInstance().setLockedApps(Collections.singleton(CHAT));
        AppLockManager.getInstance().setPassword("0125");
        AppLockFragment list = openLockList();
        // R.id.is shows the close-lock panel and a touch on the mask hides it. Reopening the panel
        // and clicking close then leads to the password check page.
        click(list.getView().findViewById(R.id.is));
        assertEquals(View.VISIBLE, list.mViewCloseAppLock.getVisibility());
        list.mMaskView.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertEquals(View.GONE, list.mViewCloseAppLock.getVisibility());
        click(list.getView().findViewById(R.id.is));
        click(list.mViewCloseAppLock);

        AppLockCheckPasswordFragment check = page(host, AppLockCheckPasswordFragment.class);
        GestureLockView grid = check.mAppLockPasswordView.findViewById(R.id.applock_gesture);
        // A wrong pattern leaves the lock on. The stored 0-1-2-5 turns it off, empties the locked
        // set and closes the check page.
        draw(grid, 0, 3, 6, 7);
        assertFalse(AppLockManager.getInstance().isLockDisabled());
        draw(grid, 0, 1, 2, 5);
        assertTrue(AppLockManager.getInstance().isLockDisabled());
        assertTrue(AppLockManager.getInstance().getLockedApps().isEmpty());
        assertNull(page(host, AppLockCheckPasswordFragment.class));
    }

    @Test
    public void withAPasswordTheEntryAsksForItThenOpensTheListAndTheGuide() {
        // With overlays refused and a password set, the entry opens the check page instead of the
        // recommend page.
        ShadowSettings.setCanDrawOverlays(false);
        AppLockManager.getInstance().setLockedApps(Collections.singleton(CHAT));
        AppLockManager.getInstance().setPassword("0125");
        host.pushFragment(null, SettingsPageFragment.newInstance(true));
        click(page(host, SettingsPageFragment.class).getView().findViewById(R.id.applock_entry));
        AppLockCheckPasswordFragment check = page(host, AppLockCheckPasswordFragment.class);
        // the overlay permission is missing: the page's own permission panel shows
        assertEquals(View.VISIBLE, check.permissionView.getVisibility());
        assertEquals(host.getString(R.string.ez), check.floatPermissionButton.getText().toString());
        // the guide's button pulses for ever: frames run only when the clock is moved on
        ShadowChoreographer.setPaused(true);
        // The right pattern opens the lock list and the guide dialog but leaves the lock enabled,
        // unlike the close-lock path.
        draw(check.mAppLockPasswordView.findViewById(R.id.applock_gesture), 0, 1, 2, 5);
        assertNotNull(page(host, AppLockFragment.class));
        assertNotNull(page(host, AfterUnlockGuideDialog.class));
        assertFalse(AppLockManager.getInstance().isLockDisabled());
    }

    @Test
    public void guideShowsTheFunctionAndHandsTheChoiceOn() {
        ShadowChoreographer.setPaused(true);
        // The guide is built by hand with funId 3 and a listener, without going through the unlock
        // flow.
        AfterUnlockGuideDialog guide = new AfterUnlockGuideDialog();
        Bundle args = new Bundle();
        args.putInt("funId", 3);
        guide.setArguments(args);
        // A one-slot array lets the anonymous listener record the id; a value still at -1 means
        // onConfirm never ran.
        int[] confirmed = {-1};
        guide.listener = new AfterUnlockGuideDialog.OnGuideListener() {
            @Override
            public void onConfirm(int funId) {
                confirmed[0] = funId;
            }

            @Override
            public void onClose() {
            }
        };
        guide.show(host.getSupportFragmentManager(), "guide");
        shadowOf(Looper.getMainLooper()).idle();
        // funId 3 selects this title and content. The content's temperature figure may be 3, 4 or
        // 5, so the regex allows each.
        assertEquals("电池降温", guide.mTvTitle.getText().toString());
        assertTrue(guide.mTvContent.getText().toString().matches("手机电池温度过高\\n可降温[345]℃"));
        // Next passes the funId to onConfirm, dismisses the dialog and must stop the pulsing
        // animator set.
        click(guide.mTvNext);
        assertEquals(3, confirmed[0]);
        assertNull(page(host, AfterUnlockGuideDialog.class));
        assertFalse(guide.animatorSet.isStarted());
    }
}

/*
 * Exercises the app-lock service and its overlay together with a paused looper. Each test resets
 * the shared controller through AppLockTests.setUp, then locks one app and sets a password.
 * Foreground changes are fed in as usage events, and idleFor moves the looper clock so the
 * service's polling and the controller's delays actually run. Whether the lock is showing is read
 * from the views held by the shadow window manager.
 */
package com.android.lock;

import static com.android.lock.AppLockTests.CHAT;
import static com.android.lock.AppLockTests.draw;
import static com.android.lock.AppLockTests.idleFor;
import static com.android.lock.AppLockTests.inFront;
import static com.android.lock.AppLockTests.overlays;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.WindowManager;
import android.widget.TextView;

import com.android.cleaner.AppLockManager;
import com.solmelor.wifi.service.AppLockService;
import com.solmelor.wifi.widget.AppLockPasswordView;
import com.wangnan.library.GestureLockView;
import com.wifi365.wifi.R;
import com.zentetec.common.receiver.HomeWatcherReceiver;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.LooperMode;

/** The lock watcher (AppLockService) and its overlay (LockScreenController). */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LockScreenTest {

    private Application app;

    @Before
    public void setUp() {
        app = AppLockTests.setUp();
        AppLockManager.getInstance().setLockedApps(Collections.singleton(CHAT));
        AppLockManager.getInstance().setPassword("0125");
    }

    private ServiceController<AppLockService> startService() {
        // Creates the service and delivers one start command; tests that start it destroy it at
        // the end so its polling stops.
        return Robolectric.buildService(AppLockService.class).create().startCommand(0, 1);
    }

    @Test
    public void lockedAppInFrontIsCoveredUntilTheRightPattern() {
        // The event is recorded before the service starts, so the locked app is already in front
        // when the service first looks.
        inFront(CHAT);
        ServiceController<AppLockService> service = startService();
        // One second of looper time lets the service poll and put up the overlay.
        idleFor(1000);
        assertEquals(1, overlays().size());
        AppLockPasswordView lock = (AppLockPasswordView) overlays().get(0);
        GestureLockView grid = lock.findViewById(R.id.applock_gesture);

        // A wrong pattern keeps the overlay and sets the hint to the wrong-pattern string.
        draw(grid, 0, 3, 6, 7);
        assertEquals(1, overlays().size());
        assertEquals(app.getString(R.string.applock_wrong_pattern), ((TextView) lock.findViewById(R.id.applock_hint)).getText().toString());

        // The pattern the test treats as correct removes the overlay.
        draw(grid, 0, 1, 2, 5);
        assertEquals(0, overlays().size());
        // the unlocked app stays open while it stays in front
        idleFor(2000);
        assertEquals(0, overlays().size());
        service.destroy();
    }

    @Test
    public void cancelHomeAndRecentsHideTheLockUntilTheAppComesBack() {
        LockScreenController lock = LockScreenController.getInstance();
        lock.showFor(CHAT);
        // Closing hides the lock and starts the home screen, which the shadow application records
        // as the next started activity.
        lock.onClose();
        assertEquals(0, overlays().size());
        Intent home = shadowOf(app).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        // Looper time is advanced before each showFor, and the test expects the lock to appear
        // again afterwards.
        idleFor(300);
        lock.showFor(CHAT);
        assertEquals(1, overlays().size());

        // Home and recent-apps presses arrive through listeners registered with
        // HomeWatcherReceiver; setUp cleared those lists, so index 0 belongs to this controller.
        HomeWatcherReceiver.homeListeners.get(0).onHomePressed();
        assertEquals(0, overlays().size());
        idleFor(300);
        lock.showFor(CHAT);
        HomeWatcherReceiver.recentAppsListeners.get(0).onRecentAppsPressed();
        assertEquals(0, overlays().size());
        idleFor(300);
        lock.showFor(CHAT);
        assertEquals(1, overlays().size());
    }

    @Test
    public void aLockTheOverlayRefusedIsShownOnTheNextTry() {
        LockScreenController lock = LockScreenController.getInstance();
        // The real window manager is kept so it can be put back after the refused attempt.
        WindowManager windows = lock.overlay.windowManager;
        // as without the overlay permission
        lock.overlay.windowManager = (WindowManager) Proxy.newProxyInstance(WindowManager.class.getClassLoader(),
                new Class<?>[]{WindowManager.class}, (proxy, method, args) -> {
                    throw new WindowManager.BadTokenException("permission denied for window type 2038");
                });
        // Every window-manager call now throws BadTokenException: showFor must add nothing without
        // failing, and the next showFor must still try again.
        lock.showFor(CHAT);
        assertEquals(0, overlays().size());

        lock.overlay.windowManager = windows;
        lock.showFor(CHAT);
        assertEquals(1, overlays().size());
    }

    @Test
    public void suspendedLockStaysOffUntilAnotherAppIsInFront() {
        String settings = "com.android.settings";
        AppLockManager.getInstance().setLockedApps(new HashSet<>(Arrays.asList(settings, CHAT)));
        ServiceController<AppLockService> service = startService();
        // While disabled, a locked settings app in front gets no overlay for two seconds, but a
        // different locked app reaching the front brings the lock back.
        LockScreenController.getInstance().setDisabled(true);
        inFront(settings);
        idleFor(2000);
        assertEquals(0, overlays().size());
        inFront(CHAT);
        idleFor(1000);
        assertEquals(1, overlays().size());
        service.destroy();
    }

    @Test
    public void pollStopsWithTheService() {
        // The service is destroyed right after starting, so three seconds of looper time with a
        // locked app in front must produce no overlay.
        startService().destroy();
        inFront(CHAT);
        idleFor(3000);
        assertEquals(0, overlays().size());
    }
}

/*
 * Checks that each button of the shortcut notification leads where it should: a page inside the
 * main activity, another activity, or the torch. The test registers a camera with a flash, starts
 * the main activity, then creates NotificationService from the intent queued for it, so the
 * notification posted under NotificationController.NOTIFICATION_ID can be inflated into real
 * views. Each button is pressed through tap, and onTop then looks at the last fragment of the main
 * activity. A Jumps subscriber on the default EventBus records the function number of every
 * FunctionJumpEvent posted while the buttons are pressed.
 */
package com.solmelor.wifi.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;

import com.android.app.AppContext;
import com.android.event.FunctionJumpEvent;
import com.android.notify.NotificationController;
import com.solmelor.wifi.mvp.view.activity.AppManagerActivity;
import com.solmelor.wifi.mvp.view.activity.MainActivity;
import com.solmelor.wifi.mvp.view.fragment.PhoneAccelerationFragment;
import com.solmelor.wifi.mvp.view.fragment.SettingsPageFragment;
import com.solmelor.wifi.mvp.view.fragment.WXCleanerFragment;
import com.wifi365.wifi.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {

    /**
     * Collects event.getFunction() in delivery order; it is registered only after the main
     * activity's setup, so events posted during startup are not in the list.
     */
    public static class Jumps {
        public final List<Integer> functions = new ArrayList<>();

        @Subscribe
        public void onJump(FunctionJumpEvent event) {
            functions.add(event.getFunction());
        }
    }

    private final Jumps jumps = new Jumps();
    private Application app;
    private MainActivity main;
    private View bar;

    @After
    public void tearDown() {
        // The default EventBus lives for the whole process, so a subscriber left registered would
        // keep collecting events in later tests.
        EventBus.getDefault().unregister(jumps);
    }

    /** Taps a button of the shortcut notification, as the shade would; the main activity reacts after 500 ms. */
    private Intent tap(int button) {
        // The first idle lets the click's result reach the app before the started-activity queue
        // is read; when the button starts no activity, as with the flash button,
        // getNextStartedActivity returns null.
        bar.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return started;
    }

    private boolean onTop(Class<?> page) {
        // The last entry of getFragments is taken as the page on top.
        List<Fragment> fragments = main.getSupportFragmentManager().getFragments();
        return page.isInstance(fragments.get(fragments.size() - 1));
    }

    @Test
    public void shortcutsReachTheirPages() {
        app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        // A camera "0" that reports a flash is registered before the activity starts; the test
        // later toggles its torch and reads the torch mode back.
        CameraCharacteristics camera = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(camera).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        CameraManager cameras = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        shadowOf(cameras).addCamera("0", camera);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        EventBus.getDefault().register(jumps);

        Intent service = null;
        // Drains the application's queue of started services and keeps the last intent aimed at
        // NotificationService.
        for (Intent next = shadowOf(app).getNextStartedService(); next != null; next = shadowOf(app).getNextStartedService()) {
            if (NotificationService.class.getName().equals(next.getComponent().getClassName())) {
                service = next;
            }
        }
        Robolectric.buildService(NotificationService.class, service).create();
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(NotificationController.NOTIFICATION_ID);
        assertNotNull(notification);
        // apply inflates the notification's RemoteViews into an ordinary view tree, with main as
        // context and a FrameLayout as parent, so each button can be clicked directly.
        bar = notification.contentView.apply(main, new FrameLayout(main));

        Intent started = tap(R.id.noti_accelerate);
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(onTop(PhoneAccelerationFragment.class));

        // Home returns to the main page with nothing left on the back stack, so the acceleration
        // page is no longer last.
        tap(R.id.noti_home);
        assertFalse(onTop(PhoneAccelerationFragment.class));
        assertEquals(0, main.getSupportFragmentManager().getBackStackEntryCount());

        tap(R.id.noti_wx_clean);
        assertTrue(onTop(WXCleanerFragment.class));

        tap(R.id.noti_garbage_clean);
        assertTrue(onTop(com.solmelor.wifi.mvp.view.fragment.GarbageCleaningFragment.class));
        // The function numbers of the jump events seen over the four in-app taps, in the order
        // they were posted.
        assertEquals(List.of(0, 3, 1), jumps.functions);

        tap(R.id.noti_software);
        // The app-manager activity is read from the main activity's own queue of started
        // activities.
        assertEquals(AppManagerActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The flash button starts no activity; the first press turns the torch on and the second
        // turns it off.
        assertNull(tap(R.id.noti_flash));
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        tap(R.id.noti_flash);
        assertFalse(shadowOf(cameras).getTorchMode("0"));
    }
}

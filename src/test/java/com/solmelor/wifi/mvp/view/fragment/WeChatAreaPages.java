package com.solmelor.wifi.mvp.view.fragment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.airbnb.lottie.LottieTask;
import com.solmelor.wifi.bean.event.NotificationOperationEvent;
import com.solmelor.wifi.mvp.view.activity.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Shared setup of the WeChat clean, phone acceleration and phone cooling page tests: the app's
 * start, files on external storage, installed apps, and waiting for the pages' timers and worker
 * threads. The test classes share one Robolectric configuration of their own (Lottie instrumented,
 * so its animations run on the test's clock), and so an event bus no other test's pages are left on.
 */
public class WeChatAreaPages {

    private static ActivityController<MainActivity> started;

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the app's main activity and waits for its home page. */
    static MainActivity start() throws InterruptedException {
        // Frames run as the clock reaches them; unpaused, each frame moves the clock itself and
        // the pages' endless pulse animations never let the looper become idle.
        ShadowChoreographer.setPaused(true);
        // Animations load as they are set, so none is still loading when a test closes its pages.
        LottieTask.EXECUTOR = Runnable::run;
        started = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> started.get().findViewById(com.wifi365.wifi.R.id.hk) != null);
        return started.get();
    }

    /** Destroys the started activity, so its pages leave the event bus. */
    static void close() {
        shadowOf(Looper.getMainLooper()).idle();
        if (started != null && !started.get().isDestroyed()) {
            started.pause().stop().destroy();
        }
        started = null;
    }

    /** A tap on a notification-bar shortcut (the action names it), as the notification receiver posts it. */
    static void tapShortcut(String action) {
        EventBus.getDefault().post(new NotificationOperationEvent(action));
    }

    static void install(String packageName, String label, boolean system) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        shadowOf(app().getPackageManager()).installPackage(info);
    }

    /** The page opened last over the home page, or null. */
    static Fragment top(MainActivity main) {
        FragmentManager fm = main.getSupportFragmentManager();
        if (fm.getBackStackEntryCount() == 0) {
            return null;
        }
        return fm.findFragmentByTag(fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 1).getName());
    }

    /** Runs the main looper (and lets worker threads run) until done holds, 30 s of page time at most. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(5);
        }
        assertTrue(done.getAsBoolean());
    }
}

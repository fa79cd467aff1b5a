package com.solmelor.wifi.mvp.view.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.android.app.AppContext;
import com.android.database.DatabaseManager;
import com.solmelor.wifi.base.BaseMvpActivity;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Shared setup of the speed-test, acceleration, LAN-scan and device pages' tests: a page host,
 * the main looper and a clean mac.db singleton.
 */
public final class WifiPagesTestSupport {

    public static class HostActivity extends BaseMvpActivity {
    }

    public static HostActivity host() {
        freshApp();
        return Robolectric.buildActivity(HostActivity.class).setup().get();
    }

    /** This test's application for the app's context; no database left open by an earlier test. */
    public static void freshApp() {
        AppContext.init(RuntimeEnvironment.getApplication());
        // DatabaseManager keeps one open database for the process; each test has its own files.
        DatabaseManager.instance = null;
        DatabaseManager.daoMaster = null;
        DatabaseManager.daoSession = null;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until done holds or timeoutMs passed, its clock kept in step with real
     * time (downloads, timers and scans run on real threads).
     */
    public static boolean runUntil(BooleanSupplier done, long timeoutMs) throws InterruptedException {
        long start = System.nanoTime();
        long last = start;
        while (!done.getAsBoolean() && System.nanoTime() - start < timeoutMs * 1000000L) {
            Thread.sleep(20);
            long now = System.nanoTime();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofNanos(now - last));
            last = now;
        }
        idle();
        return done.getAsBoolean();
    }

    /** Holds the first page of that class the activity creates from now on. */
    public static <T extends Fragment> AtomicReference<T> watch(FragmentActivity activity, Class<T> page) {
        AtomicReference<T> created = new AtomicReference<>();
        activity.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
                if (page.isInstance(f)) {
                    created.compareAndSet(null, page.cast(f));
                }
            }
        }, false);
        return created;
    }

    /** The page on top of the host's content. */
    public static Fragment top(FragmentActivity activity) {
        Fragment top = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                top = f;
            }
        }
        return top;
    }

    private WifiPagesTestSupport() {
    }
}

package com.android.lock;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;

import com.android.app.AppContext;
import com.wangnan.library.GestureLockView;
import com.zentetec.common.receiver.HomeWatcherReceiver;

import butterknife.internal.DebouncingOnClickListener;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowUsageStatsManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

/** Shared setup of the app-lock tests. */
public final class AppLockTests {
    public static final String CHAT = "com.example.chat";

    private AppLockTests() {
    }

    /** A fresh lock controller (it is a process-wide singleton) and the app context. */
    public static Application setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        HomeWatcherReceiver.homeListeners.clear();
        HomeWatcherReceiver.recentAppsListeners.clear();
        LockScreenController.SingletonHolder.instance = new LockScreenController();
        // bound clicks are refused until a main-looper post re-enables them; a test's looper ends
        // before the post of its last click runs
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        return app;
    }

    /** An installed app with a launcher activity. */
    public static void installApp(String packageName, String label) {
        PackageManager pm = AppContext.get().getPackageManager();
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.name = label;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(pm).installPackage(info);
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        shadowOf(pm).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(pm).addIntentFilterForActivity(main, launcher);
    }

    /** Runs the main looper until the condition holds (work handed to a background thread comes back through it). */
    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("condition not reached");
        }
    }

    /** A tap, then the main looper runs (the bound click listeners take one tap per looper turn). */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The page of that class the activity shows. */
    public static <T extends Fragment> T page(FragmentActivity activity, Class<T> type) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.isAdded() && !fragment.isRemoving()) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    private static long lastStamp;

    /**
     * The app moves to the front. Usage events carry wall-clock time, which the looper clock does
     * not move: each one is stamped a little in the past and after the one before.
     */
    public static void inFront(String packageName) {
        lastStamp = Math.max(lastStamp + 1, System.currentTimeMillis() - 500);
        UsageStatsManager manager = (UsageStatsManager) AppContext.get().getSystemService(Context.USAGE_STATS_SERVICE);
        shadowOf(manager).addEvent(ShadowUsageStatsManager.EventBuilder.buildEvent()
                .setPackage(packageName)
                .setTimeStamp(lastStamp)
                .setEventType(UsageEvents.Event.MOVE_TO_FOREGROUND)
                .build());
    }

    public static List<View> overlays() {
        return ((ShadowWindowManagerImpl) Shadow.extract(AppContext.get().getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Draws a path through the given cells (0-8, row by row) of a laid-out grid, neighbours only. */
    public static void draw(GestureLockView view, int... cells) {
        int cell = Math.min(view.getWidth(), view.getHeight()) / 3;
        for (int i = 0; i < cells.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            touch(view, action, cell * (cells[i] % 3) + cell / 2, cell * (cells[i] / 3) + cell / 2);
        }
        int last = cells[cells.length - 1];
        touch(view, MotionEvent.ACTION_UP, cell * (last % 3) + cell / 2, cell * (last / 3) + cell / 2);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}

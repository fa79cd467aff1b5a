package com.android.lock;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.android.app.AppContext;
import com.wangnan.library.GestureLockView;
import com.zentetec.common.receiver.HomeWatcherReceiver;

import java.time.Duration;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowUsageStatsManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;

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
        return app;
    }

    public static void inFront(String packageName) {
        UsageStatsManager manager = (UsageStatsManager) AppContext.get().getSystemService(Context.USAGE_STATS_SERVICE);
        shadowOf(manager).addEvent(ShadowUsageStatsManager.EventBuilder.buildEvent()
                .setPackage(packageName)
                .setTimeStamp(System.currentTimeMillis())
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

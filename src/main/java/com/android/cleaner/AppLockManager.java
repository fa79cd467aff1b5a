package com.android.cleaner;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.text.TextUtils;

import com.android.bean.SoftwareItem;
import com.android.util.PrefsStore;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The app lock's one store: the locked packages and the gesture password, in the app's
 * preferences. The lock is on while a password is set; reset turns it off.
 */
public class AppLockManager {

    private static final String KEY_LOCKED = "app_lock_packages";
    private static final String KEY_PASSWORD = "app_lock_password";
    private static final String KEY_LISTED = "app_lock_listed";

    /** How far back the first look for the app in front goes. */
    private static final long FIRST_LOOK_MS = 24 * 60 * 60 * 1000L;

    private static final AppLockManager instance = new AppLockManager();

    private static UsageStatsManager foregroundSource;
    private static String foregroundPackage;
    private static long foregroundSince;

    public static AppLockManager getInstance() {
        return instance;
    }

    /**
     * The package last moved to the front, from the usage events (needs usage access). Only the
     * events since the last one found are read; the package is kept between looks at the same
     * usage-stats service.
     */
    public static synchronized String getForegroundPackage(Context context) {
        UsageStatsManager manager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        long now = System.currentTimeMillis();
        if (manager != foregroundSource || foregroundSince > now) {
            foregroundSource = manager;
            foregroundPackage = null;
            foregroundSince = 0;
        }
        UsageEvents events = manager == null ? null
                : manager.queryEvents(foregroundSince > 0 ? foregroundSince : now - FIRST_LOOK_MS, now);
        if (events != null) {
            UsageEvents.Event event = new UsageEvents.Event();
            while (events.hasNextEvent()) {
                events.getNextEvent(event);
                if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND && event.getTimeStamp() >= foregroundSince) {
                    foregroundPackage = event.getPackageName();
                    foregroundSince = event.getTimeStamp();
                }
            }
        }
        return foregroundPackage;
    }

    public Set<String> getLockedApps() {
        return Collections.unmodifiableSet(PrefsStore.getInstance().getStringSet(KEY_LOCKED, Collections.<String>emptySet()));
    }

    public void setLockedApps(Set<String> packages) {
        PrefsStore.getInstance().put(KEY_LOCKED, new HashSet<>(packages));
    }

    public void saveLockedPackages(Set<String> packages) {
        setLockedApps(packages);
    }

    /** Keeps the packages of the lock list as shown. */
    public void saveAppList(List<? extends SoftwareItem> apps) {
        Set<String> packages = new HashSet<>();
        for (SoftwareItem app : apps) {
            packages.add(app.getPackageName());
        }
        PrefsStore.getInstance().put(KEY_LISTED, packages);
    }

    public boolean isLocked(String packageName) {
        return getLockedApps().contains(packageName);
    }

    public void setPassword(String password) {
        PrefsStore.getInstance().put(KEY_PASSWORD, password);
    }

    public boolean hasPassword() {
        return !TextUtils.isEmpty(PrefsStore.getInstance().getString(KEY_PASSWORD, null));
    }

    public boolean checkPassword(String pattern) {
        return hasPassword() && TextUtils.equals(pattern, PrefsStore.getInstance().getString(KEY_PASSWORD, null));
    }

    /** The lock is off until a password is set, and again after reset. */
    public boolean isLockDisabled() {
        return !hasPassword();
    }

    public boolean isRunning() {
        return isLockDisabled();
    }

    /** Turns the app lock off: the password and the locked packages are forgotten. */
    public void reset() {
        PrefsStore.getInstance().put(KEY_PASSWORD, (String) null);
        PrefsStore.getInstance().put(KEY_LOCKED, (Set<String>) null);
        PrefsStore.getInstance().put(KEY_LISTED, (Set<String>) null);
    }
}

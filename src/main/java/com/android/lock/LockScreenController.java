/*
 * Shows a password overlay over another app's package and remembers which package it last covered,
 * so the same package is not locked twice in a row. showFor inflates the view once, records the
 * package and adds the view to an OverlayWindow. hideLock takes it off again; the view's close and
 * success callbacks lead there, and so do home and recent-apps presses. lockedPackage is cleared
 * 300 ms after a home, recents or close event, or at once by clearIfDifferentPackage when another
 * package is named. While disabled, onForegroundPackage watches the front app and turns locking
 * back on once it changes.
 */
package com.android.lock;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.android.app.AppContext;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.zentetec.common.receiver.HomeWatcherReceiver;
import com.zentetec.common.utils.thread.ThreadPool;
import com.solmelor.wifi.widget.AppLockPasswordView;
import com.wifi365.wifi.R;

// 应用锁控制类
public class LockScreenController implements AppLockPasswordView.AppLockListener {
    /**
     * Package the lock was last shown for. showFor skips this package until it is cleared, so
     * after onSuccess the unlocked app can stay in front without being locked again.
     */
    public String lockedPackage;
    public boolean disabled;

    /**
     * Clears lockedPackage on the UI thread after a delay, so the next showFor for that package
     * locks it again.
     */
    public Runnable clearLockedPackageTask = new Runnable() {
        @Override
        public void run() {
            lockedPackage = null;
        }
    };
    /**
     * True from the moment showFor adds the view until hideLock runs; showFor returns early while
     * it is set.
     */
    public boolean showing;
    public OverlayWindow overlay = new OverlayWindow(0, 0, true);
    public AppLockPasswordView passwordView;

    public static class SingletonHolder {
        public static LockScreenController instance = new LockScreenController();
    }

    public static LockScreenController getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Each construction registers its own home and recent-apps listeners; getInstance always
     * returns the one holder instance.
     */
    public LockScreenController() {
        HomeWatcherReceiver.addHomeListener(new HomeWatcherReceiver.HomeKeyListener() {
            @Override
            public void onHomePressed() {
                hideLock();
                // Drops any earlier scheduled clear so the 300 ms delay starts again from this
                // press.
                ThreadPool.removeUITaskCallbacks(clearLockedPackageTask);
                ThreadPool.runUITask(clearLockedPackageTask, 300);
            }
        });
        HomeWatcherReceiver.addRecentAppsListener(new HomeWatcherReceiver.RecentAppsListener() {
            @Override
            public void onRecentAppsPressed() {
                hideLock();
                ThreadPool.removeUITaskCallbacks(clearLockedPackageTask);
                ThreadPool.runUITask(clearLockedPackageTask, 300);
            }
        });
    }

    /**
     * Clearing suspendedPackage makes onForegroundPackage record a fresh front app after every
     * change of this flag.
     */
    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
        this.suspendedPackage = null;
    }

    /**
     * The app that came to the front while the lock was suspended (the storage settings). Once
     * another app, or this one, is in front instead, the suspension ends.
     */
    public String suspendedPackage;

    /**
     * Example: after setDisabled(true), a settings app coming forward becomes suspendedPackage;
     * when this app or any other package comes forward next, setDisabled(false) turns locking back
     * on. This app's own package is ignored while nothing is recorded yet.
     */
    public void onForegroundPackage(String packageName) {
        if (!disabled || TextUtils.isEmpty(packageName)) {
            return;
        }
        if (suspendedPackage == null) {
            if (!TextUtils.equals(packageName, AppContext.getPackageName())) {
                suspendedPackage = packageName;
            }
        } else if (!TextUtils.equals(packageName, suspendedPackage)) {
            setDisabled(false);
        }
    }

    public void clearIfDifferentPackage(String packageName) {
        if (!TextUtils.equals(packageName, lockedPackage)) {
            lockedPackage = null;
        }
    }

    public void showFor(String packageName) {
        if (showing) {
            return;
        }
        if (TextUtils.equals(packageName, lockedPackage)) {
            return;
        }
        if (disabled) {
            return;
        }

        // The pending clear is cancelled first; otherwise it could null lockedPackage moments
        // after it is set here.
        ThreadPool.removeUITaskCallbacks(clearLockedPackageTask);
        lockedPackage = packageName;

        showing = true;
        ensurePasswordView();
        passwordView.reset();
        passwordView.setPackageName(packageName);
        // A lock that could not be shown leaves the package locked, so the next check tries again.
        if (!overlay.addViewAt(passwordView, 0, 0)) {
            showing = false;
            lockedPackage = null;
        }
    }

    /**
     * Inflates once and reuses the view after that. The listener is this controller, so the view's
     * close and success reach onClose and onSuccess.
     */
    public final void ensurePasswordView() {
        if (passwordView == null) {
            passwordView = (AppLockPasswordView) LayoutInflater.from(AppContext.get()).inflate(R.layout.d0, null);
            passwordView.setAppLockListener(this);
            passwordView.setPadding(0, 0, 0, 0);
            View viewById = passwordView.findViewById(R.id.h6);
            viewById.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(viewById, View.INVISIBLE);
        }
    }

    @Override
    public void onClose() {
        // to home screen
        goHome();
        hideLock();
        ThreadPool.removeUITaskCallbacks(clearLockedPackageTask);
        ThreadPool.runUITask(clearLockedPackageTask, 300);
    }

    /**
     * Unlocking hides the view but keeps lockedPackage, so the same app is not locked again while
     * it stays in front.
     */
    @Override
    public void onSuccess() {
        hideLock();
    }

    /**
     * The intent carries FLAG_ACTIVITY_NEW_TASK, which Android requires when an activity is
     * started from a non-Activity context.
     */
    public final void goHome() {
        Intent mHomeIntent = new Intent(Intent.ACTION_MAIN);
        mHomeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mHomeIntent.addCategory(Intent.CATEGORY_HOME);
        AppContext.get().startActivity(mHomeIntent);
    }

    /**
     * Does nothing unless showing, so repeated calls from home, recents, close and success have no
     * further effect.
     */
    public void hideLock() {
        if (showing) {
            showing = false;
            passwordView.reset();
            overlay.prepareView(passwordView);
        }
    }
}

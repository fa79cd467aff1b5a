/*
 * Polls the foreground app once a second on a Handler and shows the lock screen when that package
 * is locked. In every other case it hides the lock. onStartCommand restarts the polling chain and
 * onDestroy stops it.
 */
package com.solmelor.wifi.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.android.cleaner.AppLockManager;
import com.android.lock.LockScreenController;
import com.android.app.AppContext;
import com.growingio.android.sdk.autoburry.VdsAgent;

public class AppLockService extends Service {
    /**
     * Created with the no-argument constructor in onCreate, so it is bound to the looper of the
     * thread that runs onCreate.
     */
    public Handler handler;
    // Checks the foreground app every second and shows the lock for locked packages.
    public Runnable lockCheckTask = new Runnable() {
        @Override
        public void run() {
            String pkgName = AppLockManager.getForegroundPackage(AppLockService.this);
            LockScreenController.getInstance().onForegroundPackage(pkgName);
            // The lock is hidden when the package name is empty, when locking is disabled, or when
            // the foreground package is this app itself.
            if (!TextUtils.isEmpty(pkgName) && !AppLockManager.getInstance().isLockDisabled() && ! TextUtils.equals(pkgName, AppContext.getPackageName())) {
                LockScreenController.getInstance().clearIfDifferentPackage(pkgName);
                if (AppLockManager.getInstance().isLocked(pkgName)) {
                    LockScreenController.getInstance().showFor(pkgName);
                } else {
                    LockScreenController.getInstance().hideLock();
                }
            } else {
                LockScreenController.getInstance().hideLock();
            }

            // The task reposts itself at the end of each run, so one chain keeps going until
            // removeCallbacks cancels it.
            AppLockService.this.handler.postDelayed(AppLockService.this.lockCheckTask, 1000L);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        this.handler = new Handler();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        VdsAgent.onServiceStartCommand(this, intent, flags, startId);
        // Removing before posting keeps repeated start commands from stacking chains. Without it,
        // two starts would check twice per second.
        this.handler.removeCallbacks(this.lockCheckTask);
        this.handler.postDelayed(this.lockCheckTask, 1000L);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        this.handler.removeCallbacks(this.lockCheckTask);
        super.onDestroy();
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }
}

package com.zentetec.common.utils.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs work on background threads, or on the main thread through one Handler (so a posted task
 * can be taken back with removeUITaskCallbacks).
 */
public class ThreadPool {

    private static final Handler uiHandler = new Handler(Looper.getMainLooper());

    private static final ScheduledExecutorService workers = new ScheduledThreadPoolExecutor(
            Math.max(2, Runtime.getRuntime().availableProcessors()));

    public static void runOnNonUIThread(Runnable task) {
        workers.execute(task);
    }

    public static void runOnNonUIThread(Runnable task, long delayMs) {
        workers.schedule(task, delayMs, TimeUnit.MILLISECONDS);
    }

    public static void runUITask(Runnable task) {
        uiHandler.post(task);
    }

    public static void runUITask(Runnable task, long delayMs) {
        uiHandler.postDelayed(task, delayMs);
    }

    public static void removeUITaskCallbacks(Runnable task) {
        uiHandler.removeCallbacks(task);
    }
}

package com.android.crash;

/**
 * Hands every uncaught exception to one listener, then to the handler that was installed before
 * (which normally ends the process).
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    public interface UncaughtListener {
        void uncaughtException(Thread thread, Throwable ex);
    }

    private static CrashHandler installed;

    private final Thread.UncaughtExceptionHandler previous;
    private volatile UncaughtListener listener;

    private CrashHandler(Thread.UncaughtExceptionHandler previous) {
        this.previous = previous;
    }

    /**
     * Installs the handler on the first call; later calls only swap the listener.
     */
    public static synchronized void setListener(UncaughtListener listener) {
        if (installed == null) {
            installed = new CrashHandler(Thread.getDefaultUncaughtExceptionHandler());
            Thread.setDefaultUncaughtExceptionHandler(installed);
        }
        installed.listener = listener;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        UncaughtListener l = listener;
        if (l != null) {
            l.uncaughtException(thread, ex);
        }
        if (previous != null) {
            previous.uncaughtException(thread, ex);
        }
    }
}

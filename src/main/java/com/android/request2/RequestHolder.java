/*
 * Holds the per-request state that a request task and its timeout, retry and cancel runnables
 * share: the request config, its requestId as key, the listener, a cancelled flag, and the current
 * pending task and future. Each cancel method checks its field, cancels the object if one is set,
 * then clears the field, so a repeated call does nothing.
 */
package com.android.request2;

import com.android.callback.NetworkListener;
import com.android.net.RequestConfig;

import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

public class RequestHolder {

    public final String key;

    public final RequestConfig request;

    public NetworkListener listener;

    /**
     * The timeout runnable claims this flag with compareAndSet, so only one path gets to finish
     * the request.
     */
    public volatile AtomicBoolean cancelled = new AtomicBoolean();

    public volatile CancelableTask pendingTask = null;

    public volatile Future future = null;

    public RequestHolder(RequestConfig request, NetworkListener listener) {
        this.request = request;
        this.key = request.requestId;
        this.listener = listener;
    }

    public void cancelFuture() {
        Future future = this.future;
        if (future != null) {
            // Passing true interrupts the worker thread if the task is already running.
            future.cancel(true);
            this.future = null;
        }
    }

    public void cancelPendingTask() {
        if (pendingTask != null) {
            pendingTask.cancel();
            pendingTask = null;
        }
    }
}

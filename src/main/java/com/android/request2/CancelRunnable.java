/*
 * Runnable that, when run, runs whatever pending task is currently stored on its owning request
 * task's holder.
 */
package com.android.request2;

public class CancelRunnable implements Runnable {

    public final RequestTask owner;

    public CancelRunnable(RequestTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.holder.pendingTask.run();
    }
}

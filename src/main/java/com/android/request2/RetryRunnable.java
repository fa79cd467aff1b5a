/*
 * Restarts the owning task's request by building a new RequestChain from 0 with the holder's
 * request and listener, then proceeding through it.
 */
package com.android.request2;

public class RetryRunnable implements Runnable {

    public final RequestTask owner;

    public RetryRunnable(RequestTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.new RequestChain(0, owner.holder.request.getRequest(), owner.holder.listener).proceed(owner.holder.request.getRequest(), owner.holder.listener);
    }
}

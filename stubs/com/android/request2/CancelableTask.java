package com.android.request2;

/**
 * Stands in for the Alibaba networking SDK's IUnifiedTask: a step of a request that can be stopped.
 */
public interface CancelableTask extends Runnable {

    void cancel();
}

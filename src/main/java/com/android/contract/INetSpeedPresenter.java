package com.android.contract;

/**
 * Measures the network latency for the speed test page.
 */
public interface INetSpeedPresenter {

    void startTest();
}

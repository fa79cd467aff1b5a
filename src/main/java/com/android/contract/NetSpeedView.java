package com.android.contract;

/**
 * The speed test page as WifiSupportPresenter reports to it: the measured latency text (e.g.
 * "23ms"), on the main thread.
 */
public interface NetSpeedView {

    void showNetSpeed(String latency);
}

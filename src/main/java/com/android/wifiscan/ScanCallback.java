/*
 * Receives WifiScanTask's events on the main thread: found devices, progress counts and a failure
 * code.
 */
package com.android.wifiscan;

import com.solmelor.wifi.wifi.WifiDeviceInfo;

public interface ScanCallback {

    void onError(int errorcode, String message);
    void onProgress(int progress, int total);
    void onDeviceFound(WifiDeviceInfo host);
}

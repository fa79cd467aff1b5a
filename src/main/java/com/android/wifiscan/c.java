package com.android.wifiscan;

import com.solmelor.wifi.wifi.WifiDeviceInfo;

/**
 * ScanCallback under the short names its implementers use: a(int,int) = onProgress,
 * a(int,String) = onError, a(WifiDeviceInfo) = onDeviceFound.
 */
public interface c extends ScanCallback {

    void a(int progress, int total);

    void a(int errorcode, String message);

    void a(WifiDeviceInfo host);

    @Override
    default void onProgress(int progress, int total) {
        a(progress, total);
    }

    @Override
    default void onError(int errorcode, String message) {
        a(errorcode, message);
    }

    @Override
    default void onDeviceFound(WifiDeviceInfo host) {
        a(host);
    }
}

package com.android.wifiscan;

import android.content.Context;

/**
 * WifiScanTask under the short name ArpCheckFragment uses.
 */
public class a extends WifiScanTask {

    public a(Context context, ScanCallback callback) {
        super(context, callback);
    }
}

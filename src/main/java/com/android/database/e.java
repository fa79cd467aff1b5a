package com.android.database;

import android.content.Context;

import com.solmelor.wifi.wifi.WifiDeviceInfo;

import java.util.List;

import io.reactivex.functions.Consumer;

/**
 * MacDatabaseHelper under the short names ConnectedDeviceFragment uses: a(List, Consumer) =
 * queryManufactures.
 */
public class e extends MacDatabaseHelper {

    public e(Context context) {
        super(context);
    }

    public void a(List<WifiDeviceInfo> devices, Consumer<List<WifiDeviceInfo>> consumer) {
        queryManufactures(devices, consumer);
    }
}

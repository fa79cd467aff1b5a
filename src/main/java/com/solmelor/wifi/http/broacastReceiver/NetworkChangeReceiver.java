/*
 * Shows a toast telling the user there is no network connection whenever a broadcast arrives while
 * the device has no usable active network.
 */
package com.solmelor.wifi.http.broacastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.android.utils.ToastUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;

public class NetworkChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        VdsAgent.onBroadcastReceiver(this, context, intent);
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = manager.getActiveNetworkInfo();
        // A null active network means no connection at all, and a network that exists but is not
        // available is treated the same way, so both cases show the toast.
        if (activeNetworkInfo == null || !activeNetworkInfo.isAvailable()) {
            ToastUtils.show("当前无网络连接，请检查网络设置");
        }
    }
}

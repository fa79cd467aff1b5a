/*
 * Shows each WifiDeviceInfo as one row whose item view is itself a TextView holding the device's
 * ip.
 */
package com.android.garbage;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.android.adapter.BaseItemAdapter;
import com.android.adapter.BaseItemHolder;
import com.solmelor.wifi.wifi.WifiDeviceInfo;

import java.util.List;

public class WifiAdapter extends BaseItemAdapter<WifiDeviceInfo, BaseItemHolder> {
    public WifiAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(@NonNull BaseItemHolder helper, WifiDeviceInfo item) {
        String ip = item.ip;
        // The cast requires layoutResId to inflate a TextView as its root; any other root throws
        // ClassCastException here.
        TextView textView = (TextView) helper.itemView;
        textView.setText(ip);
    }
}

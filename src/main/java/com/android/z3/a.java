package com.android.z3;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.android.garbage.WifiAdapter;
import com.solmelor.wifi.wifi.WifiDeviceInfo;

import java.util.List;

/**
 * WifiAdapter under the short names ArpCheckFragment uses: a(RecyclerView) = bindToRecyclerView,
 * a(T) = addData, a() = getData.
 */
public class a extends WifiAdapter {

    public a(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    public void a(RecyclerView recyclerView) {
        bindToRecyclerView(recyclerView);
    }

    public void a(WifiDeviceInfo item) {
        addData(item);
    }

    public List<WifiDeviceInfo> a() {
        return getData();
    }
}

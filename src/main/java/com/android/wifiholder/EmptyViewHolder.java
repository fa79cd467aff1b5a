package com.android.wifiholder;

import android.support.annotation.NonNull;
import android.view.View;

import com.solmelor.wifi.base.BaseMvpFragment;
import com.solmelor.wifi.wifi.WifiBean;

/**
 * The home list's row when the scan found no network (layout cx, a fixed text).
 */
public class EmptyViewHolder extends BaseWifiViewHolder<WifiBean> {

    public EmptyViewHolder(@NonNull View itemView, BaseMvpFragment fragment) {
        super(itemView, fragment);
    }

    @Override
    public void bind(WifiBean model) {
    }
}

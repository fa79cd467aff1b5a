package com.android.contract;

import com.solmelor.wifi.wifi.WifiBean;

import java.util.List;

public interface IWifiListManager {
    /**
     * Nearby networks, strongest first; may be empty.
     */
    List<WifiBean> scanWifi(boolean refresh);
}

package com.android.contract;

import com.solmelor.wifi.wifi.WifiBean;

import java.util.List;

/**
 * The view WifiListPresenter hands the scanned Wi-Fi list to (the home page).
 */
public interface WifiListView {
    void showWifiList(List<WifiBean> wifiList);

    void refreshWifiList();
}

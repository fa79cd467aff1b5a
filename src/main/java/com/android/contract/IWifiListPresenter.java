package com.android.contract;

/**
 * Loads the Wi-Fi list; rescan forces a new list instead of the last one.
 */
public interface IWifiListPresenter {
    void loadWifiList(boolean rescan);
}

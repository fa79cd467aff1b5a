/*
 * Scans nearby Wi-Fi networks and turns the filtered scan results into WifiBean items, sorted
 * strongest signal first with ties broken by name. A lazily created singleton caches the last list
 * in wifiList. scanWifi rebuilds that list only when a scan was started, the cache is empty or a
 * refresh is requested; otherwise it returns the cached list.
 */
package com.android.cleaner;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import com.android.contract.IWifiListManager;
import com.solmelor.wifi.wifi.WifiBean;
import com.solmelor.wifi.wifi.WifiSupportManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 扫描附近的WIFI并按信号强度排序
 */
public class WifiListManager implements IWifiListManager {
    public static WifiListManager instance;
    public final Context context;
    /**
     * Null until the first rebuild; afterwards it always holds the list that scanWifi last
     * returned.
     */
    public List<WifiBean> wifiList;//暂存上次扫描数据

    public WifiListManager(Context context) {
        this.context = context;
    }

    /**
     * The context from the first call is kept; later arguments are ignored.
     */
    public static WifiListManager getInstance(Context context) {
        if (instance == null) {
            synchronized (WifiListManager.class) {
                if (instance == null) {
                    instance = new WifiListManager(context);
                }
            }
        }
        return instance;
    }

    public List<WifiBean> scanWifi(boolean refresh) {
        // startScan only asks for a scan. The results read next are whatever the system already
        // holds.
        boolean startSuccess = WifiSupportManager.getWifiManager(context).startScan();
        List<ScanResult> list = WifiSupportManager.getScanResults(context);
        List<WifiBean> wifiItems = new ArrayList<>();
        // When no rebuild happens, the cached list is returned unchanged. When a rebuild happens
        // but there are no results, the cache becomes an empty list.
        if (startSuccess || wifiList == null || wifiList.size() == 0 || refresh) {
            if (list != null && list.size() != 0) {
                list = WifiSupportManager.filterScanResults(list);
                for (int i = 0; i < list.size(); i++) {
                    WifiBean wifiBean = new WifiBean();
                    wifiBean.setWifiName(list.get(i).SSID);
                    wifiBean.setState("未连接");
                    wifiBean.setCapabilities(list.get(i).capabilities);
                    // calculateSignalLevel with 4 levels returns 0 to 3, so the stored level is 1
                    // to 4.
                    wifiBean.setLevel(WifiManager.calculateSignalLevel(list.get(i).level, 4) + 1);
                    wifiBean.setLevelValue(list.get(i).level);
                    wifiItems.add(wifiBean);
                }
                Collections.sort(wifiItems, new Comparator<WifiBean>() {
                    @Override
                    public int compare(WifiBean lhs, WifiBean rhs) {
                        // Levels are negative dBm values, so the stronger signal sorts first. For
                        // example, with lhs -40 and rhs -70, -70 - (-40) = -30, so -40 comes
                        // first. Equal levels fall back to comparing SSIDs.
                        int difference = rhs.getLevelValue() - lhs.getLevelValue();
                        if (difference != 0) {
                            return difference;
                        }
                        return lhs.getWifiName().compareTo(rhs.getWifiName());
                    }
                });
            }
            wifiList = wifiItems;
        }
        return wifiList;
    }
}

/*
 * Feeds Robolectric's WifiManager a fixed scan and checks that WifiListManager.scanWifi drops the
 * unnamed network, keeps the strongest result for a repeated SSID, and orders the list from
 * strongest signal to weakest.
 */
package com.android.cleaner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.solmelor.wifi.wifi.WifiBean;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class WifiListManagerTest {

    private static ScanResult result(String ssid, int level, String capabilities) {
        ScanResult r = new ScanResult();
        r.SSID = ssid;
        r.level = level;
        r.capabilities = capabilities;
        return r;
    }

    @Test
    public void listsEachNamedNetworkOnceStrongestFirst() {
        Context context = RuntimeEnvironment.getApplication();
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // Five results: the unnamed one at -30 would come first if kept, and Home appears at -70
        // and -45, so three entries are expected: Home -45, Office -60, Cafe -95.
        shadowOf(wifiManager).setScanResults(Arrays.asList(
                result("Cafe", -95, "[ESS]"),
                result("", -30, "[ESS]"),
                result("Home", -70, "[WPA2-PSK-CCMP][ESS]"),
                result("Home", -45, "[WPA2-PSK-CCMP][ESS]"),
                result("Office", -60, "[WPA2-EAP-CCMP][ESS]")));

        List<WifiBean> list = WifiListManager.getInstance(context).scanWifi(true);
        // Runs whatever scanWifi posted to the main thread before the list is checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(3, list.size());
        assertEquals("Home", list.get(0).getWifiName());
        assertEquals(-45, list.get(0).getLevelValue());
        assertEquals("Office", list.get(1).getWifiName());
        assertEquals("Cafe", list.get(2).getWifiName());
        // Cafe is expected as 未连接 ("not connected").
        assertEquals("未连接", list.get(2).getState());
    }
}

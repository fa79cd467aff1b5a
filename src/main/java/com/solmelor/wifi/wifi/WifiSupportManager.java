/*
 * Static helpers that each fetch WifiManager from the application context, so any Context may be
 * passed. Scan results are trimmed by filterScanResults; security is classified by matching words
 * in capabilities text, and getCapabilities turns a saved configuration into that same text so
 * both go through getCipherType. createConfiguration builds a configuration that addNetwork then
 * saves and connects. getNetSpeed stands apart, timing a plain TCP connect.
 */
package com.solmelor.wifi.wifi;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Static helpers around WifiManager: state, scan results, saved configurations, connecting, and
 * the latency figure shown by the speed test.
 */
public class WifiSupportManager {

    /**
     * Host (optionally host:port, default port 443) whose TCP connect time getNetSpeed reports.
     * The system property "wifi.latency.host" replaces it, e.g. with a loopback server in tests.
     */
    public static final String LATENCY_HOST = "dldir1.qq.com";

    /**
     * Three classes: WEP, the WPA family (including EAP and SAE strings), and open;
     * createConfiguration builds a pre-shared key for the WPA case.
     */
    public enum WifiCipherType {
        WIFICIPHER_WEP, WIFICIPHER_WPA, WIFICIPHER_NOPASS
    }

    public static WifiManager getWifiManager(Context context) {
        // Using the application context keeps the system service from holding on to an activity.
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public static boolean isWifiEnabled(Context context) {
        return getWifiManager(context).isWifiEnabled();
    }

    /**
     * Since Android 6 scan results arrive only with a location permission and location turned on.
     */
    public static boolean canScanWifi(Context context) {
        // Before Android 6 there is no runtime permission or location switch to check.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        // Either coarse or fine location permission is enough.
        boolean granted = context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // A missing LocationManager counts as unable to scan; with one, either the GPS or the
        // network provider being on is enough.
        return granted && lm != null && (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    public static void openWifi(Context context) {
        WifiManager wifiManager = getWifiManager(context);
        // Only asks to switch on when Wi-Fi is off, so an enabled radio gets no extra request.
        if (!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        }
    }

    public static void openWifiSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        // Required when the context is not an activity, for example the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static WifiInfo getConnectionInfo(Context context) {
        return getWifiManager(context).getConnectionInfo();
    }

    public static WifiInfo getWifiInfo(Context context) {
        return getConnectionInfo(context);
    }

    /**
     * Never null: an empty list when WifiManager has none to give.
     */
    public static List<WifiConfiguration> getConfiguredNetworks(Context context) {
        List<WifiConfiguration> networks = getWifiManager(context).getConfiguredNetworks();
        // Lets callers such as findConfiguration loop without a null check.
        return networks == null ? new ArrayList<WifiConfiguration>() : networks;
    }

    /**
     * The saved configuration of an unquoted SSID, or null.
     */
    public static WifiConfiguration findConfiguration(Context context, String ssid) {
        for (WifiConfiguration configuration : getConfiguredNetworks(context)) {
            // Saved SSIDs are kept in double quotes, so "Home" is wrapped to match the stored
            // "\"Home\""; TextUtils.equals copes with a null SSID.
            if (TextUtils.equals(configuration.SSID, "\"" + ssid + "\"")) {
                return configuration;
            }
        }
        return null;
    }

    public static List<ScanResult> getScanResults(Context context) {
        return getWifiManager(context).getScanResults();
    }

    /**
     * Drops hidden networks (empty SSID) and keeps one result per SSID, the strongest.
     */
    public static List<ScanResult> filterScanResults(List<ScanResult> results) {
        // LinkedHashMap keeps the order in which each SSID first appeared, even after a stronger
        // result replaces it.
        Map<String, ScanResult> bySsid = new LinkedHashMap<>();
        for (ScanResult result : results) {
            if (TextUtils.isEmpty(result.SSID)) {
                continue;
            }
            ScanResult kept = bySsid.get(result.SSID);
            // Levels are dBm, so less negative is stronger: Home at -70 then -45 keeps -45 because
            // -45 > -70; an equal level keeps the earlier result.
            if (kept == null || result.level > kept.level) {
                bySsid.put(result.SSID, result);
            }
        }
        return new ArrayList<>(bySsid.values());
    }

    public static String getLinkSpeed(WifiInfo info) {
        return info.getLinkSpeed() + WifiInfo.LINK_SPEED_UNITS;
    }

    /**
     * WifiInfo and DhcpInfo keep IPv4 addresses with the first octet in the low byte.
     */
    public static String formatIpAddress(int ip) {
        return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 24) & 0xFF);
    }

    public static String intToIp(int ip) {
        return formatIpAddress(ip);
    }

    /**
     * A saved configuration's security in the form of ScanResult.capabilities, so getCipherType
     * reads both alike.
     */
    public static String getCapabilities(WifiConfiguration configuration) {
        // PSK is tested first, so a configuration allowing both PSK and EAP reports "[WPA-PSK]".
        if (configuration.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK)) {
            return "[WPA-PSK]";
        }
        if (configuration.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_EAP)
                || configuration.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.IEEE8021X)) {
            return "[WPA-EAP]";
        }
        // WEP is recognised only by a key in slot 0, where createConfiguration puts it; anything
        // else falls through to "", which getCipherType reads as open.
        if (configuration.wepKeys[0] != null) {
            return "[WEP]";
        }
        return "";
    }

    public static WifiCipherType getCipherType(String capabilities) {
        // No capabilities text counts as open.
        if (capabilities == null) {
            return WifiCipherType.WIFICIPHER_NOPASS;
        }
        // WEP is tested before WPA, so a string naming both is classed as WEP.
        if (capabilities.contains("WEP")) {
            return WifiCipherType.WIFICIPHER_WEP;
        }
        // "[WPA2-EAP-CCMP][ESS]" matches on WPA and EAP; "[ESS]" alone falls through to open.
        if (capabilities.contains("WPA") || capabilities.contains("PSK") || capabilities.contains("EAP")
                || capabilities.contains("SAE")) {
            return WifiCipherType.WIFICIPHER_WPA;
        }
        return WifiCipherType.WIFICIPHER_NOPASS;
    }

    public static String getCipherTypeName(String capabilities) {
        switch (getCipherType(capabilities)) {
            case WIFICIPHER_WEP:
                return "WEP";
            case WIFICIPHER_WPA:
                // capabilities is non-null here because getCipherType returns WPA only for
                // non-null text; SAE wins, so a string naming both WPA2 and SAE is labelled WPA3.
                if (capabilities.contains("SAE")) {
                    return "WPA3";
                }
                // RSN is the WPA2 element name in capability strings, so "[RSN-PSK-CCMP]" gives
                // "WPA2" and "[WPA-PSK-TKIP]" gives "WPA".
                return capabilities.contains("WPA2") || capabilities.contains("RSN") ? "WPA2" : "WPA";
            default:
                // Open networks are labelled 无 ("none").
                return "无";
        }
    }

    public static WifiConfiguration createConfiguration(String ssid, String password, WifiCipherType type) {
        WifiConfiguration configuration = new WifiConfiguration();
        // Quotes mark the SSID and keys as text rather than hex, matching the quoted form
        // findConfiguration compares against.
        configuration.SSID = "\"" + ssid + "\"";
        switch (type) {
            case WIFICIPHER_WEP:
                configuration.wepKeys[0] = "\"" + password + "\"";
                // Slot 0 is the transmit key; WEP uses key management NONE, and allowing both OPEN
                // and SHARED authentication accepts either WEP mode.
                configuration.wepTxKeyIndex = 0;
                configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                configuration.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
                configuration.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
                break;
            case WIFICIPHER_WPA:
                // A quoted passphrase; without quotes WifiManager would expect a 64-digit hex key.
                configuration.preSharedKey = "\"" + password + "\"";
                configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
                break;
            default:
                // Open networks get no key, only key management NONE.
                configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                break;
        }
        return configuration;
    }

    /**
     * Saves the configuration and connects to it.
     */
    public static void addNetwork(WifiConfiguration configuration, Context context) {
        WifiManager wifiManager = getWifiManager(context);
        // addNetwork returns the new network id, or -1 when rejected; passing true to
        // enableNetwork disables the other saved networks so the device tries this one.
        int networkId = wifiManager.addNetwork(configuration);
        wifiManager.enableNetwork(networkId, true);
    }

    /**
     * Network latency as "NNms": the time a TCP connection to the latency host takes, "--ms" when
     * it can't be reached within 3 s. Blocking; callers run it off the main thread.
     */
    public static String getNetSpeed() {
        // The system property overrides the default host, e.g. to point tests at a loopback
        // server.
        String host = System.getProperty("wifi.latency.host", LATENCY_HOST);
        int port = 443;
        int colon = host.lastIndexOf(':');
        if (colon > 0) {
            port = Integer.parseInt(host.substring(colon + 1));
            host = host.substring(0, colon);
        }
        // try-with-resources closes the socket on every path, including a timeout.
        try (Socket socket = new Socket()) {
            // The name is resolved here, before the clock starts, so DNS time is not counted; an
            // unresolved name makes connect throw and the result is "--ms".
            InetSocketAddress address = new InetSocketAddress(host, port);
            long start = System.nanoTime();
            socket.connect(address, 3000);
            // Nanoseconds divided by 1,000,000 truncate to whole milliseconds: 23,700,000 ns gives
            // "23ms".
            return (System.nanoTime() - start) / 1000000 + "ms";
        } catch (IOException e) {
            // Timeouts, refused connections and unresolved hosts are all IOExceptions and all give
            // "--ms".
            return "--ms";
        }
    }
}

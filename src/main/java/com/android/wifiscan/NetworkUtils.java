package com.android.wifiscan;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;

import com.solmelor.wifi.wifi.WifiSupportManager;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;

/**
 * Addresses of the Wi-Fi network the device is on, for the LAN scan.
 */
public final class NetworkUtils {

    /**
     * The device's own IPv4 address on Wi-Fi, e.g. "192.168.1.115".
     */
    public static String getLocalIp(Context context) {
        return WifiSupportManager.formatIpAddress(WifiSupportManager.getConnectionInfo(context).getIpAddress());
    }

    /**
     * The hardware address of the interface holding the local IP, else the one WifiInfo reports.
     */
    public static String getLocalMac(Context context) {
        try {
            NetworkInterface nif = NetworkInterface.getByInetAddress(InetAddress.getByName(getLocalIp(context)));
            byte[] hw = nif == null ? null : nif.getHardwareAddress();
            if (hw != null && hw.length == 6) {
                StringBuilder mac = new StringBuilder();
                for (byte b : hw) {
                    mac.append(mac.length() == 0 ? "" : ":").append(String.format("%02x", b & 0xFF));
                }
                return mac.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        WifiInfo info = WifiSupportManager.getConnectionInfo(context);
        return info.getMacAddress();
    }

    /**
     * The last host address of the subnet (broadcast address minus one), from the local IP and
     * the DHCP netmask; a /24 is assumed when DhcpInfo carries no mask.
     */
    public static String getEndIp(Context context) {
        DhcpInfo dhcp = WifiSupportManager.getWifiManager(context).getDhcpInfo();
        int mask = dhcp == null || dhcp.netmask == 0 ? 0x00FFFFFF : dhcp.netmask;
        long broadcast = toLong(getLocalIp(context)) | (~Integer.reverseBytes(mask) & 0xFFFFFFFFL);
        return toIp(broadcast - 1);
    }

    /**
     * Every host address of the subnet holding beginIp whose last host is endIp, first host to
     * endIp. The subnet is the widest block ending at endIp + 1 (the broadcast address) that
     * still holds beginIp; empty when beginIp is outside it.
     */
    public static ArrayList<String> getIpList(String beginIp, String endIp) {
        ArrayList<String> ips = new ArrayList<>();
        long begin = toLong(beginIp);
        long broadcast = toLong(endIp) + 1;
        int hostBits = Long.numberOfTrailingZeros(~broadcast);
        while (hostBits > 0 && (begin >> hostBits) != (broadcast >> hostBits)) {
            hostBits--;
        }
        long network = (broadcast >> hostBits) << hostBits;
        for (long ip = network + 1; ip < broadcast; ip++) {
            ips.add(toIp(ip));
        }
        return ips;
    }

    static long toLong(String ip) {
        String[] parts = ip.split("\\.");
        long value = 0;
        for (String part : parts) {
            value = (value << 8) | Integer.parseInt(part);
        }
        return value;
    }

    static String toIp(long value) {
        return ((value >> 24) & 0xFF) + "." + ((value >> 16) & 0xFF) + "." + ((value >> 8) & 0xFF) + "." + (value & 0xFF);
    }
}

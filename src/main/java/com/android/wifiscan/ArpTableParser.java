/*
 * Reads the kernel ARP cache through a shell cat and returns devices, in allIpList's order, for
 * the listed addresses that have a known MAC. Each line is cut into an IP and a MAC by text
 * position. The phone's own IP and MAC are added when at least one other entry was found.
 */
package com.android.wifiscan;

import android.content.Context;

import com.android.log.LogUtil;
import com.android.shell.ShellUtils;
import com.solmelor.wifi.wifi.WifiDeviceInfo;

import java.util.ArrayList;
import java.util.HashMap;

public final class ArpTableParser {

    public static ArrayList<WifiDeviceInfo> parseArpTable(Context context, ArrayList<String> allIpList) {
        /**
         * IP address       HW type     Flags       HW address            Mask     Device
         * 192.168.1.115    0x1         0x2         00:11:22:33:44:55     *        wlan0
         */

        LogUtil.log("AsyncArpInfoParser", "===> getArp");
        // The wifi.arp.file system property can point the read at another file; otherwise
        // /proc/net/arp is used.
        String arpCommand = "cat " + System.getProperty("wifi.arp.file", "/proc/net/arp");
        String arpList_result = ShellUtils.execCommand(arpCommand, false).output;

        ArrayList<WifiDeviceInfo> resultHostList = new ArrayList<>();
        HashMap<String, String> ipMacMap = new HashMap<>();

        if (arpList_result == null || arpList_result.equals("")) {
            return resultHostList;
        }

        String[] values = arpList_result.split("\n");
        if (values != null && values.length != 0) {
            LogUtil.log("arp table size", "===> " + (values.length + ""));

            for (int i = 0; i < values.length; i++) {
                try {
                    String[] column = values[i].split("0x");
                    if (column != null && column.length > 0) {
                        String ip = column[0].trim();
                        // The MAC runs from two characters before the first colon to two after the
                        // last, so in the sample line it is "00:11:22:33:44:55". The header line
                        // has no colon, so start is -1 and the line is skipped. A line that ends
                        // right after the MAC is skipped too.
                        int start = values[i].indexOf(":");
                        int end = values[i].lastIndexOf(":");

                        if (start <= 2) {
                            continue;
                        }
                        if (values[i].length() <= end + 3) {
                            continue;
                        }
                        String mac = values[i].substring(start - 2, end + 3);
                        // All-zero MACs are left out; a later line for the same IP replaces an
                        // earlier one.
                        if (mac == null || mac.equals("00:00:00:00:00:00")) {
                            continue;
                        }
                        ipMacMap.put(ip, mac);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // include self
            if (ipMacMap.size() > 0) {
                ipMacMap.put(NetworkUtils.getLocalIp(context), NetworkUtils.getLocalMac(context));
            }

            for (String ip : allIpList) {
                if (ipMacMap.containsKey(ip)) {
                    resultHostList.add(new WifiDeviceInfo(ip, ipMacMap.get(ip), "", 0, ""));
                }
            }

            LogUtil.log("AsyncArpInfoParser", "===> getArp6");
        }
        return resultHostList;
    }
}

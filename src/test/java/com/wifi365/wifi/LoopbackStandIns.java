package com.wifi365.wifi;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.robolectric.RuntimeEnvironment;

/**
 * What the launched app reaches instead of the network: the speed test's download file and latency
 * host on a loopback HTTP server (about 1 MB/s), and for the LAN scan the Wi-Fi address
 * 127.0.0.1/29 with an ARP table file and a ping script that answer for 127.0.0.2 and 127.0.0.3.
 */
final class LoopbackStandIns {

    static void start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The header announces 64 MiB (64L << 20); the loop writes 1,200 chunks of 50 KiB, 20
            // chunks a second with the 50 ms pause, so about 1000 KiB/s for about 60 s.
            exchange.sendResponseHeaders(200, 64L << 20);
            try (OutputStream out = exchange.getResponseBody()) {
                for (int i = 0; i < 20 * 60; i++) {
                    out.write(new byte[50 * 1024]);
                    out.flush();
                    Thread.sleep(50);
                }
            } catch (Exception ignored) {
                // the test was stopped
            }
        });
        server.start();
        String address = "127.0.0.1:" + server.getAddress().getPort();
        // The context at "/" answers every path, so the file name in the URL has no effect on what
        // is sent.
        System.setProperty("wifi.speedtest.url", "http://" + address + "/weixin.apk");
        System.setProperty("wifi.latency.host", address);

        File arp = new File("target/launcher-arp").getAbsoluteFile();
        Files.write(arp.toPath(), ("IP address       HW type     Flags       HW address            Mask     Device\n"
                + "127.0.0.2        0x1         0x2         00:e0:fc:12:34:56     *        wlan0\n"
                + "127.0.0.3        0x1         0x2         00:03:93:aa:bb:cc     *        wlan0\n").getBytes(StandardCharsets.UTF_8));
        File ping = new File("target/launcher-ping").getAbsoluteFile();
        Files.write(ping.toPath(), ("#!/bin/sh\nfor ip; do :; done\n"
                + "case \"$ip\" in 127.0.0.2|127.0.0.3) echo \"64 bytes from $ip: icmp_seq=1\";; esac\n").getBytes(StandardCharsets.UTF_8));
        // Marked executable so it can be run directly as the ping command.
        ping.setExecutable(true);
        System.setProperty("wifi.arp.file", arp.getPath());
        System.setProperty("wifi.ping", ping.getPath());
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        shadowOf(info).setInetAddress(InetAddress.getByName("127.0.0.1"));
        shadowOf(wifi).setConnectionInfo(info);
        DhcpInfo dhcp = new DhcpInfo();
        // DhcpInfo keeps addresses with the first octet in the lowest byte, so 0xF8FFFFFF reads
        // FF, FF, FF, F8 from low to high.
        dhcp.netmask = 0xF8FFFFFF; // 255.255.255.248
        shadowOf(wifi).setDhcpInfo(dhcp);
    }

    private LoopbackStandIns() {
    }
}

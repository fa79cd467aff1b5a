/*
 * Runs WifiScanTask on a loopback /29. The system properties wifi.arp.file and wifi.ping point it
 * at a test ARP table and a shell-script ping. From the connection address and the DHCP netmask
 * the task works out which hosts to probe, reports progress on the main looper, and reports each
 * host that answers ping. The MAC comes from the ARP table, or from the device's own connection
 * info for its own address. The second test checks that a ping process still alive after printing
 * its answer gets ended.
 */
package com.android.wifiscan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Looper;

import com.solmelor.wifi.wifi.WifiDeviceInfo;

import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowWifiInfo;

/**
 * The LAN scan on a loopback "subnet" 127.0.0.0/29, with an ARP table file and a ping that
 * answers for 127.0.0.1 and 127.0.0.2 only, standing in for /proc/net/arp and /system/bin/ping.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class WifiScanTaskTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void clearSettings() {
        // System properties are process-wide, so clearing them keeps these paths from leaking into
        // other tests.
        System.clearProperty("wifi.arp.file");
        System.clearProperty("wifi.ping");
    }

    @Test
    public void findsTheHostsThatAnswerWithTheirArpMac() throws Exception {
        File arp = folder.newFile("arp");
        Files.write(arp.toPath(), ("IP address       HW type     Flags       HW address            Mask     Device\n"
                + "127.0.0.2        0x1         0x2         00:e0:fc:12:34:56     *        wlan0\n"
                + "127.0.0.3        0x1         0x0         00:00:00:00:00:00     *        wlan0\n"
                + "10.0.0.9         0x1         0x2         00:03:93:aa:bb:cc     *        wlan0\n").getBytes("UTF-8"));
        File ping = folder.newFile("ping");
        // The script treats its last argument as the target, so any options before it do not
        // matter. It prints a reply line only for .1 and .2.
        Files.write(ping.toPath(), ("#!/bin/sh\n"
                + "for ip; do :; done\n"
                + "case \"$ip\" in 127.0.0.1|127.0.0.2) echo \"64 bytes from $ip: icmp_seq=1\";; esac\n").getBytes("UTF-8"));
        ping.setExecutable(true);
        System.setProperty("wifi.arp.file", arp.getPath());
        System.setProperty("wifi.ping", ping.getPath());

        Context context = RuntimeEnvironment.getApplication();
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setInetAddress(InetAddress.getByName("127.0.0.1"));
        shadowOf(info).setMacAddress("aa:bb:cc:dd:ee:01");
        shadowOf(wifiManager).setConnectionInfo(info);
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.netmask = 0xF8FFFFFF; // 255.255.255.248, first octet in the low byte
        shadowOf(wifiManager).setDhcpInfo(dhcp);

        List<WifiDeviceInfo> found = new ArrayList<>();
        List<String> progress = new ArrayList<>();
        WifiScanTask task = new WifiScanTask(context, new ScanCallback() {
            @Override
            public void onProgress(int done, int total) {
                progress.add(done + "/" + total);
            }

            @Override
            public void onError(int code, String message) {
                progress.add("error " + code);
            }

            @Override
            public void onDeviceFound(WifiDeviceInfo host) {
                found.add(host);
            }
        });
        // The loop pumps the main looper so that progress and found callbacks posted there run
        // while the scan works, giving up after 20 s.
        task.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
        long deadline = System.currentTimeMillis() + 20000;
        while (task.getStatus() != AsyncTask.Status.FINISHED && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One last idle delivers callbacks posted just before the task reached FINISHED.
        shadowOf(Looper.getMainLooper()).idle();

        // One progress report per probed host, six in all, and 6/6 appears only once.
        assertEquals(6, progress.size());
        assertEquals(1, progress.stream().filter("6/6"::equals).count());
        assertEquals(2, found.size());
        // The devices are sorted by IP string before checking, which makes the comparison
        // independent of arrival order.
        found.sort((x, y) -> x.ip.compareTo(y.ip));
        assertEquals("127.0.0.1", found.get(0).ip);
        assertEquals("aa:bb:cc:dd:ee:01", found.get(0).mac);
        assertEquals("127.0.0.2", found.get(1).ip);
        assertEquals("00:e0:fc:12:34:56", found.get(1).mac);
        // the finished scan's pool is ended
        assertTrue(task.executor.isShutdown());
    }

    @Test
    public void aPingStillRunningAfterItsAnswerIsEnded() throws Exception {
        // The script writes its own PID to this file, prints a reply, then execs sleep 30, so the
        // same process stays alive after answering.
        File pid = new File(folder.getRoot(), "pid");
        File ping = folder.newFile("ping");
        Files.write(ping.toPath(), ("#!/bin/sh\necho $$ > " + pid + "\n"
                + "echo \"64 bytes from 127.0.0.1: icmp_seq=1\"\nexec sleep 30\n").getBytes("UTF-8"));
        ping.setExecutable(true);
        System.setProperty("wifi.ping", ping.getPath());

        assertTrue(WifiScanTask.isPingable("127.0.0.1"));
        long id = Long.parseLong(new String(Files.readAllBytes(pid.toPath()), "UTF-8").trim());
        long deadline = System.currentTimeMillis() + 5000;
        // Polls up to 5 s; orElse(false) counts a process that has vanished as dead. Ending well
        // before the 30-second sleep shows that isPingable ended it after reading the answer.
        while (ProcessHandle.of(id).map(ProcessHandle::isAlive).orElse(false) && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        assertFalse(ProcessHandle.of(id).map(ProcessHandle::isAlive).orElse(false));
    }
}

package com.solmelor.wifi.mvp.view.fragment;

import static com.solmelor.wifi.mvp.view.fragment.WifiPagesTestSupport.host;
import static com.solmelor.wifi.mvp.view.fragment.WifiPagesTestSupport.idle;
import static com.solmelor.wifi.mvp.view.fragment.WifiPagesTestSupport.runUntil;
import static com.solmelor.wifi.mvp.view.fragment.WifiPagesTestSupport.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.android.event.FirstFunFinishEvent;
import com.android.fragment.AppPrefs;
import com.android.wifiscan.WifiScanTask;
import com.solmelor.wifi.StartEnv;
import com.solmelor.wifi.mvp.view.activity.MainActivity;
import com.solmelor.wifi.wifi.WifiDeviceInfo;
import com.wifi365.wifi.R;

import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

/**
 * The LAN scan on the loopback "subnet" 127.0.0.0/29 (this device 127.0.0.1), with an ARP table
 * file and a ping script standing in for /proc/net/arp and /system/bin/ping.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ArpCheckFragmentTest {

    /**
     * Holds the ARP file, ping script and gate file and deletes them after each test, which is why
     * clearSettings drops the properties pointing at them.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private WifiManager wifiManager;

    @Before
    public void connectToTheLoopbackSubnet() throws Exception {
        File arp = folder.newFile("arp");
        // Three entries, .2 to .4, each with a different MAC prefix that the device page later
        // resolves to a vendor.
        Files.write(arp.toPath(), ("IP address       HW type     Flags       HW address            Mask     Device\n"
                + "127.0.0.2        0x1         0x2         00:e0:fc:12:34:56     *        wlan0\n"
                + "127.0.0.3        0x1         0x2         00:03:93:aa:bb:cc     *        wlan0\n"
                + "127.0.0.4        0x1         0x2         02:11:22:33:44:55     *        wlan0\n").getBytes("UTF-8"));
        System.setProperty("wifi.arp.file", arp.getPath());
        Context context = RuntimeEnvironment.getApplication();
        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        wifiManager.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setInetAddress(InetAddress.getByName("127.0.0.1"));
        shadowOf(wifiManager).setConnectionInfo(info);
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.netmask = 0xF8FFFFFF; // 255.255.255.248
        shadowOf(wifiManager).setDhcpInfo(dhcp);
    }

    @After
    public void clearSettings() {
        System.clearProperty("wifi.arp.file");
        System.clearProperty("wifi.ping");
    }

    /** A ping that answers for the given addresses only. */
    private void pingAnswers(String hosts) throws Exception {
        ping("for ip; do :; done\n"
                + "case \" " + hosts + " \" in *\" $ip \"*) echo \"64 bytes from $ip: icmp_seq=1\";; esac\n");
    }

    /** The shell script the scan runs as its ping. */
    private void ping(String script) throws Exception {
        // Writes a /bin/sh script, marks it executable and points wifi.ping at it. A test can call
        // this only once, since TemporaryFolder.newFile fails on an existing name.
        File ping = folder.newFile("ping");
        Files.write(ping.toPath(), ("#!/bin/sh\n" + script).getBytes("UTF-8"));
        ping.setExecutable(true);
        System.setProperty("wifi.ping", ping.getPath());
    }

    /**
     * Counts result fragments in the activity, so a duplicate result page shows up as 2.
     */
    private static long resultPages(FragmentActivity activity) {
        return activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FinishCleanFragment2).count();
    }

    @Test
    public void fromTheHomeButtonFindsTheLiveHostsAndOpensTheResultOnceThenTheirVendors() throws Exception {
        pingAnswers("127.0.0.2 127.0.0.3 127.0.0.4");
        WifiPagesTestSupport.freshApp();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        AtomicReference<ArpCheckFragment> scan = WifiPagesTestSupport.watch(activity, ArpCheckFragment.class);
        activity.findViewById(R.id.j4).performClick();
        idle();
        // Allows up to 20 s for the scan of six addresses to reach the result page. It then lets
        // 300 ms more pass with a condition that never holds, so a second result page opened late
        // would be counted below.
        assertTrue(runUntil(() -> top(activity) instanceof FinishCleanFragment2, 20000));
        runUntil(() -> false, 300);

        ArpCheckFragment page = scan.get();
        assertEquals("已发现3台设备", ((TextView) page.rootView.findViewById(R.id.tw)).getText().toString());
        assertEquals(3, page.deviceAdapter.getItemCount());
        assertEquals(1, resultPages(activity));
        FinishCleanFragment2 result = (FinishCleanFragment2) top(activity);
        assertEquals("type_net_safe", result.getArguments().getString("ex_type"));
        assertEquals(3, result.getArguments().getInt("ex_dev_count"));
        // Opening the result also records the package check time, which must fall within the last
        // minute.
        assertTrue(System.currentTimeMillis() - AppPrefs.getPackageCheckTime() < 60000);

        // "查看连接设备" on the result page
        result.mTvFinishDesc.performClick();
        idle();
        ConnectedDeviceFragment devices = (ConnectedDeviceFragment) top(activity);
        assertTrue(runUntil(() -> devices.mProgressBar.getVisibility() == View.GONE, 5000));
        assertEquals("连接的设备(3)", devices.mTvTitle.getText().toString());
        List<WifiDeviceInfo> shown = ((com.solmelor.wifi.mvp.view.adapter.ConnectedDeviceAdapter) devices.mRvDevice.getAdapter()).devices;
        // The adapter's order is not fixed, so rows are sorted by IP string; .2, .3 and .4 share
        // one length, so the string order is numeric. The three MAC prefixes then map to HUAWEI,
        // Apple and UNKNOWN.
        shown.sort((x, y) -> x.ip.compareTo(y.ip));
        assertEquals("HUAWEI", shown.get(0).getManufacture());
        assertEquals("Apple", shown.get(1).getManufacture());
        assertEquals("UNKNOWN", shown.get(2).getManufacture());
    }

    @Test
    public void withNoHostAnsweringTheResultCountsNone() throws Exception {
        // No address answers, so the result counts 0 devices even though the ARP file still lists
        // three entries.
        pingAnswers("");
        WifiPagesTestSupport.HostActivity activity = host();
        activity.startFragment(null, ArpCheckFragment.newInstance("HomePageBtn"));
        idle();

        assertTrue(runUntil(() -> top(activity) instanceof FinishCleanFragment2, 20000));
        assertEquals(0, ((FinishCleanFragment2) top(activity)).getArguments().getInt("ex_dev_count"));
    }

    @Test
    public void backDuringTheScanOpensNoResultPage() throws Exception {
        // a ping that answers only once the gate is opened, so the scan is still running at back
        File gate = new File(folder.getRoot(), "gate");
        // Each ping blocks, polling every 0.1 s, until the gate file exists, which keeps the scan
        // running while back is pressed.
        ping("while [ ! -e " + gate + " ]; do sleep 0.1; done\n");
        WifiPagesTestSupport.HostActivity activity = host();
        ArpCheckFragment page = ArpCheckFragment.newInstance("HomePageBtn");
        activity.startFragment(null, page);
        idle();
        WifiScanTask scan = page.scanTask;

        // Back comes first; creating the gate afterwards lets the waiting ping processes exit.
        activity.onBackPressed();
        gate.createNewFile();
        // the last progress, queued before the cancel, still arrives
        scan.onProgressUpdate(new WifiScanTask.ScanProgress(6, 6, null));
        idle();
        assertFalse(page.isAdded());
        assertEquals(0, resultPages(activity));
    }

    @Test
    public void theSafetyCardOfAResultPageStartsTheScanFromThere() throws Exception {
        pingAnswers("");
        WifiPagesTestSupport.freshApp();
        AppPrefs.recordNeUTime(); // accelerated a moment ago: the speed-up button goes straight to its result
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        StartEnv.connectTo("Home", -45, 0x0100007F); // on Wi-Fi the result page offers the safety card
        activity.findViewById(R.id.ie).performClick();
        idle();
        FinishCleanFragment2 result = (FinishCleanFragment2) top(activity);
        assertTrue(runUntil(() -> result.readyToExit, 5000));
        AtomicReference<ArpCheckFragment> scan = WifiPagesTestSupport.watch(activity, ArpCheckFragment.class);

        ((View) result.getView().findViewById(R.id.kq).getParent()).performClick();
        idle();
        assertEquals("ResultPage", scan.get().entrance);
        // and runs to a result page of its own
        assertTrue(runUntil(() -> !scan.get().isAdded(), 20000));
    }

    /**
     * Public and static so EventBus can call its subscriber method; it collects every event posted
     * while it is registered.
     */
    public static class FirstFunctionListener {
        final java.util.List<FirstFunFinishEvent> events = new java.util.ArrayList<>();

        @Subscribe
        public void onFirstFunFinish(FirstFunFinishEvent event) {
            events.add(event);
        }
    }

    @Test
    public void backFromAFirstVisitOffTheResultPageReportsTheFirstFunctionDone() throws Exception {
        // Wi-Fi off keeps the scan from starting, so back arrives on a page that never scanned.
        wifiManager.setWifiEnabled(false);
        FirstFunctionListener listener = new FirstFunctionListener();
        EventBus.getDefault().register(listener);
        WifiPagesTestSupport.HostActivity activity = host();
        ArpCheckFragment page = ArpCheckFragment.newInstance("ResultPage");
        activity.startFragment(null, page);
        idle();

        activity.onBackPressed();
        idle();
        // Unregistered before the assertions, so a failed assertion does not leave the listener on
        // the shared default bus.
        EventBus.getDefault().unregister(listener);

        // Opened from the ResultPage entrance, back posts exactly one FirstFunFinishEvent marked
        // fromResultPage.
        assertEquals(1, listener.events.size());
        assertTrue(listener.events.get(0).fromResultPage);
        assertFalse(page.isAdded());
    }

    @Test
    public void withWifiOffItShowsTheTipAndItsButtonTurnsWifiOn() throws Exception {
        wifiManager.setWifiEnabled(false);
        WifiPagesTestSupport.HostActivity activity = host();
        ArpCheckFragment page = ArpCheckFragment.newInstance("HomePageBtn");
        activity.startFragment(null, page);
        idle();

        // With Wi-Fi off the page shows a toast and the Wi-Fi-off view instead of scanning; its
        // R.id.uz button turns Wi-Fi on and closes the page.
        assertEquals("请打开wifi,并连接后重试", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, page.mIncludeWifiCloseView.getVisibility());
        assertEquals("连接免费WiFi，请先打开WLAN", ((TextView) page.mIncludeWifiCloseView.findViewById(R.id.uj)).getText().toString());

        page.getView().findViewById(R.id.uz).performClick();
        idle();
        assertTrue(wifiManager.isWifiEnabled());
        assertFalse(page.isAdded());
    }
}

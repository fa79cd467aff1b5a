/*
 * Exercises the speed test page against two loopback endpoints. One is an HttpServer whose
 * response is paced by bytesPerSecond. The other is a listening socket used as the latency host.
 * startServers publishes both addresses through system properties before each test, and
 * stopServers cancels the download and clears them afterwards. The tests read the page's speed and
 * status texts: a full run ends on the result page, stop and restart measure two paces, a hand-fed
 * progress window is reported per second, and leaving or losing the network cancels the download.
 */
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
import android.content.Intent;
import android.net.ConnectivityManager;

import android.widget.TextView;

import com.android.callback.DownloadCallback;
import com.android.download.DownloadManager;
import com.android.download.DownloadTask;
import com.android.fragment.AppPrefs;
import com.solmelor.wifi.mvp.view.activity.MainActivity;
import com.sun.net.httpserver.HttpServer;
import com.wifi365.wifi.R;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The speed test against a loopback stand-in for the CDN file it downloads (throttled to
 * bytesPerSecond) and a loopback latency host.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class NetSpeedTestFragmentTest {
    /**
     * Serves every path; each response streams zeros at bytesPerSecond for up to 60 s.
     */
    private HttpServer server;
    private ServerSocket latencyHost;
    /**
     * volatile because the server's handler thread reads it on each write while the test thread
     * changes it between phases.
     */
    private volatile int bytesPerSecond;

    @Before
    public void startServers() throws Exception {
        // the test's timers (tap throttle, upload ticks) run in real time, whatever an earlier test installed
        RxJavaPlugins.reset();
        // Port 0 lets the system pick a free port, which is then read back through getAddress.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Announces 256L << 20 = 268,435,456 bytes, far more than 60 s at these rates sends,
            // so the body never completes within a test.
            exchange.sendResponseHeaders(200, 256L << 20);
            long end = System.currentTimeMillis() + 60000;
            try (OutputStream out = exchange.getResponseBody()) {
                while (System.currentTimeMillis() < end) {
                    // one twentieth of a second's worth every 50 ms
                    out.write(new byte[bytesPerSecond / 20]);
                    out.flush();
                    Thread.sleep(50);
                }
            } catch (Exception ignored) {
                // the test was stopped
            }
        });
        server.start();
        // Only listens and never accepts; connections still complete through its backlog of 50.
        latencyHost = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        // Both addresses go through system properties, which are set here and cleared in
        // stopServers.
        System.setProperty(DownloadManager.URL_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort() + "/weixin.apk");
        System.setProperty("wifi.latency.host", "127.0.0.1:" + latencyHost.getLocalPort());
        // on a device CONNECTIVITY_ACTION is sticky: the page hears of the network when it starts
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @After
    public void stopServers() throws Exception {
        // Cancels the download before the server stops, then clears both properties so the next
        // test starts without them.
        DownloadManager.getInstance().cancel();
        System.clearProperty(DownloadManager.URL_PROPERTY);
        System.clearProperty("wifi.latency.host");
        server.stop(0);
        latencyHost.close();
    }

    /** Bytes per second the page's speed text shows, e.g. "1.95M/s" or "878K/s". */
    private static long shownSpeed(NetSpeedTestFragment page) {
        String text = page.mTvSpeedShow.getText().toString();
        double value = Double.parseDouble(text.substring(0, text.length() - 3));
        return (long) (value * (text.endsWith("M/s") ? 1024 * 1024 : 1024));
    }

    private static boolean downloading(NetSpeedTestFragment page) {
        // The page is in its download phase only while the status text reads exactly this.
        return "正在测试下载速度...".equals(page.mTvStatusProgress.getText().toString());
    }

    @Test
    public void fromTheHomeButtonMeasuresLatencyAndDownloadThenTheResultClearsTheGuideStep() throws Exception {
        bytesPerSecond = 512 * 1024;
        WifiPagesTestSupport.freshApp();
        // speed-up, safety check and phone boost done: the home guide points at the speed test
        AppPrefs.recordNeUTime();
        AppPrefs.recordPackageCheckTime();
        AppPrefs.setPhoneAccelerationTime(System.currentTimeMillis());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        TextView speedTestLabel = activity.findViewById(R.id.ut);
        // Before the speed test is done, the home label shows this text.
        assertEquals("检测网速", speedTestLabel.getText().toString());

        // The view with this id opens the speed test page, which the next lines expect on top.
        activity.findViewById(2131296592).performClick();
        idle();
        NetSpeedTestFragment page = (NetSpeedTestFragment) top(activity);
        // One-element arrays let the lambda below keep the last latency text and the highest speed
        // seen.
        String[] latency = new String[1];
        long[] maxShown = new long[1];
        // Samples only while the download phase is shown, and stops when the result page is on top
        // or after a budget of 40000.
        assertTrue(runUntil(() -> {
            if (page.mTvNetDelay != null && downloading(page)) {
                latency[0] = page.mTvNetDelay.getText().toString();
                maxShown[0] = Math.max(maxShown[0], shownSpeed(page));
            }
            return top(activity) instanceof FinishCleanFragment2;
        }, 40000));

        assertTrue(latency[0], latency[0].matches("\\d+ms"));
        // 512 KB/s at most
        assertTrue(String.valueOf(maxShown[0]), maxShown[0] > 64 * 1024 && maxShown[0] < 1024 * 1024);
        FinishCleanFragment2 result = (FinishCleanFragment2) top(activity);
        assertEquals("type_wifi_speed_test", result.getArguments().getString("ex_type"));
        // The result page receives the peak download speed as ex_download_length, with the same
        // bounds.
        long peak = result.getArguments().getLong("ex_download_length");
        assertTrue(String.valueOf(peak), peak > 64 * 1024 && peak < 1024 * 1024);

        // back home, the speed-test step is done
        assertTrue(runUntil(() -> result.readyToExit, 5000));
        activity.onBackPressed();
        idle();
        assertEquals("网络测速", speedTestLabel.getText().toString());
    }

    @Test
    public void stopCancelsTheTestAndRestartMeasuresAgain() throws Exception {
        bytesPerSecond = 2 * 1024 * 1024;
        WifiPagesTestSupport.HostActivity activity = host();
        NetSpeedTestFragment page = NetSpeedTestFragment.newInstance("HomePageBtn");
        activity.startFragment(null, page);
        idle();
        // After the download phase shows, a further 3500 of running lets the shown speed settle
        // before it is read.
        assertTrue(runUntil(() -> downloading(page), 10000));
        runUntil(() -> false, 3500);
        long fast = shownSpeed(page);

        page.mTvTestSpeed.performClick();
        idle();
        assertEquals("已停止测速", page.mTvStatusProgress.getText().toString());
        assertEquals("重新测速", page.mTvTestSpeed.getText().toString());
        assertEquals("--ms", page.mTvNetDelay.getText().toString());
        assertEquals("--/S", page.mTvDownLoadSpeed.getText().toString());
        // Stopping must also unregister every observer from the DownloadManager.
        assertTrue(DownloadManager.getInstance().observers.isEmpty());

        // The server handler reads the new pace on its next write, so the restarted download runs
        // at 128 KB/s.
        bytesPerSecond = 128 * 1024;
        Thread.sleep(1500); // taps within a second of the last one are ignored
        page.mTvTestSpeed.performClick();
        // The button switches back to its stop text at once, without idling.
        assertEquals("停止测速", page.mTvTestSpeed.getText().toString());
        assertTrue(runUntil(() -> downloading(page), 10000));
        runUntil(() -> false, 3500);
        long slow = shownSpeed(page);

        // 2 MB/s against 128 KB/s (the server's pace, less on a busy machine)
        assertTrue(fast + " vs " + slow, fast > 4 * slow && slow > 0 && slow < 256 * 1024);
    }

    @Test
    public void aWindowLongerThanASecondIsReportedPerSecond() throws Exception {
        bytesPerSecond = 0; // the page hears only the progress below
        NetSpeedTestFragment page = NetSpeedTestFragment.newInstance("HomePageBtn");
        host().startFragment(null, page);
        idle();
        assertTrue(runUntil(() -> downloading(page), 10000));
        // Takes the first callback registered with the DownloadManager and feeds it progress by
        // hand.
        DownloadCallback<DownloadTask> progress = DownloadManager.getInstance().callbacks.values().iterator().next();
        progress.onProgress(0, 0);
        Thread.sleep(1500);
        // 1,500,000 bytes over at least 1.5 s is at most 1,000,000 a second. The lower bound of
        // 262,144 allows for a longer window.
        progress.onProgress(1500000, 0);
        // 1,500,000 bytes in 1.5 s or a little more
        long shown = shownSpeed(page);
        assertTrue(String.valueOf(shown), shown > 256 * 1024 && shown <= 1000000);
    }

    @Test
    public void leavingDuringTheDownloadCancelsIt() throws Exception {
        bytesPerSecond = 512 * 1024;
        WifiPagesTestSupport.HostActivity activity = host();
        NetSpeedTestFragment page = NetSpeedTestFragment.newInstance("HomePageBtn");
        activity.startFragment(null, page);
        idle();
        assertTrue(runUntil(() -> downloading(page), 10000));

        activity.onBackPressed();
        idle();
        // Going back must unregister the observers right after one idle.
        assertTrue(DownloadManager.getInstance().observers.isEmpty());
        // The page is checked as removed only after a further 1500 of running.
        runUntil(() -> false, 1500);
        assertFalse(page.isAdded());
    }

    @Test
    public void aNetworkChangeStopsTheTest() throws Exception {
        bytesPerSecond = 512 * 1024;
        Context context = RuntimeEnvironment.getApplication();
        WifiPagesTestSupport.HostActivity activity = host();
        NetSpeedTestFragment page = NetSpeedTestFragment.newInstance("HomePageBtn");
        activity.startFragment(null, page);
        idle();
        assertTrue(runUntil(() -> downloading(page), 10000));

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the broadcast below is heard as a network change.
        shadowOf(cm).setActiveNetworkInfo(null);
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();

        assertEquals("网络改变，停止测速", ShadowToast.getTextOfLatestToast());
        assertEquals("已停止测速", page.mTvStatusProgress.getText().toString());
        assertTrue(DownloadManager.getInstance().observers.isEmpty());
        // without a network the test cannot be restarted
        Thread.sleep(1100);
        page.mTvTestSpeed.performClick();
        assertEquals("网络不可用", ShadowToast.getTextOfLatestToast());
    }
}

/*
 * Robolectric tests of the Wi-Fi detail page, opened on a bare BaseMvpActivity subclass with a
 * WifiBean built by bean(). setUp takes a TestScheduler from StartEnv.rx() as the clock for the
 * page's Rx timers, initialises AppContext and puts two networks in range. Each test taps the page
 * button, then drives one outcome: a connected broadcast through StartEnv.connectTo, a supplicant
 * authentication error, the 15-second timeout reached by advancing the scheduler, or the Wi-Fi
 * settings activity returning.
 */
package com.solmelor.wifi.mvp.view.fragment;

import static com.solmelor.wifi.StartEnv.idle;
import static com.solmelor.wifi.StartEnv.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.TextView;

import com.solmelor.wifi.StartEnv;
import com.solmelor.wifi.base.BaseMvpActivity;
import com.solmelor.wifi.wifi.WifiBean;
import com.wifi365.wifi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.schedulers.TestScheduler;

@RunWith(RobolectricTestRunner.class)
public class WifiDetailFragmentTest {

    /**
     * An empty subclass, so Robolectric can build an activity that has BaseMvpActivity's
     * startFragment.
     */
    public static class Host extends BaseMvpActivity {
    }

    private TestScheduler time;
    private BaseMvpActivity host;

    @Before
    public void setUp() {
        time = StartEnv.rx();
        com.android.app.AppContext.init(StartEnv.app());
        StartEnv.wifiOn(StartEnv.net("Cafe", "[WPA2-PSK-CCMP][ESS]", -60), StartEnv.net("Open", "[ESS]", -50));
    }

    @After
    public void tearDown() {
        StartEnv.resetRx();
    }

    private WifiDetailFragment open(WifiBean bean) {
        // Each open() builds a fresh host and keeps it in the host field. Later broadcasts and
        // activity results are sent through this host.
        host = Robolectric.buildActivity(Host.class).setup().get();
        WifiDetailFragment page = WifiDetailFragment.newInstance(bean);
        host.startFragment(null, page);
        idle();
        return page;
    }

    private static WifiBean bean(String name, String caps, int rssi, String state) {
        WifiBean bean = new WifiBean();
        bean.setWifiName(name);
        bean.setCapabilities(caps);
        bean.setLevelValue(rssi);
        bean.setLevel(3);
        bean.setState(state);
        return bean;
    }

    /**
     * Idling after the click runs the work the click posted before the test asserts.
     */
    private static void click(TextView button) {
        button.performClick();
        idle();
    }

    @Test
    public void detailShowsNameSignalCipherLinkSpeedAndIp() {
        WifiBean connected = bean("Cafe", "[WPA2-PSK-CCMP][ESS]", -58, "已连接");
        connected.setLinkSpeed("72Mbps");
        connected.setIdAddress("192.168.1.23");
        WifiDetailFragment page = open(connected);

        // texts() returns labels and values in row order, so this list fixes both the rows shown
        // and their order.
        assertEquals(Arrays.asList("WiFi名称", "Cafe", "信号强度", "42%", "加密方式", "WPA2",
                "最大连接速度", "72Mbps", "分配的IP地址", "192.168.1.23"), texts(page.mLlContainer));
        assertEquals("网络详情", page.mTvTitle.getText().toString());
        assertEquals("忘记WiFi", page.mTvButton.getText().toString());
    }

    @Test
    public void openNetworkConnectsAndTheConnectedBroadcastReportsSuccess() {
        WifiDetailFragment page = open(bean("Open", "[ESS]", -50, "未连接"));
        assertEquals("立即连接", page.mTvButton.getText().toString());

        click(page.mTvButton);
        List<WifiConfiguration> saved = StartEnv.wifi().getConfiguredNetworks();
        assertEquals(1, saved.size());
        // The saved SSID keeps its surrounding quotes, the form WifiConfiguration uses for plain
        // network names.
        assertEquals("\"Open\"", saved.get(0).SSID);
        assertEquals("正在连接...", page.mTvButton.getText().toString());
        // The button stays disabled for the whole connection attempt.
        assertFalse(page.mTvButton.isEnabled());

        StartEnv.connectTo("Open", -50, 0x1701A8C0);
        assertEquals("连接成功", ShadowToast.getTextOfLatestToast());
        assertEquals("忘记WiFi", page.mTvButton.getText().toString());
        assertTrue(texts(page.mLlContainer).contains("192.168.1.23"));
        // Advancing past 15 s after success leaves the success toast as the latest, so the
        // connection cancelled the timeout.
        time.advanceTimeBy(15, TimeUnit.SECONDS);
        idle();
        assertEquals("连接成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void securedNetworkAsksPasswordRefusingEmptyAndShortOnesThenAuthErrorAsksAgain() {
        WifiDetailFragment page = open(bean("Cafe", "[WPA2-PSK-CCMP][ESS]", -60, "未连接"));
        click(page.mTvButton);
        WifiConnectDialog dialog = page.connectDialog;
        assertNotNull(dialog);
        assertTrue(dialog.isVisible());
        assertEquals("Cafe", dialog.mTvWifiName.getText().toString());
        TextView connect = dialog.getDialog().findViewById(R.id.tc);
        EditText password = dialog.mEtPwd;

        // Two rejections come first: an empty password, then a five-character one. Both are
        // refused with a toast, and the later isEmpty check shows nothing was saved.
        click(connect);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        password.setText("12345");
        click(connect);
        assertEquals("请输入大于8位的密码", ShadowToast.getTextOfLatestToast());
        assertTrue(StartEnv.wifi().getConfiguredNetworks().isEmpty());

        // Eight characters are accepted. The dialog closes and the network is saved.
        password.setText("12345678");
        click(connect);
        assertFalse(dialog.isAdded());
        WifiConfiguration saved = StartEnv.wifi().getConfiguredNetworks().get(0);
        assertEquals("\"Cafe\"", saved.SSID);
        assertEquals("正在连接...", page.mTvButton.getText().toString());

        // A supplicant state broadcast carrying ERROR_AUTHENTICATING is what the page treats as a
        // wrong password.
        host.sendBroadcast(new Intent(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, WifiManager.ERROR_AUTHENTICATING));
        idle();
        assertEquals("密码错误，请重试", ShadowToast.getTextOfLatestToast());
        assertEquals("立即连接", page.mTvButton.getText().toString());
        assertTrue(page.connectDialog.isVisible());
        assertTrue(page.mTvButton.isEnabled());
    }

    @Test
    public void savedSecuredNetworkIsEnabledWithoutAskingThePassword() {
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = "\"Cafe\"";
        int id = StartEnv.wifi().addNetwork(config);
        WifiDetailFragment page = open(bean("Cafe", "[WPA2-PSK-CCMP][ESS]", -60, "未连接"));

        click(page.mTvButton);
        assertNull(page.connectDialog);
        // The first element of the last-enabled pair is the network id. This shows the saved
        // config was enabled directly instead of prompting for a password.
        assertEquals(id, (int) shadowOf(StartEnv.wifi()).getLastEnabledNetwork().first);
        assertEquals("正在连接...", page.mTvButton.getText().toString());
        // no answer within 15 s: this path times out too
        time.advanceTimeBy(15, TimeUnit.SECONDS);
        idle();
        assertEquals("连接超时，请重试", ShadowToast.getTextOfLatestToast());
        // the password is asked again instead of a new wait
        assertTrue(page.connectDialog.isVisible());
        assertEquals("立即连接", page.mTvButton.getText().toString());
    }

    @Test
    public void noConnectedBroadcastWithin15SecondsTimesOutOnce() {
        WifiDetailFragment page = open(bean("Open", "[ESS]", -50, "未连接"));
        click(page.mTvButton);
        // At 14 s no toast exists yet; the extra second below crosses the 15-second limit.
        time.advanceTimeBy(14, TimeUnit.SECONDS);
        idle();
        assertNull(ShadowToast.getTextOfLatestToast());

        time.advanceTimeBy(1, TimeUnit.SECONDS);
        idle();
        assertEquals("连接超时，请重试", ShadowToast.getTextOfLatestToast());
        // the user may tap connect again; nothing connects anew by itself
        assertEquals("立即连接", page.mTvButton.getText().toString());
        assertTrue(page.mTvButton.isEnabled());
    }

    @Test
    public void forgetOpensWifiSettingsAndComingBackWithoutSavedConfigShowsNotConnected() {
        WifiBean connected = bean("Cafe", "[WPA2-PSK-CCMP][ESS]", -58, "已连接");
        connected.setIdAddress("192.168.1.23");
        WifiDetailFragment page = open(connected);

        click(page.mTvButton);
        Intent settings = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_WIFI_SETTINGS, settings.getAction());

        // Coming back with RESULT_CANCELED and no saved config shows the network as not connected
        // and drops the IP row.
        shadowOf(host).receiveResult(settings, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals("立即连接", page.mTvButton.getText().toString());
        assertFalse(texts(page.mLlContainer).contains("192.168.1.23"));
    }
}

/*
 * Robolectric tests of the Wi-Fi home page, the first fragment of MainActivity. setUp takes a
 * TestScheduler from StartEnv.rx(), so the page's periodic rescan runs only when a test advances
 * that clock. StartEnv helpers set the scan results, the connection state, the broadcasts and the
 * gestures, and rows() reads the list back as text. The tests cover list order and filtering, the
 * status text, rescans and pull-to-refresh, and the sliding panel. They also cover opening detail
 * pages, the Wi-Fi-off, permission and location rows, and the speed-test guide's rotations staying
 * stopped after cancelRotations.
 */
package com.solmelor.wifi.mvp.view.fragment;

import static com.solmelor.wifi.StartEnv.idle;
import static com.solmelor.wifi.StartEnv.net;
import static com.solmelor.wifi.StartEnv.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.fragment.AppPrefs;
import com.solmelor.wifi.StartEnv;
import com.solmelor.wifi.mvp.view.activity.MainActivity;
import com.solmelor.wifi.mvp.view.adapter.vh.WifiSpeedFunctionViewHolder;
import com.solmelor.wifi.wifi.WifiBean;
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;
import com.wifi365.wifi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.schedulers.TestScheduler;

@RunWith(RobolectricTestRunner.class)
public class WifiHomeFragmentTest {

    private TestScheduler time;
    private MainActivity main;
    private WifiHomeFragment home;

    @Before
    public void setUp() {
        time = StartEnv.rx();
    }

    @After
    public void tearDown() {
        StartEnv.resetRx();
    }

    private void startHome() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // The home page is at index 0 of the activity's fragments list.
        home = (WifiHomeFragment) main.fragments.get(0);
    }

    /** The rows below the header, as their texts. */
    private List<String> rows() {
        List<String> out = new ArrayList<>();
        // Child 0 is the header, so reading starts at 1. Each row's texts are joined with "|", so
        // a message row with a button reads as "message|button".
        for (int i = 1; i < home.mRvWifi.getChildCount(); i++) {
            out.add(String.join("|", texts(home.mRvWifi.getChildAt(i))));
        }
        return out;
    }

    private static void click(View view) {
        view.performClick();
        idle();
    }

    private Fragment top() {
        List<Fragment> pages = main.getSupportFragmentManager().getFragments();
        // The last fragment in the manager's list is the page opened most recently, here the
        // detail page.
        return pages.get(pages.size() - 1);
    }

    @Test
    public void twoNetworksAreListedBySignalWithoutTheConnectedOne() {
        StartEnv.wifiOn(net("Cafe", "[WPA2-PSK-CCMP][ESS]", -70), net("Home", "[WPA2-PSK-CCMP][ESS]", -45));
        startHome();
        // Home at -45 dBm is stronger than Cafe at -70, so Home is listed first.
        assertEquals(Arrays.asList("Home", "Cafe"), rows());

        StartEnv.connectTo("Home", -45, 0x1701A8C0);
        // Once connected, Home leaves the list and appears in the top status view instead.
        assertEquals(Arrays.asList("Cafe"), rows());
        assertEquals("Home", home.mNetWorkStatusTopView.mTvWifiName.getText().toString());
    }

    @Test
    public void cancelledGuideRotationsDoNotPlayAgain() {
        WifiSpeedFunctionViewHolder header = shakingSpeedTestButton();
        header.cancelRotations();
        assertRotationsStayStopped(header);
    }

    @Test
    public void aRestartQueuedBeforeTheCancelDoesNotPlay() {
        WifiSpeedFunctionViewHolder header = shakingSpeedTestButton();
        // the first shake has ended and its restart is queued
        for (int i = 0; i < 30 && header.rotationAnimators.valueAt(0).isRunning(); i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
        assertFalse(header.rotationAnimators.valueAt(0).isRunning());
        header.cancelRotations();
        assertRotationsStayStopped(header);
    }

    private WifiSpeedFunctionViewHolder shakingSpeedTestButton() {
        // speed-up, safety check and phone boost done: the guide shakes the speed-test button
        AppPrefs.recordNeUTime();
        AppPrefs.recordPackageCheckTime();
        AppPrefs.setPhoneAccelerationTime(System.currentTimeMillis());
        StartEnv.wifiOn(net("Home", "[ESS]", -45));
        ShadowChoreographer.setPaused(true); // frames run as the clock is moved on
        startHome();
        // One 100 ms step lets the first frame start the rotation.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        WifiSpeedFunctionViewHolder header = home.wifiAdapter.speedHolder;
        assertTrue(header.rotationAnimators.valueAt(0).isRunning());
        return header;
    }

    private static void assertRotationsStayStopped(WifiSpeedFunctionViewHolder header) {
        // Moves the clock on 1.5 s, so any queued restart would have started by the check below.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(1500, TimeUnit.MILLISECONDS);
        for (int i = 0; i < header.rotationAnimators.size(); i++) {
            assertFalse(header.rotationAnimators.valueAt(i).isStarted());
        }
    }

    @Test
    public void noNetworkInRangeShowsTheEmptyRow() {
        // With no networks in range, the list holds only the empty-state row.
        StartEnv.wifiOn();
        startHome();
        assertEquals(Arrays.asList("附近没有发现WiFi"), rows());
    }

    @Test
    public void statusTextFollowsMobileNoNetworkConnectingAndWifi() {
        StartEnv.wifiOn(net("Home", "[ESS]", -45));
        startHome();

        // Each connectivity change below updates the status text in turn. The no-network case also
        // raises a toast.
        StartEnv.network(ConnectivityManager.TYPE_MOBILE, NetworkInfo.State.CONNECTED);
        assertEquals("正在使用移动网络", status());
        StartEnv.network(ConnectivityManager.TYPE_WIFI, null);
        assertEquals("当前无网络", status());
        assertEquals("当前无网络连接，请检查网络设置", ShadowToast.getTextOfLatestToast());
        StartEnv.network(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.CONNECTING);
        assertEquals("WiFi正在连接", status());
        StartEnv.connectTo("Home", -45, 0x1701A8C0);
        assertEquals("已连接WiFi", status());
        assertEquals("Home", home.mNetWorkStatusTopView.mTvWifiName.getText().toString());
    }

    private String status() {
        return home.mNetWorkStatusTopView.mTvStatus.getText().toString();
    }

    @Test
    public void listIsScannedAgainEvery30SecondsWhileVisibleAndOnPullToRefresh() {
        StartEnv.wifiOn(net("Home", "[ESS]", -45));
        startHome();
        shadowOf(StartEnv.wifi()).setScanResults(Arrays.asList(net("Home", "[ESS]", -45), net("Cafe", "[ESS]", -50)));
        // Advancing 30 s triggers a rescan, which picks up the new scan results.
        time.advanceTimeBy(30, TimeUnit.SECONDS);
        idle();
        assertEquals(Arrays.asList("Home", "Cafe"), rows());

        shadowOf(StartEnv.wifi()).setScanResults(Arrays.asList(net("Office", "[ESS]", -40)));
        // While the page is hidden, 60 s pass without a rescan, so the list keeps the old results.
        home.setUserVisibleHint(false);
        time.advanceTimeBy(60, TimeUnit.SECONDS);
        idle();
        assertEquals(Arrays.asList("Home", "Cafe"), rows());

        home.mSwipeLayout.setRefreshing(true);
        // A pull rescans at once whatever the hint, and the refreshing indicator is cleared within
        // 1.5 s.
        StartEnv.pull(home.mSwipeLayout);
        assertEquals(Arrays.asList("Office"), rows());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(1500, TimeUnit.MILLISECONDS);
        assertFalse(home.mSwipeLayout.isRefreshing());
    }

    @Test
    public void expandingThePanelShowsTheNetworkTitleAndHidesTheSettingsIcon() {
        StartEnv.wifiOn(net("Home", "[ESS]", -45));
        startHome();
        StartEnv.connectTo("Home", -45, 0x1701A8C0);

        // Expanding the panel titles the top view with the network name, hides the settings icon
        // and disables pull-to-refresh. Collapsing restores all three.
        home.mSlidingLayout.setPanelState(PanelState.EXPANDED);
        StartEnv.settle(home.mSlidingLayout);
        assertEquals("已连接WiFi(Home)", home.mNetWorkStatusTopView.mTvAppName.getText().toString());
        assertEquals(View.GONE, home.mNetWorkStatusTopView.mIvSetting.getVisibility());
        assertFalse(home.mSwipeLayout.isEnabled());

        home.mSlidingLayout.setPanelState(PanelState.COLLAPSED);
        StartEnv.settle(home.mSlidingLayout);
        assertEquals("365WiFi", home.mNetWorkStatusTopView.mTvAppName.getText().toString());
        assertEquals(View.VISIBLE, home.mNetWorkStatusTopView.mIvSetting.getVisibility());
        assertTrue(home.mSwipeLayout.isEnabled());
    }

    @Test
    public void connectedNetworkAndRowsOpenTheirDetail() {
        StartEnv.wifiOn(net("Home", "[WPA2-PSK-CCMP][ESS]", -45), net("Cafe", "[ESS]", -60));
        startHome();
        StartEnv.connectTo("Home", -45, 0x1701A8C0);

        // The R.id.j5 view in the top status view opens the detail page of the connected network.
        click(home.mNetWorkStatusTopView.findViewById(R.id.j5));
        WifiDetailFragment detail = (WifiDetailFragment) top();
        assertEquals(Arrays.asList("WiFi名称", "Home", "信号强度", "55%", "最大连接速度", "72Mbps", "分配的IP地址", "192.168.1.23"),
                texts(detail.mLlContainer));
        main.onBackPressed();
        idle();

        // With Home connected, child 1 is the Cafe row, an open network, so its button offers to
        // connect.
        click(home.mRvWifi.getChildAt(1));
        detail = (WifiDetailFragment) top();
        assertEquals("Cafe", texts(detail.mLlContainer).get(1));
        assertEquals("立即连接", detail.mTvButton.getText().toString());
    }

    @Test
    public void wifiOffRowOpensTheWifiSettings() {
        StartEnv.wifiOn(net("Home", "[ESS]", -45));
        startHome();
        StartEnv.wifi().setWifiEnabled(false);
        // The state broadcast is sent after Wi-Fi is disabled, so the page replaces the list with
        // the Wi-Fi-off row.
        StartEnv.app().sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED));
        idle();
        assertEquals(Arrays.asList("WiFi已关闭|打开WiFi"), rows());

        // The row's R.id.uz button opens the system Wi-Fi settings.
        click(home.mRvWifi.getChildAt(1).findViewById(R.id.uz));
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(StartEnv.app()).getNextStartedActivity().getAction());
    }

    @Test
    public void missingPermissionAndLocationOffRowsLeadToTheirPrompts() {
        StartEnv.wifiOn(net("Home", "[ESS]", -45));
        // Denying both location permissions makes the list show the permission row.
        shadowOf(StartEnv.app()).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        startHome();
        assertEquals(Arrays.asList("需要定位权限才能获取附近WiFi|开启权限"), rows());

        click(home.mRvWifi.getChildAt(1).findViewById(R.id.start_state_action));
        PermissionDescFragment desc = (PermissionDescFragment) main.getSupportFragmentManager().findFragmentByTag("permission_desc");
        // Confirming on the "permission_desc" dialog fires the actual permission request.
        desc.listener.onConfirm();
        String[] asked = shadowOf(main).getLastRequestedPermission().requestedPermissions;
        assertEquals(Arrays.asList(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION), Arrays.asList(asked));

        shadowOf(StartEnv.app()).grantPermissions(asked);
        shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(false);
        // The result is passed straight to the fragment, with request code 100 and both
        // permissions granted (0). Location is already off, so the row moves on to the
        // location-off prompt.
        home.onRequestPermissionsResult(100, asked, new int[]{0, 0});
        idle();
        assertEquals(Arrays.asList("定位服务未开启，无法获取附近WiFi|开启定位"), rows());

        click(home.mRvWifi.getChildAt(1).findViewById(R.id.start_state_action));
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(main).getNextStartedActivityForResult().intent.getAction());
        assertEquals("请开启定位服务，获取附近WiFi信息", ShadowToast.getTextOfLatestToast());
    }
}

package com.solmelor.wifi;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.cleaner.WifiListManager;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

/**
 * The device around the start/home tests: Wi-Fi state, scan results and connection as the
 * shadow WifiManager/ConnectivityManager report them, the broadcasts the system would send, and
 * RxJava made deterministic (io runs in place, timers run on a TestScheduler).
 */
public final class StartEnv {

    private StartEnv() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * io work runs in place; computation (intervals, timers) waits for the returned scheduler.
     * The Wi-Fi list model is a process-wide singleton holding the first context: a fresh one per test.
     */
    public static TestScheduler rx() {
        WifiListManager.instance = null;
        TestScheduler time = new TestScheduler();
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxJavaPlugins.setComputationSchedulerHandler(s -> time);
        return time;
    }

    public static void resetRx() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static ScanResult net(String ssid, String capabilities, int level) {
        return ShadowScanResult.newInstance(ssid, "00:11:22:33:44:" + Math.abs(ssid.hashCode() % 90 + 10), capabilities, level, 2412);
    }

    /** Wi-Fi on, location on and permitted, these networks in range (sticky WIFI_STATE_CHANGED as on a device). */
    public static void wifiOn(ScanResult... results) {
        Application app = app();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
        WifiManager wifi = wifi();
        wifi.setWifiEnabled(true);
        shadowOf(wifi).setScanResults(new ArrayList<>(Arrays.asList(results)));
        app.sendStickyBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLED));
    }

    public static WifiManager wifi() {
        return (WifiManager) app().getSystemService(Context.WIFI_SERVICE);
    }

    /** The device joins ssid: connection info, active network and the two broadcasts. */
    public static void connectTo(String ssid, int rssi, int ip) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setRssi(rssi);
        shadowOf(info).setLinkSpeed(72);
        shadowOf(info).setNetworkId(1);
        try {
            shadowOf(info).setInetAddress(java.net.InetAddress.getByAddress(new byte[]{
                    (byte) (ip & 0xff), (byte) (ip >> 8 & 0xff), (byte) (ip >> 16 & 0xff), (byte) (ip >>> 24)}));
        } catch (java.net.UnknownHostException e) {
            throw new AssertionError(e);
        }
        shadowOf(wifi()).setConnectionInfo(info);
        network(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.CONNECTED);
    }

    /**
     * A network of that type reaches that state (null: no network at all): NETWORK_STATE_CHANGED
     * for Wi-Fi; once connected or gone it is the active network and CONNECTIVITY_ACTION is sent.
     */
    public static void network(int type, NetworkInfo.State state) {
        NetworkInfo info = state == null ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.valueOf(state.name()), type, 0, true, state);
        if (type == ConnectivityManager.TYPE_WIFI && info != null) {
            app().sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, info));
        }
        if (state != NetworkInfo.State.CONNECTING) {
            ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
            shadowOf(cm).setActiveNetworkInfo(info);
            app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        }
        idle();
    }

    /** A pull-to-refresh: the layout's refresh listener runs, as after a long enough drag. */
    public static void pull(SwipeRefreshLayout layout) {
        try {
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        idle();
    }

    /** Lets a sliding panel's animation run to its end. */
    public static void settle(SlidingUpPanelLayout panel) {
        for (int i = 0; i < 100; i++) {
            panel.computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    /** Texts of the shown TextViews under v, in order. */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}

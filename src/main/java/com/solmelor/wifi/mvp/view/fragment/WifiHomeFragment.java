/*
 * Home screen that lists nearby Wi-Fi networks under a sliding panel, with the connected network
 * shown in a top status view and one suggested cleaning function marked in the adapter. The list
 * is loaded by WifiListPresenter, triggered by a 30-second RxJava interval, pull-to-refresh, a
 * broadcast receiver and a Wi-Fi network callback; the presenter delivers results to showWifiList.
 * Connection state lives in connected, currentSsid, connectedWifiInfo and currentWifi, and
 * syncConnectedWifi refreshes it. refreshStatusTypes rebuilds the marked function from timestamps
 * in AppPrefs. initData registers the receiver, the network callback and the interval, and
 * onDestroyView releases all three.
 */
package com.solmelor.wifi.mvp.view.fragment;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.android.garbage.WifiListAdapter;
import com.android.analytics.Analytics;
import com.android.app.AppContext;
import com.android.base.CleanItem;
import com.android.callback.ViewCallbacks;
import io.reactivex.disposables.Disposable;
import com.android.event.CleanStatusEvent;
import com.android.event.FunctionJumpEvent;
import com.android.event.RefreshHomeEvent;
import com.android.event.WifiExceptionEvent;
import com.android.event.WifiStateEvent;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.android.helper.LocationUtils;
import com.android.util.PermissionUtils;
import com.android.log.LogUtil;
import com.android.fragment.AppPrefs;
import com.android.presenter.WifiListPresenter;
import io.reactivex.Observable;
import com.gyf.immersionbar.ImmersionBar;
import com.android.util.DensityUtils;
import com.android.contract.WifiListView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.zentetec.common.utils.thread.ThreadPool;
import com.solmelor.wifi.base.BaseMvpActivity;
import com.solmelor.wifi.base.BaseMvpFragment;
import com.solmelor.wifi.widget.MySlidingUpPanelLayout;
import com.solmelor.wifi.widget.NetWorkStatusTopView;
import com.solmelor.wifi.wifi.WifiBean;
import com.solmelor.wifi.wifi.WifiSupportManager;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.wifi365.wifi.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页
 */
public class WifiHomeFragment extends BaseMvpFragment implements WifiListView, ViewCallbacks {
public static final String logTag = WifiHomeFragment.class.getSimpleName();
public RelativeLayout mRlBottom;
public SwipeRefreshLayout mSwipeLayout;
public MySlidingUpPanelLayout mSlidingLayout;
public NetWorkStatusTopView mNetWorkStatusTopView;
/**
 * The same list object is passed to the adapter on every update; showWifiList clears and refills
 * it in place instead of replacing it.
 */
public List<WifiBean> wifiList = new ArrayList<>();
public WifiBroadcastReceiver wifiReceiver;
public String currentSsid;
public boolean wifiEnabled;    // wifi打开标志
public boolean connected;      // wifi连接标志
/**
 * Mirrors the sliding panel: true only after it reaches EXPANDED, false after COLLAPSED, and
 * passed to every top-view title update.
 */
public boolean expanded = false;
public WifiInfo connectedWifiInfo;  // 已连接wifi信息
public WifiBean currentWifi;   // 已连接wifi实体类
/**
 * Exposed through the ViewCallbacks getters; -1 until a setter stores a position.
 */
public int lastPosition = -1;
public int selectedPosition = -1;
/**
 * Holds at most one function index from 0 to 4 after refreshStatusTypes, which replaces it with
 * the set stored in AppPrefs, so the instance given to the adapter constructor may differ from the
 * current one.
 */
public Set<Integer> statusTypes ;
public RecyclerView mRvWifi;
public WifiListAdapter wifiAdapter;
/**
 * Last Wi-Fi network reported by networkCallback.onAvailable; onCapabilitiesChanged reloads the
 * list only for this network.
 */
public Network network;
public WifiListPresenter wifiScanner;
/**
 * Subscription of the periodic scan; null or disposed means startPeriodicScan may create a new
 * one.
 */
public Disposable refreshDisposable;
/**
 * Stays false until initData finishes, so setUserVisibleHint does nothing if called before the
 * view exists.
 */
public boolean viewReady;
public boolean firstIn;
/**
 * Each copy of the first-in flag is cleared after its own first report, so later location
 * permission events are tagged UnFirstin.
 */
public boolean locationFirstIn;
public boolean permissionFirstIn;

public Network getNetwork() {
    return network;
}

public void setNetwork(Network network) {
    this.network = network;
}

/**
 * No arguments bundle is set, so getArguments in initData returns null for fragments built here.
 */
public static WifiHomeFragment newInstance() {
    WifiHomeFragment fragment = new WifiHomeFragment();
    return fragment;
}

@Override
public int getLayoutId() {
    return R.layout.ce;
}

@Override
public void addPresenters(List<CleanItem> presenters) {
    // The presenter is built with the activity and added to the list supplied by the base class;
    // it calls back into showWifiList.
    wifiScanner = new WifiListPresenter(getActivity());
    presenters.add(wifiScanner);
}

@Override
public void initStatusBar() {
    ImmersionBar statusBar = ImmersionBar.with(this);
    statusBar.statusBarDarkFont(false);
    statusBar.statusBarView(R.id.qx);
    statusBar.init();
}

@Override
public void initData(View rootView) {
    // The permission copies start from the same value but are cleared independently.
    firstIn = isFirstIn();
    locationFirstIn = firstIn;
    permissionFirstIn = firstIn;

    Bundle data = getArguments();
    if (data != null) {
        data.getBoolean("first_net_speedup_showed", true);
    }

    // A stored height of 0 means the root view was never measured; the measured value is cached so
    // later visits size the panel at once.
    int panelHeight = AppPrefs.getHomePanelHeight();
    if (panelHeight == 0) {
        // 第一次进入,获取布局高度,设置折叠view高度
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver
                .OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so the listener runs for one layout pass only, instead of
                // rewriting the preference on every later pass.
                rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int panelHeight = rootView.getHeight();
                AppPrefs.setHomePanelHeight(panelHeight);
                // 折叠的view高度
                mSlidingLayout.setPanelHeight(panelHeight - DensityUtils.dp2px(154) -
                        computeStatusBarHeight() + DensityUtils.dp2px(12F));
            }
        });
    } else {
        mSlidingLayout.setPanelHeight(panelHeight - DensityUtils.dp2px(154) -
                computeStatusBarHeight() + DensityUtils.dp2px(12F));
    }

    ViewGroup.LayoutParams layoutParams = mRlBottom.getLayoutParams();
    ViewGroup.MarginLayoutParams margin;
    // Params that are not margin params are wrapped so topMargin can be set; the wrapper keeps the
    // original width and height.
    if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
        margin = (ViewGroup.MarginLayoutParams) layoutParams;
    } else {
        margin = new ViewGroup.MarginLayoutParams(layoutParams);
    }
    // Example at density 3 with a 72 px status bar: 72 + 102 = 174 px.
    margin.topMargin = computeStatusBarHeight() + DensityUtils.dp2px(34F); // 设置绘图区域的距离顶部高度
    mRlBottom.setLayoutParams(margin);

    mRvWifi.setLayoutManager(new LinearLayoutManager(getContext()));
    // statusTypes must exist before the adapter is built with it and before refreshStatusTypes
    // runs below.
    statusTypes = new HashSet<>();
    wifiAdapter = new WifiListAdapter(this, statusTypes);
    mRvWifi.setAdapter(wifiAdapter);
    reportHomePageShow(isFirstIn());

    // 注册广播
    wifiReceiver = new WifiBroadcastReceiver();
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
    intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);         // 网络状态改变
    intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);       // 扫描结果
    intentFilter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);          // 钥匙认证
    intentFilter.addAction(WifiManager.RSSI_CHANGED_ACTION);              //信号强度变化广播
    intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
    intentFilter.addAction("android.net.wifi.CONFIGURED_NETWORKS_CHANGE");    // 网络配置改变的广播
    intentFilter.addAction("android.net.wifi.LINK_CONFIGURATION_CHANGED");
    // Registered on the activity, so onDestroyView must unregister it from the same activity.
    // WIFI_STATE_CHANGED_ACTION is sticky, so the current Wi-Fi state arrives right after
    // registration and sets wifiEnabled.
    getActivity().registerReceiver(wifiReceiver, intentFilter);
    ConnectivityManager connectivityManager = (ConnectivityManager) getActivity()
            .getSystemService(Context.CONNECTIVITY_SERVICE);
    if (connectivityManager != null) {
        // The request is limited to Wi-Fi transport, so networkCallback hears only about Wi-Fi
        // networks.
        connectivityManager.registerNetworkCallback(new NetworkRequest.Builder().addTransportType
                (NetworkCapabilities.TRANSPORT_WIFI).build(), networkCallback);
    }

    mSwipeLayout.setColorSchemeColors(Color.parseColor("#303F9F"));
    // The distance is in pixels, so the pull needed to refresh varies with screen density.
    mSwipeLayout.setDistanceToTriggerSync(200);
    startPeriodicScan();  // 页面开始定时扫描wifi数据
    // Set after the receiver, adapter and interval exist, since setUserVisibleHint relies on them
    // once this is true.
    viewReady = true;
    refreshStatusTypes();
}

// 上报首页数据展示统计事件
public final void reportHomePageShow(boolean firstIn) {
    // Five events are sent each time; the speedup and speed test items are always finishcleaning,
    // while the other three depend on their stored timestamps.
    String ifFirst = firstIn ? "firstin" : "UnFirstin";
    Analytics.report("homePageShow", new String[]{"ifFirst", ifFirst, "functionItem", "netSpeedup",
            "functionStatus", "finishcleaning"});
    Analytics.report("homePageShow", new String[]{"ifFirst", ifFirst, "functionItem", "netSpeedTest",
            "functionStatus", "finishcleaning"});
    // 网络安全
    boolean netSafeEnable = System.currentTimeMillis() - AppPrefs.getPackageCheckTime()
            < 1200000L;
    if (netSafeEnable) {
        Analytics.report("homePageShow", new String[]{"ifFirst", ifFirst, "functionItem", "netSafe",
                "functionStatus", "finishcleaning"});
    } else {
        Analytics.report("homePageShow", new String[]{"ifFirst", ifFirst, "functionItem", "netSafe",
                "functionStatus", "cleanable"});
    }
    // 手机降温
    boolean phoneCoolingEnable = System.currentTimeMillis() - AppPrefs.getPhoneCoolingTime()
            < 1200000L;
    if (phoneCoolingEnable) {
        Analytics.report("homePageShow", new String[]{"ifFirst", ifFirst, "functionItem", "myPhoneCoolDown",
                "functionStatus", "finishcleaning"});
    } else {
        Analytics.report("homePageShow", new String[]{"ifFirst", ifFirst, "functionItem", "myPhoneCoolDown",
                "functionStatus", "cleanable"});
    }
    // 手机加速
    boolean phoneAccelerationEnable = System.currentTimeMillis() - AppPrefs.getPhoneAccelerationTime()
            < 1200000L;
    if (phoneAccelerationEnable) {
        Analytics.report("homePageShow", new String[]{"ifFirst", ifFirst, "functionItem", "myPhoneSpeeding",
                "functionStatus", "finishcleaning"});
    } else {
        Analytics.report("homePageShow", new String[]{"ifFirst", ifFirst, "functionItem", "myPhoneSpeeding",
                "functionStatus", "cleanable"});
    }
}

@Override
public void initListener(View view) {
    // 下拉刷新
    mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            wifiScanner.loadWifiList(true);
            // The spinner is hidden after 1500 ms whether or not the load has finished; the null
            // check covers a view torn down in the meantime.
            ThreadPool.runUITask(new Runnable() {
                @Override
                public void run() {
                    if (mSwipeLayout != null) {
                        mSwipeLayout.setRefreshing(false);
                    }
                }
            }, 1500);
        }
    });

    // 上滑下拉监听
    mSlidingLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
        @Override
        public void onPanelSlide(View panel, float slideOffset) {
        }

        @Override
        public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState,
                                        SlidingUpPanelLayout.PanelState newState) {
            LogUtil.i("newState:", String.valueOf(newState));
            // Only the two settled states change anything; pull-to-refresh is enabled only while
            // the panel is collapsed, and the settings icon shows only then.
            switch (newState) {
                case COLLAPSED:
                    // 折叠
                    mSwipeLayout.setEnabled(true);
                    expanded = false;
                    mSlidingLayout.setExpand(false);
                    mNetWorkStatusTopView.updateTitle(currentSsid, expanded, connected);
                    mNetWorkStatusTopView.setSettingIconVisibility(View.VISIBLE);
                    break;
                case EXPANDED:
                    // 展开
                    mSwipeLayout.setEnabled(false);
                    expanded = true;
                    mSlidingLayout.setExpand(true);
                    mNetWorkStatusTopView.updateTitle(currentSsid, expanded, connected);
                    mNetWorkStatusTopView.setSettingIconVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    });
    // 设置按钮和Wifi点击
    mNetWorkStatusTopView.setOnTopViewListener(new NetWorkStatusTopView.OnTopViewListener() {
        @Override
        public void onSettingClick() {
            BaseMvpActivity activity = (BaseMvpActivity) getActivity();
            if (activity != null) {
                // The new page is pushed with this fragment as its source; the click is reported
                // only when an activity is attached.
                activity.pushFragment(WifiHomeFragment.this, SettingsPageFragment.newInstance(true));
                Analytics.report("settingIconClick");
            }
        }

        @Override
        public void onWifiClick(WifiBean wifiBean) {
            BaseMvpActivity activity = (BaseMvpActivity) getActivity();
            if (activity != null) {
                activity.pushFragment(WifiHomeFragment.this, WifiDetailFragment.newInstance(wifiBean));
                Analytics.report("wifiStatusIconClick");
            }
        }
    });
}

// wifi可用时刷新列表
@Override
public void refreshWifiList() {
    // Does nothing while Wi-Fi is off or scanning is not allowed.
    if (WifiSupportManager.isWifiEnabled(getActivity()) && WifiSupportManager.canScanWifi(getActivity())) {
        wifiScanner.loadWifiList(false);
    }
}

// 计算通知栏高度
public final int computeStatusBarHeight() {
    // The height is looked up in order: the system status_bar_height dimen, then ImmersionBar, then 25dp.
    // Each step runs only when the one before yields 0.
    int statusBarHeightResId = AppContext.getContext().getResources().getIdentifier
            ("status_bar_height", "dimen", "android");
    int statusBarHeight = 0;
    // getIdentifier returns 0 when the resource does not exist, which skips the lookup.
    if (statusBarHeightResId > 0) {
        statusBarHeight = AppContext.getContext().getResources().getDimensionPixelSize
                (statusBarHeightResId);
    }
    if (statusBarHeight == 0) {
        statusBarHeight = ImmersionBar.getStatusBarHeight(getActivity());
        if (statusBarHeight == 0) {
            statusBarHeight = DensityUtils.dp2px(25);
        }
    }
    return statusBarHeight;
}

// Wifi广播接收器
public class WifiBroadcastReceiver extends BroadcastReceiver {
@Override
public void onReceive(Context context, Intent intent) {
    VdsAgent.onBroadcastReceiver(this, context, intent);
    switch (intent.getAction()) {
        case WifiManager.WIFI_STATE_CHANGED_ACTION:
            // wifi打开或关闭
            int wifistate = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
            switch (wifistate) {
                case WifiManager.WIFI_STATE_DISABLED:
                    LogUtil.i(WifiHomeFragment.logTag, "已经关闭");
                    wifiAdapter.refresh();
                    // While false, showWifiList discards every result it receives.
                    wifiEnabled = false;
                    break;
                case WifiManager.WIFI_STATE_DISABLING:
                    LogUtil.i(WifiHomeFragment.logTag, "正在关闭");
                    wifiAdapter.refresh();
                    break;
                case WifiManager.WIFI_STATE_ENABLING:
                    LogUtil.i(WifiHomeFragment.logTag, "正在打开");
                    break;
                case WifiManager.WIFI_STATE_ENABLED:
                    LogUtil.i(WifiHomeFragment.logTag, "已经打开");
                    // Set before the load is requested, because showWifiList drops results while
                    // the flag is false.
                    wifiEnabled = true;
                    wifiScanner.loadWifiList(false);
                    wifiAdapter.refresh();
                    break;
                case WifiManager.WIFI_STATE_UNKNOWN:
                    LogUtil.i(WifiHomeFragment.logTag, "未知状态");
                    break;
            }
            break;
        case WifiManager.NETWORK_STATE_CHANGED_ACTION:
            // 网络状态改变的广播
            wifiScanner.loadWifiList(false);
            NetworkInfo info = intent
                    .getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            Log.d(WifiHomeFragment.logTag, "--NetworkInfo--" + info.toString());
            if (NetworkInfo.State.DISCONNECTED == info.getState()) {
                //wifi没连接上
                LogUtil.d(WifiHomeFragment.logTag, "wifi没连接上");
                connected = false;
                wifiScanner.loadWifiList(true);
                // currentSsid is cleared inside the call, so the title shows the disconnected
                // state.
                mNetWorkStatusTopView.updateTitle(currentSsid = "", expanded, connected);
            } else if (NetworkInfo.State.CONNECTED == info.getState()) {
                // wifi连接上了
                LogUtil.d(WifiHomeFragment.logTag, "wifi连接上了");
                // 获取当前wifi名称
                connected = true;
                wifiScanner.loadWifiList(true);
                // Must run before showConnectedWifi so currentWifi describes the newly connected
                // network.
                syncConnectedWifi();
                mNetWorkStatusTopView.showConnectedWifi(currentWifi);
                mNetWorkStatusTopView.updateTitle(currentSsid, expanded, connected);
            } else if (NetworkInfo.State.CONNECTING == info.getState()) {
                // 正在连接
                LogUtil.d(WifiHomeFragment.logTag, "wifi正在连接");
                connected = false;
                // Cleared so showWifiList keeps every entry until a connection completes.
                currentSsid = "";
                mNetWorkStatusTopView.updateTitleConnecting(expanded);
                mNetWorkStatusTopView.showConnecting();
            }
            break;
        case WifiManager.SUPPLICANT_STATE_CHANGED_ACTION:
            // 认证密钥
            int error = intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, -1);
            break;
        case ConnectivityManager.CONNECTIVITY_ACTION:
            // The active network may be mobile rather than Wi-Fi; null means no connection at all.
            NetworkInfo activeNetInfo = ((ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (null == activeNetInfo) {
                LogUtil.d(WifiHomeFragment.logTag,  "当前没有网络连接，请确保你已经打开网络 ");
                mNetWorkStatusTopView.showNoNetwork();
                break;
            }
            if (activeNetInfo.isConnected()) {
                if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    LogUtil.d(WifiHomeFragment.logTag,"当前WiFi连接可用 ");
                    connected = true;
                    syncConnectedWifi();
                    mNetWorkStatusTopView.showConnectedWifi(currentWifi);
                    // Badges are recomputed on every available connection, since the choice for
                    // index 1 depends on location being enabled.
                    refreshStatusTypes();
                } else if (activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    LogUtil.d(WifiHomeFragment.logTag,"当前移动网络连接可用 ");
                    mNetWorkStatusTopView.showMobileNetwork();
                    refreshStatusTypes();
                }
            } else {
                LogUtil.d(WifiHomeFragment.logTag, "当前没有网络连接，请确保你已经打开网络 ");
                mNetWorkStatusTopView.showNoNetwork();
            }
            break;
        case WifiManager.SCAN_RESULTS_AVAILABLE_ACTION:
            // 扫描结果广播
            break;
        case "android.net.wifi.CONFIGURED_NETWORKS_CHANGE":
            // 网络配置改变的广播
            break;
        case "android.net.wifi.LINK_CONFIGURATION_CHANGED":
        default:
            break;
    }
}
}

/**
 * ConnectivityManager runs these callbacks on its own thread, not the main thread.
 */
public ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager
        .NetworkCallback() {
    @Override
    public void onAvailable(Network network) {
        super.onAvailable(network);
        setNetwork(network);
    }

    @Override
    public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
        super.onCapabilitiesChanged(network, networkCapabilities);
        // Before any onAvailable the stored network is null and equals returns false, so nothing
        // is loaded; changes on an older network are ignored.
        if (network.equals(getNetwork())) {
            wifiScanner.loadWifiList(false);
        }
    }
};

// 更新wifi列表界面和顶部wifi信息
@Override
public void showWifiList(List<WifiBean> wifiList) {
    if (wifiEnabled == false) {
        // 检查wifi开启没
        return;
    }
    LogUtil.i(logTag, wifiList == null ? "wifi列表为空" :
            "wifi size: " + wifiList.size() + " " + wifiList.toString());
    this.wifiList.clear();
    // A null or empty result leaves the list empty and clears the adapter.
    if (wifiList != null && wifiList.size() != 0) {
        this.wifiList.addAll(wifiList);
    }
    wifiAdapter.setCurrentWifi(currentWifi);
    wifiAdapter.setWifiList(this.wifiList);
    // 顶部显示连上的wifi,列表去掉
    if (connected) {
        if (!TextUtils.isEmpty(currentSsid) && this.wifiList.size() != 0) {
            for (final WifiBean wifi : this.wifiList) {
                if (TextUtils.equals(currentSsid, wifi.getWifiName())) {
                    this.wifiList.remove(wifi);
                    // Called after the removal so the adapter redraws without the connected entry.
                    wifiAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
        mNetWorkStatusTopView.updateTitle(currentSsid, expanded, connected);
    }
}

// 同步已连接wifi信息
public final void syncConnectedWifi() {
    WifiInfo wifiInfo = WifiSupportManager.getWifiInfo(getActivity());
    // With no Wi-Fi info the previous connection state is kept unchanged.
    if (wifiInfo == null) {
        return;
    }

    // wifi切换检测截流
    if (connectedWifiInfo != null && connectedWifiInfo.getNetworkId() != -1 &&
            wifiInfo.getNetworkId() != connectedWifiInfo.getNetworkId()) {
        boolean showPackageTime = System.currentTimeMillis() - AppPrefs.getPackageCheckTime()
                < 1200000L;
        if (showPackageTime && AppPrefs.getPackageCheckTime() > 0) {
            // Backdating by exactly 20 minutes makes the check count as expired. Example: a check
            // 5 minutes ago becomes now - 1,200,000, so refreshStatusTypes sees a difference of at
            // least 1,200,000 and may offer index 1 again.
            AppPrefs.setPackageCheckTime(System.currentTimeMillis() - 1200000L);
            // The stored set is emptied before the refresh, which reloads it from AppPrefs.
            statusTypes.clear();
            AppPrefs.setGuideFunctions(statusTypes);
            refreshStatusTypes();            // 重置网络红点,触发检测,以此控制弹窗逻辑
        }
    }

    connectedWifiInfo = wifiInfo;
    // The platform returns UTF-8 SSIDs wrapped in double quotes, so "\"Home\"" becomes Home for
    // display and matching.
    currentSsid = connectedWifiInfo.getSSID().replace("\"", "");
    WifiConfiguration current = null;
    if (connectedWifiInfo != null) {
        List<WifiConfiguration> configuredNetworks = WifiSupportManager
                .getConfiguredNetworks(getActivity());
        for (WifiConfiguration c : configuredNetworks) {
            // Compared with the quoted SSID as returned, plus the network id, so only the saved
            // configuration of this exact network matches.
            if (TextUtils.equals(c.SSID, connectedWifiInfo.getSSID())
                    && c.networkId == connectedWifiInfo.getNetworkId()) {
                current = c;
                break;
            }
        }
    }
    // One bean is reused and updated in place, and the same instance is handed to the top view and
    // adapter; with no matching configuration its capabilities keep their earlier value.
    if (currentWifi == null) {
        currentWifi = new WifiBean();
    }
    currentWifi.setWifiName(currentSsid);
    currentWifi.setLevelValue(connectedWifiInfo.getRssi());
    currentWifi.setLinkSpeed(WifiSupportManager.getLinkSpeed(connectedWifiInfo));
    currentWifi.setIdAddress(WifiSupportManager.formatIpAddress(connectedWifiInfo.getIpAddress()));
    currentWifi.setState("已连接");
    if (current != null) {
        currentWifi.setCapabilities(WifiSupportManager.getCapabilities(current));
    }
}

public final void showPermissionDesc() {
    // Only shown while coarse location is missing; confirming requests the permission and
    // cancelling does nothing.
    if (!PermissionUtils.hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION)) {
        PermissionDescFragment pdf = PermissionDescFragment.showPermissionDesc(getActivity());
        pdf.setListener(new PermissionDescFragment.ActionListener() {
            @Override
            public void onConfirm() {
                requestLocationPermission();
            }

            @Override
            public void onCancel() {

            }
        });
    }
}

// 再次请求定位权限
public final void requestLocationPermission() {
    List<String> permissions = new ArrayList<>();
    permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
    permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
    // Request code 100 is matched in onRequestPermissionsResult.
    requestPermissions(permissions.toArray(new String[0]), 100);
    Analytics.report("locationPermissionShow", new String[]{"ifFirst", locationFirstIn ? "firstin" : "UnFirstin"});
    locationFirstIn = false;
}

//返回结果
@Override
public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // 定位设置返回
    if (requestCode == 101) {
        if (wifiAdapter != null) {
            wifiAdapter.refresh();
        }
        syncConnectedWifi();
        mNetWorkStatusTopView.showConnectedWifi(currentWifi);
    }
}

// 定时刷新
public final void startPeriodicScan() {
    // The guard keeps a second interval from starting while one is live, since onResume,
    // setUserVisibleHint and the permission result all call this.
    if (refreshDisposable == null || refreshDisposable.isDisposed()) {
        // Emits at once and then every 30 seconds; observeOn moves each load onto an io scheduler
        // thread.
        refreshDisposable = Observable.interval(0, 30, TimeUnit.SECONDS)
                .observeOn(Schedulers.io()).doOnNext(data -> {
                    if (wifiScanner != null) {
                        wifiScanner.loadWifiList(false);
                    }
                })
                .subscribe();
    }
}

// 从功能页返回时刷新功能红点
@Subscribe(threadMode = ThreadMode.MAIN)
public void onFirstFunBackEvent(WifiStateEvent event) {
    // Recomputes the marked function from the stored timestamps after returning from a function
    // page.
    refreshStatusTypes();
    if (event.finished) {
        statusTypes.contains(1);
    }
}

@Subscribe(threadMode = ThreadMode.MAIN)
public void onHandleWifiExceptionEvent(WifiExceptionEvent event) {
    // Type 0 explains and asks for the location permission; type 1 opens location settings with
    // request code 101; other types are ignored.
    switch (event.getType()) {
        case 0:
            showPermissionDesc();
            break;
        case 1:
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivityForResult(intent, 101);
            showMessage("请开启定位服务，获取附近WiFi信息");
            break;
        default:
            break;
    }
}

@Override
public void onPause() {
    super.onPause();
    LogUtil.i(logTag, "onPause()");
    // Stops the periodic scan while paused; onResume starts it again.
    if (refreshDisposable != null) {
        refreshDisposable.dispose();
    }
}

@Override
public void onResume() {
    super.onResume();
    LogUtil.i(logTag, "onResume()");
    startPeriodicScan();
}

@Override
public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    //当前fragment是否可见
    if (!viewReady) {
        return;
    }
    // Visibility changes stop or restart the scan the same way onPause and onResume do.
    if (!isVisibleToUser) {// 不可见时不执行操作
        if (refreshDisposable != null) {
            refreshDisposable.dispose();
        }
    } else {
        startPeriodicScan();
    }
    if (isVisibleToUser) {
        // Pages shown by switching are reported as not first-in.
        reportHomePageShow(false);
    }
    if (isVisibleToUser) {
        refreshStatusTypes();
    }
}

@Subscribe(threadMode = ThreadMode.MAIN)
public void onRefreshHomeEvent(RefreshHomeEvent event) {
    if (wifiAdapter != null) {
        wifiAdapter.notifyDataSetChanged();
    }
}

// A notification shortcut (MainActivity, after popping back to the pager) opens a function
// from here, as the home buttons do: 0 phone acceleration, 1 quick junk clean, 3 WeChat clean.
@Subscribe(threadMode = ThreadMode.MAIN)
public void onFunctionJumpEvent(FunctionJumpEvent event) {
    BaseMvpActivity activity = (BaseMvpActivity) getActivity();
    if (activity == null) {
        return;
    }
    // Values other than 0, 1 and 3 open nothing.
    if (event.getFunction() == 0) {
        activity.startFragment(this, PhoneAccelerationFragment.create());
    } else if (event.getFunction() == 3) {
        activity.startFragment(this, new WXCleanerFragment());
    } else if (event.getFunction() == 1) {
        GarbageCleaningFragment garbageClean = new GarbageCleaningFragment();
        // The cleaning page receives an empty arguments bundle.
        garbageClean.setArguments(new Bundle());
        activity.startFragment(this, garbageClean);
    }
}

@Override
public void onRequestPermissionsResult(int requestCode,
                                       @NonNull String[] permissions,
                                       @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // The adapter is refreshed for every request code, not only 100.
    if (wifiAdapter != null) {
        wifiAdapter.refresh();
    }
    if (requestCode == 100) {
        // Only the first result is checked, which is coarse location as ordered in
        // requestLocationPermission.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startPeriodicScan();
            syncConnectedWifi();
            if (WifiSupportManager.isWifiEnabled(getActivity())) {
                mNetWorkStatusTopView.showConnectedWifi(currentWifi);
            }
            Analytics.report("locationPermissionResult", new String[]{"ifFirst" , permissionFirstIn ? "firstin" : "UnFirstin", "success", "true"});

        } else {
            Analytics.report("locationPermissionResult", new String[]{"ifFirst" , permissionFirstIn ? "firstin" : "UnFirstin", "success", "false"});
        }
        permissionFirstIn = false;
    }
}

@Override
public void onDestroyView() {
    // The interval, receiver and network callback all end here, matching their registration in
    // initData.
    if (refreshDisposable != null && !refreshDisposable.isDisposed()) {
        refreshDisposable.dispose();
    }
    getActivity().unregisterReceiver(wifiReceiver);
    ConnectivityManager connectivityManager = (ConnectivityManager) getActivity()
            .getSystemService(Context.CONNECTIVITY_SERVICE);
    if (connectivityManager != null) {
        connectivityManager.unregisterNetworkCallback(networkCallback);
    }
    if (wifiAdapter != null) {
        wifiAdapter.resetSpeedFunction();
    }
    super.onDestroyView();
}

/**
 * 根据各功能的时间戳缓存刷新功能红点
 */
public final void  refreshStatusTypes() {
    // A timestamp above 0 means the function has run at least once; cacheEffectiveNum counts these
    // from 0 to 5.
    long netSpeedupTime = AppPrefs.getNeUTime();
    long packageCheckLongTime = AppPrefs.getPackageCheckTime();
    long phoneNetLongTime = AppPrefs.getNeTime();
    long phoneCoolingLongTime = AppPrefs.getPhoneCoolingTime();
    long phoneAccelerationLongTime = AppPrefs.getPhoneAccelerationTime();
    int cacheEffectiveNum = 0;
    if (netSpeedupTime > 0) cacheEffectiveNum++;
    if (packageCheckLongTime > 0) cacheEffectiveNum++;
    if (phoneNetLongTime > 0) cacheEffectiveNum++;
    if (phoneCoolingLongTime > 0) cacheEffectiveNum++;
    if (phoneAccelerationLongTime > 0) cacheEffectiveNum++;
    // 如果有两个以上功能推荐清扫,上报一次
    if (!AppPrefs.getOr2fFlag() && cacheEffectiveNum >= 2) {
        AppPrefs.setOr2fFlag();
        EventBus.getDefault().post(new CleanStatusEvent());
    }
    statusTypes = AppPrefs.getGuideFunctions();
    // Each flag is true when at least 20 minutes (1,200,000 ms) have passed, which is always the
    // case for a timestamp of 0.
    boolean netSpeedupEnable =
            System.currentTimeMillis() - netSpeedupTime >= 1200000L;
    boolean packageCheckEnable =
            System.currentTimeMillis() - packageCheckLongTime >= 1200000L;
    boolean phoneNetEnable =
            System.currentTimeMillis() - phoneNetLongTime >= 1200000L;
    boolean coolingEnable =
            System.currentTimeMillis() - phoneCoolingLongTime >= 1200000L;
    boolean accelerationEnable =
            System.currentTimeMillis() - phoneAccelerationLongTime >= 1200000L;
    if (netSpeedupTime > 0 && !netSpeedupEnable) statusTypes.remove(0);
    if (packageCheckLongTime > 0 && !packageCheckEnable) statusTypes.remove(1);
    if (phoneNetLongTime > 0 && !phoneNetEnable) statusTypes.remove(2);
    if (phoneCoolingLongTime > 0 && !coolingEnable) statusTypes.remove(3);
    if (phoneAccelerationLongTime > 0 && !accelerationEnable) statusTypes.remove(4);
    // The set is rebuilt from scratch and ends with at most one index.
    statusTypes.clear();
    // 五个都扫描过
    if (cacheEffectiveNum >= 5) {
        if (netSpeedupEnable) {
            // 超过缓存时间
            statusTypes.add(0);
        } else if (packageCheckEnable && LocationUtils.isLocationEnabled(AppContext.getContext())) {
            // 包名检测超过缓存时间
            statusTypes.add(1);
        } else if (accelerationEnable) {
            statusTypes.add(4);
        } else if (phoneNetEnable) {
            statusTypes.add(2);
        } else if (coolingEnable) {
            statusTypes.add(3);
        }
    } else {
        // Otherwise the first function never run wins, in the same order; index 1 again needs
        // location enabled. Example: only speedup done and location off gives 4 if acceleration
        // never ran.
        if (netSpeedupTime <= 0) {
            statusTypes.add(0);
        } else if (packageCheckLongTime <= 0 && LocationUtils.isLocationEnabled(AppContext.getContext())) {
            statusTypes.add(1);
        } else if (phoneAccelerationLongTime <= 0) {
            statusTypes.add(4);
        } else if (phoneNetLongTime <= 0) {
            statusTypes.add(2);
        } else if (phoneCoolingLongTime <= 0) {
            statusTypes.add(3);
        }
    }
    // Saved so the next refresh and the network-switch reset start from this set.
    AppPrefs.setGuideFunctions(statusTypes);
    if (statusTypes.contains(1)) {
        int arpCheckNum = AppPrefs.getArpCheckNum();
        // A stored value of 0 or 85 and above is replaced by a random number from 1 to 24.
        if (arpCheckNum >= 85 || arpCheckNum == 0) {
            arpCheckNum = new Random().nextInt(24) + 1;
            AppPrefs.setArpCheckNum(arpCheckNum);
        }
    }

    if (wifiAdapter != null) {
        // The adapter receives the rebuilt set, which replaces the one given to its constructor.
        wifiAdapter.setSelectedIds(statusTypes);
    }
}

@Override
public int getSelectedPosition() {
    return selectedPosition;
}

public void setSelectedPosition(int selectedPosition) {
    this.selectedPosition = selectedPosition;
}

@Override
public int getLastPosition() {
    return lastPosition;
}

public void setLastPosition(int lastPosition) {
    this.lastPosition = lastPosition;
}
}

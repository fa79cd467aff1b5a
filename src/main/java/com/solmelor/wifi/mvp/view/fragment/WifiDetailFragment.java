/*
 * Shows the details of one Wi-Fi network and lets the user connect to it, or open the system
 * settings to forget it. The network arrives as a serialized bean in the arguments. updateViews
 * copies it once into wifiBean, then draws the label and value rows and sets the button text,
 * keeping the button mode in buttonState for onClick. A connect attempt sets connecting and starts
 * a 15-second timer. The broadcast receiver registered in initData ends the attempt on a matching
 * connection or on an authentication error, and the timer ends it otherwise; onDestroyView
 * releases both.
 */
package com.solmelor.wifi.mvp.view.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.analytics.Analytics;
import com.android.log.LogUtil;
import com.android.base.CleanItem;
import com.android.tools.ToastUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.gyf.immersionbar.ImmersionBar;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solmelor.wifi.base.BaseMvpFragment;
import com.solmelor.wifi.wifi.WifiBean;
import com.solmelor.wifi.wifi.WifiSupportManager;
import com.wifi365.wifi.R;

import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class WifiDetailFragment extends BaseMvpFragment {
    public LinearLayout mLlContainer;
    public TextView mTvButton;
    public RelativeLayout mRlTitleTop;
    public View mStatusBarView;
    public TextView mTvTitle;
    /**
     * Working copy of the network on screen. It is built from the arguments on the first
     * updateViews and then changed by connection events, so the argument bean itself is not edited
     * here.
     */
    public WifiBean wifiBean;
    public WifiConnectDialog connectDialog;
    private static final int BUTTON_STATE_LOGIN = 1;
    private static final int BUTTON_STATE_LOGOUT = 2;
    /**
     * Holds BUTTON_STATE_LOGIN or BUTTON_STATE_LOGOUT, set by updateViews from the bean's state
     * and read by onClick to choose between connecting and opening the system settings.
     */
    public int buttonState;
    public WifiBroadcastReceiver wifiReceiver;
    /**
     * True from the start of a connect attempt until success, an authentication error or the
     * timeout; the receiver's error branch and the timer callback act only while it is set.
     */
    public boolean connecting;
    /**
     * Pending 15-second timer from startTimeout, disposed through cancelTimeout.
     */
    public Disposable timeoutDisposable;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment WifiDetailFragment.
     */
    public static WifiDetailFragment newInstance(WifiBean wifiBean) {
        WifiDetailFragment fragment = new WifiDetailFragment();
        Bundle args = new Bundle();
        // Stored under the same key that getArgumentBean reads back.
        args.putSerializable("key_bean", wifiBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initPresenter() {
        ImmersionBar.with(this).init();
    }

    @Override
    public void initView(View view) {
    }

    @Override
    public void initData(View view) {
        mTvTitle.setText("网络详情");
        wifiReceiver = new WifiBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        // Registered with the activity, so it has to be unregistered in onDestroyView, which does
        // so.
        getActivity().registerReceiver(wifiReceiver, filter);
        Analytics.onEventWithParams("wifidetailPage", new String[]{"connect", "true"});
    }

    @Override
    public void onWifiListLoaded(List<CleanItem> list) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.c3;
    }

    @Override
    public void updateViews() {
        // Cleared first so that each redraw, such as after a connection change, replaces the rows
        // instead of appending duplicates.
        mLlContainer.removeAllViews();
        if (wifiBean == null) {
            // The fields are copied into a new bean, so later state changes go to this copy and
            // not to the object held in the arguments.
            WifiBean bean = getArgumentBean();
            wifiBean = new WifiBean();
            wifiBean.setWifiName(bean.getWifiName());
            wifiBean.setLevel(bean.getLevel());
            wifiBean.setLevelValue(bean.getLevelValue());
            wifiBean.setState(bean.getState());
            wifiBean.setCapabilities(bean.getCapabilities());
            wifiBean.setLinkSpeed(bean.getLinkSpeed());
            wifiBean.setIdAddress(bean.getIdAddress());
        }
        addInfoRow("WiFi名称", wifiBean.getWifiName());
        // If the level value is an int, 100 is added before the percent sign is appended, so a
        // value of -45 shows as 55%.
        addInfoRow("信号强度", wifiBean.getLevelValue() + 100+"%");
        addInfoRow("加密方式", TextUtils.isEmpty(wifiBean.getCapabilities()) ? "" : WifiSupportManager.getCipherTypeName(wifiBean.getCapabilities()));
        addInfoRow("最大连接速度", wifiBean.getLinkSpeed());
        addInfoRow("分配的IP地址", wifiBean.getIdAddress());
        // Only the not-connected state string gives the connect button; any other state offers
        // forgetting the network through the system settings.
        if (wifiBean.getState().equals("未连接")) {
            buttonState = BUTTON_STATE_LOGIN;
            mTvButton.setText("立即连接");
        } else {
            buttonState = BUTTON_STATE_LOGOUT;
            mTvButton.setText("忘记WiFi");
        }
    }

    public final WifiBean getArgumentBean() {
        Bundle arguments = getArguments();
        WifiBean bean = null;
        if (arguments != null) {
            bean = (WifiBean) arguments.getSerializable("key_bean");
        }
        return bean;
    }

    public final void addInfoRow(String title, String value) {
        // Rows with a null or empty value are skipped, so clearing speed and IP after a forget
        // makes those rows disappear.
        if (!TextUtils.isEmpty(value)) {
            View row = LayoutInflater.from(getContext()).inflate(R.layout.cp, mLlContainer, false);
            TextView titleView = row.findViewById(R.id.ue);
            TextView valueView = row.findViewById(R.id.wk);
            titleView.setText(title);
            valueView.setText(value);
            mLlContainer.addView(row);
        }
    }

    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            // Back view, wired to this method by the view binding.
            case R.id.h6:
                goBack();
                Analytics.onEvent("wifidetailBackClick");
                break;
            // Main button; what it does depends on buttonState.
            case R.id.sw:
                if (buttonState == BUTTON_STATE_LOGIN) {
                    Analytics.onEvent("wifidetailConnClick");
                    connectWifi();
                } else {
                    // Request code 100 is matched in onActivityResult.
                    startActivityForResult(new Intent(Settings.ACTION_WIFI_SETTINGS), 100);
                    Analytics.onEvent("wifidetailForgetClick");
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100: back from the system Wi-Fi settings
        if (requestCode == 100) {
            LogUtil.d("wsLog", "系统wifi返回");
            // With no saved configuration left for this SSID, the network counts as forgotten. The
            // bean is reset to not connected and redrawn, which turns the button back into
            // connect; if a configuration remains, nothing changes.
            WifiConfiguration configuration = WifiSupportManager.findConfiguration(getActivity(), wifiBean.getWifiName());
            if (configuration == null) {
                wifiBean.setState("未连接");
                wifiBean.setLinkSpeed("");
                wifiBean.setIdAddress("");
                updateViews();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in initData; cancelling the timer as well keeps its callback
        // from touching views after they are gone.
        getActivity().unregisterReceiver(wifiReceiver);
        cancelTimeout();
    }

    public final void cancelTimeout() {
        if (timeoutDisposable != null && !timeoutDisposable.isDisposed()) {
            timeoutDisposable.dispose();
        }
    }

    public final void connectWifi() {
        // Open networks connect straight away with an empty password.
        if (WifiSupportManager.getCipherType(wifiBean.getCapabilities()) == WifiSupportManager.WifiCipherType.WIFICIPHER_NOPASS) {
            connectWithPassword(wifiBean.getWifiName(), "");
        } else {
            // A saved configuration allows switching without asking for a password; with none, the
            // password dialog is shown.
            WifiConfiguration configuration = WifiSupportManager.findConfiguration(getActivity(), wifiBean.getWifiName());
            if (configuration != null) {
                WifiInfo connectedInfo = WifiSupportManager.getConnectionInfo(getActivity());
                if (connectedInfo != null) {
                    // Drops the current network before enabling the saved one; enableNetwork with
                    // true also disables all other configured networks.
                    WifiSupportManager.getWifiManager(getActivity()).disableNetwork(connectedInfo.getNetworkId());
                }
                WifiSupportManager.getWifiManager(getActivity()).enableNetwork(configuration.networkId, true);
                mTvButton.setText("正在连接...");
                connecting = true;
                startTimeout();
            } else {
                showConnectDialog();
            }
        }
    }

    /**
     * Turns system broadcasts into connection results: a CONNECTED event finishes an attempt when
     * its SSID matches the bean, and an authentication error during an attempt reopens the
     * password dialog.
     */
    public class WifiBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            VdsAgent.onBroadcastReceiver(this, context, intent);
            String action = intent.getAction();
            switch (action) {
                case WifiManager.NETWORK_STATE_CHANGED_ACTION:
                    // 网络状态发生变化
                    NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                    if (NetworkInfo.State.DISCONNECTED == info.getState()) {
                        LogUtil.d("wsLog", "wifi没连上");
                    } else if (NetworkInfo.State.CONNECTED == info.getState()) {
                        LogUtil.d("wsLog", "连上了");
                        WifiInfo connectedInfo = WifiSupportManager.getConnectionInfo(getContext());
                        // getSSID wraps UTF-8 names in double quotes, so they are stripped before
                        // the name is compared with the bean.
                        String ssid = connectedInfo.getSSID().replace("\"", "");
                        if (!TextUtils.isEmpty(ssid)) {
                            if (ssid.equals(wifiBean.getWifiName())) {
                                // The toast appears only on a change into the connected state, not
                                // on repeated CONNECTED broadcasts.
                                if (!TextUtils.equals("已连接", wifiBean.getState())) {
                                    ToastUtil.show("连接成功");
                                }
                                wifiBean.setState("已连接");
                                wifiBean.setIdAddress(WifiSupportManager.intToIp(connectedInfo.getIpAddress()));
                                wifiBean.setLinkSpeed(WifiSupportManager.getLinkSpeed(connectedInfo));
                                mTvButton.setEnabled(true);
                                cancelTimeout();
                                connecting = false;
                                Analytics.onEventWithParams("wifiConnPopupResult", new String[]{"success", "true"});
                            } else {
                                // Some other network is now connected, so this one is shown as not
                                // connected.
                                wifiBean.setState("未连接");
                            }
                            updateViews();
                        }
                    } else if (NetworkInfo.State.CONNECTING == info.getState()) {
                        LogUtil.d("wsLog", "正在连接");
                    }
                    break;
                case WifiManager.SUPPLICANT_STATE_CHANGED_ACTION:
                    // -1 is the fallback when the broadcast carries no error extra, so in that
                    // case it does not match ERROR_AUTHENTICATING.
                    int error = intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, -1);
                    LogUtil.d("wsLog", "连接错误，错误码：" + error);
                    // Authentication errors outside an attempt started here are ignored.
                    if (error == WifiManager.ERROR_AUTHENTICATING && connecting) {
                        mTvButton.setEnabled(true);
                        mTvButton.setText("立即连接");
                        ToastUtil.show("密码错误，请重试");
                        showConnectDialog();
                        cancelTimeout();
                        connecting = false;
                        Analytics.onEventWithParams("wifiConnPopupResult", new String[]{"success", "false"});
                    }
                    break;
            }
        }
    }

    @SuppressLint("CheckResult")
    public void connectWithPassword(String wifiName, String password) {
        Context context = getContext();
        // With Wi-Fi off, this only turns it on and returns, so the user has to tap connect again.
        if (!WifiSupportManager.isWifiEnabled(context)) {
            ToastUtil.show("请先打开WiFi");
            WifiSupportManager.openWifi(context);
            return;
        }
        // The cipher type comes from the bean's capabilities, not from the dialog.
        WifiConfiguration configuration = WifiSupportManager.createConfiguration(wifiName, password,
                WifiSupportManager.getCipherType(wifiBean.getCapabilities()));
        WifiSupportManager.addNetwork(configuration, context);
        // Disabling the button blocks repeat taps until success, an authentication error or the
        // timeout enables it again.
        mTvButton.setEnabled(false);
        mTvButton.setText("正在连接...");
        connecting = true;
        startTimeout();
    }

    public final void showConnectDialog() {
        if (wifiBean != null) {
            // Stops a second dialog from being shown over one that is already visible.
            if (connectDialog != null && connectDialog.isVisible()) {
                return;
            }
            connectDialog = WifiConnectDialog.newInstance(wifiBean);
            connectDialog.setOnConnectListener(new WifiConnectDialog.OnConnectListener() {
                @Override
                public void onConnect(String wifiName, String password) {
                    // Dialog input goes through the same path as an open network, with the typed
                    // password.
                    connectWithPassword(wifiName, password);
                }
            });
            FragmentManager fragmentManager = getFragmentManager();
            String name = WifiConnectDialog.class.getName();
            connectDialog.show(fragmentManager, name);
            VdsAgent.showDialogFragment(connectDialog, fragmentManager, name);
        }
    }

    public final void startTimeout() {
        // The timer emits once after 15 seconds; observeOn moves the callback to the main thread
        // so that it may update views.
        timeoutDisposable = Observable.timer(15L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long tick) throws Exception {
                        // The success and authentication-error paths clear connecting, so a tick
                        // that arrives after them does nothing.
                        if (connecting) {
                            mTvButton.setEnabled(true);
                            mTvButton.setText("立即连接");
                            ToastUtil.show("连接超时，请重试");
                            connecting = false;
                            Analytics.onEventWithParams("wifiConnPopupResult", new String[]{"success", "false"});
                            // A secured network gets the password dialog again; the user taps
                            // connect to try an open one again.
                            if (WifiSupportManager.getCipherType(wifiBean.getCapabilities()) != WifiSupportManager.WifiCipherType.WIFICIPHER_NOPASS) {
                                showConnectDialog();
                            }
                        }
                    }
                });
    }
}

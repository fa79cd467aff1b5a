/*
 * Handles clicks for the row shown when there is no Wi-Fi connection, and sends each one by view
 * id through onClick. The view with id uz calls WifiSupportManager.openWifiSettings with the
 * fragment's context. The view with id is asks the host activity to push
 * SettingsPageFragment.newInstance(true). WifiDisConnectViewHolder_ViewBinding attaches the
 * listeners. bind only records the model.
 */
package com.solmelor.wifi.mvp.view.adapter.vh;

import android.view.View;

import com.android.wifiholder.BaseWifiViewHolder;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solmelor.wifi.base.BaseMvpActivity;
import com.solmelor.wifi.base.BaseMvpFragment;
import com.solmelor.wifi.mvp.view.fragment.SettingsPageFragment;
import com.solmelor.wifi.wifi.WifiBean;
import com.solmelor.wifi.wifi.WifiSupportManager;
import com.wifi365.wifi.R;

public class WifiDisConnectViewHolder extends BaseWifiViewHolder<WifiBean> {

    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {

            case R.id.uz:
                WifiSupportManager.openWifiSettings(fragment.getContext());
                break;

            case R.id.is:
                // navigator is read into a local and null-checked, so a click with no host
                // activity does nothing.
                BaseMvpActivity host = this.navigator;
                if (null != host) {
                    host.startFragment(fragment, SettingsPageFragment.newInstance(true));
                }
                break;

        }
    }

    @Override
    public void bind(WifiBean model) {
        // No view is updated here, so this row looks the same for every model.
        this.wifiBean = model;
    }

    public WifiDisConnectViewHolder(View itemView, BaseMvpFragment host) {
        super(itemView, host);
    }

}

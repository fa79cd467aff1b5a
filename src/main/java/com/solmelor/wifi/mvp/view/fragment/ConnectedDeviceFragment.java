/*
 * Lists the devices passed in its arguments after running them through
 * MacDatabaseHelper.queryManufactures. initData titles the page with the incoming list's size and
 * starts the query. The query's callback hides the progress bar, copies the results into devices
 * and installs a new adapter over them.
 */
package com.solmelor.wifi.mvp.view.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.base.CleanItem;
import com.android.database.MacDatabaseHelper;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.solmelor.wifi.base.BaseMvpFragment;
import com.solmelor.wifi.mvp.view.adapter.ConnectedDeviceAdapter;
import com.solmelor.wifi.wifi.WifiDeviceInfo;
import com.wifi365.wifi.R;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;

public class ConnectedDeviceFragment extends BaseMvpFragment {
    /**
     * The bundle must carry the device list under "ex_dev_list". initData reads it without
     * checking the bundle itself for null.
     */
    public static ConnectedDeviceFragment newInstance(Bundle bundle) {
        ConnectedDeviceFragment fragment = new ConnectedDeviceFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.bp;
    }

    public TextView mTvTitle;
    public RecyclerView mRvDevice;
    public ProgressBar mProgressBar;
    /**
     * Cleared at the start of initData so a repeated call does not append the same entries twice.
     */
    public List<WifiDeviceInfo> devices = new ArrayList<>();

    /**
     * Bound to the back view; clicks from any other view id are ignored.
     */
    public void OnClick(View v) {
        if (v.getId() == R.id.h6) navigateBack();
    }

    @Override
    public void initView(View view) {

    }

    @Override
    public void initData(View view) {
        mRvDevice.setLayoutManager(new LinearLayoutManager(getContext()));
        devices.clear();
        Bundle bundle = getArguments();
        List list = (List) bundle.getSerializable("ex_dev_list");
        // With no list, the title keeps its layout text and the progress bar is never hidden.
        if (list != null) {
            // The count comes from the input list, so it can differ from the number of rows if the
            // query returns a different number of items.
            mTvTitle.setText(String.format("连接的设备(%d)", list.size()));
            MacDatabaseHelper macDatabaseHelper = new MacDatabaseHelper(getContext());
            macDatabaseHelper.queryManufactures(list, new Consumer<List<WifiDeviceInfo>>() {
                @Override
                public void accept(List<WifiDeviceInfo> wifiDeviceInfos) throws Exception {
                    mProgressBar.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(mProgressBar, View.GONE);
                    // A null result still hides the progress bar, but leaves the list without an
                    // adapter.
                    if (wifiDeviceInfos != null) {
                        devices.addAll(wifiDeviceInfos);
                        ConnectedDeviceAdapter deviceAdapter = new ConnectedDeviceAdapter(devices);
                        mRvDevice.setAdapter(deviceAdapter);
                    }
                }
            });
        }
    }

    @Override
    public void addCleanItems(List<CleanItem> items) {

    }

    @Override
    public void loadData() {

    }
}

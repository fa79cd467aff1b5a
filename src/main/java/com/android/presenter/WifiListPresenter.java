package com.android.presenter;

import android.content.Context;

import com.android.base.CleanItem;
import com.android.c6.b;
import com.android.cleaner.WifiListManager;
import com.android.contract.IWifiListPresenter;
import com.android.contract.WifiListView;
import com.solmelor.wifi.wifi.WifiBean;

import java.util.List;

public class WifiListPresenter extends CleanItem<WifiListView> implements IWifiListPresenter {
    public WifiListManager wifiModel;

    public WifiListPresenter(Context context) {
        super(context);

        wifiModel = WifiListManager.getInstance(context);
    }

    @Override
    public void loadWifiList(final boolean rescan) {
        // The "" seed is ignored. rescan is passed straight to scanWifi, and the view gets
        // whatever list comes back.
        this.addDisposable(com.android.e5.n.a("")
                .b(b.c())
                .b(new com.android.l5.h<String, List<WifiBean>>() {
                    @Override
                    public List<WifiBean> apply(String startTime) throws Exception {
                        return wifiModel.scanWifi(rescan);
                    }
                })
                .a(com.android.h5.a.a())
                .b(new com.android.l5.g<List<WifiBean>>() {
                    @Override
                    public void accept(List<WifiBean> wifiBeans) throws Exception {
                        getView().showWifiList(wifiBeans);
                    }
                }));
    }
}

package com.android.presenter;

import android.content.Context;

import com.android.base.CleanItem;
import com.android.c6.b;
import com.android.contract.INetSpeedPresenter;
import com.android.contract.NetSpeedView;
import com.solmelor.wifi.wifi.WifiSupportManager;

public class WifiSupportPresenter extends CleanItem<NetSpeedView> implements INetSpeedPresenter {

    public WifiSupportPresenter(Context context) {
        super(context);

    }

    @Override
    public void startTest() {
        // The "" seed is ignored. apply returns the speed string from WifiSupportManager, which is
        // then handed to the view.
        this.addDisposable(com.android.e5.n.a("")
                .b(b.c())
                .b(new com.android.l5.h<String, String>() {
                    @Override
                    public String apply(String startTime) throws Exception {
                        return WifiSupportManager.getNetSpeed();
                    }
                })
                .a(com.android.h5.a.a())
                .b(new com.android.l5.g<String>() {
                    @Override
                    public void accept(String netSpeed) throws Exception {
                        getView().showNetSpeed(netSpeed);
                    }
                }));
    }
}

/*
 * Loads the Wi-Fi list from WifiListManager on an io thread and shows it on the main thread.
 */
package com.android.presenter;

import android.content.Context;

import com.android.base.CleanItem;
import com.android.cleaner.WifiListManager;
import com.android.contract.IWifiListPresenter;
import com.android.contract.WifiListView;
import com.solmelor.wifi.wifi.WifiBean;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class WifiListPresenter extends CleanItem<WifiListView> implements IWifiListPresenter {
    public WifiListManager wifiModel;

    public WifiListPresenter(Context context) {
        super(context);

        wifiModel = WifiListManager.getInstance(context);
    }

    /**
     * rescan is passed straight to scanWifi; what it changes is decided by the manager.
     */
    @Override
    public void loadWifiList(final boolean rescan) {
        this.addDisposable(Observable.just("")
                .subscribeOn(Schedulers.io())
                .map(new Function<String, List<WifiBean>>() {
                    @Override
                    public List<WifiBean> apply(String startTime) throws Exception {
                        // The list must not be null. RxJava 2 map rejects null, and with no error
                        // consumer the failure goes to the global handler and the view gets
                        // nothing.
                        return wifiModel.scanWifi(rescan);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<WifiBean>>() {
                    @Override
                    public void accept(List<WifiBean> wifiBeans) throws Exception {
                        // getView() is used without a null check, so a view must still be attached
                        // when the scan ends.
                        getView().showWifiList(wifiBeans);
                    }
                }));
    }
}

/*
 * Measures network speed through WifiSupportManager on an io thread and shows the resulting string
 * on the main thread.
 */
package com.android.presenter;

import android.content.Context;

import com.android.base.CleanItem;
import com.android.contract.INetSpeedPresenter;
import com.android.contract.NetSpeedView;
import com.solmelor.wifi.wifi.WifiSupportManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class WifiSupportPresenter extends CleanItem<NetSpeedView> implements INetSpeedPresenter {

    public WifiSupportPresenter(Context context) {
        super(context);

    }

    @Override
    public void startTest() {
        this.addDisposable(Observable.just("")
                .subscribeOn(Schedulers.io())
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String startTime) throws Exception {
                        // A null speed string fails the map, since RxJava 2 does not allow null
                        // values. With no error consumer, the view is then never updated.
                        return WifiSupportManager.getNetSpeed();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String netSpeed) throws Exception {
                        // getView() is not null-checked, so the view must be attached when the
                        // measurement returns.
                        getView().showNetSpeed(netSpeed);
                    }
                }));
    }
}

/*
 * Runs a FileScanner pass off the main thread and brackets it with the listener's onSyncStart and
 * onSyncFinish calls. syncAndRefresh uses FileScanner.refresh and syncAndUpdate uses
 * FileScanner.update; otherwise the two run the same pipeline.
 */
package com.android.presenter;

import android.content.Context;

import com.android.base.CleanItem;
import com.android.contract.CleanListener;
import com.android.contract.ISyncPresenter;
import com.android.scan.FileScanner;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class SyncPresenter extends CleanItem<CleanListener> implements ISyncPresenter {

    public SyncPresenter(Context context) {
        super(context);
    }

    @Override
    public void syncAndRefresh() {
        // onSyncStart runs synchronously on the caller's thread before any work is scheduled.
        // viewRef.get() is used without a null check here and in the finish callback, so a
        // listener must be attached at both points.
        viewRef.get().onSyncStart();
        addDisposable(Observable.just("")
                .subscribeOn(Schedulers.io())
                .map(new Function() {
                    public Object prepare(String value) throws Exception {
                        FileScanner.refresh();
                        return value;
                    }

                    @Override
                    public Object apply(Object o) throws Exception {
                        String value = (String) o;
                        prepare(value);
                        return value;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Runs on the main thread after the scan. If the scan throws, this is not
                        // called, since there is no error consumer.
                        viewRef.get().onSyncFinish();
                    }
                }));

    }

    @Override
    public void syncAndUpdate() {
        viewRef.get().onSyncStart();
        addDisposable(Observable.just("")
                .subscribeOn(Schedulers.io())
                .map(new Function() {
                    public Object prepare(String value) throws Exception {
                        FileScanner.update();
                        return value;
                    }

                    @Override
                    public Object apply(Object o) throws Exception {
                        String value = (String) o;
                        prepare(value);
                        return value;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        viewRef.get().onSyncFinish();
                    }
                }));
    }
}

/*
 * Starts the native short-video scan on an RxJava io thread and relays what the native callback
 * reports to the view. Progress paths go to onScanProgress. The first result batch goes to
 * onGarbageScanned and each later batch to onCacheScanned; the scanning field, reset at the start
 * of every scan, picks between the two. The view calls run on whichever thread the native code
 * reports from, since no scheduler switch is applied to them.
 */
package com.android.presenter;

import android.content.Context;

import com.android.base.CleanItem;
import com.android.model.CacheCategory;
import com.android.cleaner.CacheCategoryProvider;
import com.android.contract.IShortVideoPresenter;
import com.android.contract.ShortVideoView;
import com.android.log.LogUtil;
import com.cleaner.util.AppFileItem;
import com.cleaner.util.AppJunkPackageSets;
import com.cleaner.util.ICallback;
import com.cleaner.util.NativeUtil;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class ShortVideoPresenter extends CleanItem<ShortVideoView> implements IShortVideoPresenter {

    public final CacheCategoryProvider videoModel;

    // set once the first result list has been delivered
    public boolean scanning;

    public ShortVideoPresenter(Context context) {
        super(context);
        videoModel = new CacheCategoryProvider();
    }

    public CacheCategory getVideoModel() {
        return videoModel.createCacheCategory();
    }

    @Override
    public void scanShortVideos() {
        // Resetting here lets a repeated scan deliver its first batch to onGarbageScanned again.
        scanning = false;

        ICallback callback = new ICallback() {
            @Override
            public void result(double v) {

            }

            @Override
            public void result(List<AppJunkPackageSets> list) {

            }

            @Override
            public void result2(List<AppFileItem> fileItems) {
                LogUtil.log("nativeGetShortVideoInfo list", fileItems.toString());
                // The first batch goes to onGarbageScanned and later batches to onCacheScanned. A
                // null list throws on the toString above.
                if (!scanning) {
                    getView().onGarbageScanned(fileItems);
                } else {
                    getView().onCacheScanned(fileItems);
                }
                scanning = true;
            }

            @Override
            public void scan(String fullPath, double size, float progress) {
                LogUtil.log("nativeGetShortVideoInfo scan", fullPath);
                // Null paths are dropped, and the progress value is not used.
                if (fullPath != null) {
                    getView().onScanProgress(fullPath, size);
                }
            }

            @Override
            public void onInit(int state) {

            }
        };

        // No error consumer is given, so an exception from the native call goes to RxJava's global
        // error handler.
        this.addDisposable(Observable
                .just("")
                .subscribeOn(Schedulers.io())
                .map(new Function<String, Object>() {
                    @Override
                    public Object apply(String s) throws Exception {
                        // The native scan reports through callback; map must not return null.
                        NativeUtil.nativeGetShortVideoInfo(callback);
                        return s;
                    }
                })
                .subscribe());
    }
}

/*
 * Runs two scans and reports their sizes to the view. scanWeChatJunk hands a callback to
 * NativeUtil.nativeGetWXInfo on an io thread. Per-file progress reaches the view directly, and the
 * final result is moved to the main thread, split into WxJunkRepository's junk and other groups,
 * and summed. scanWeChatImages lists entries under the image2 directory through FileScanner, sums
 * their sizes on the io thread and shows the total on the main thread. It posts each progress
 * update to the main thread on its own.
 */
package com.android.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.android.base.CleanItem;
import com.android.contract.IWeChatJunkPresenter;
import com.android.contract.WeChatJunkView;
import com.android.junk.JunkScanConfig;
import com.android.junk.WxJunkRepository;
import com.android.log.LogUtil;
import com.android.scan.FileScanner;
import com.cleaner.util.AbsCallback;
import com.cleaner.util.AppFileItem;
import com.cleaner.util.AppJunkCategorySets;
import com.cleaner.util.AppJunkPackageSets;
import com.cleaner.util.ICallback;
import com.cleaner.util.NativeUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class WeChatJunkPresenter extends CleanItem<WeChatJunkView> implements IWeChatJunkPresenter {

    public WeChatJunkPresenter(Context context) {
        super(context);
    }

    @Override
    public void scanWeChatJunk() {

        ICallback iCallback = new AbsCallback() {
            @Override
            public void scan(final String fileName, final double jsize,
                             float progress) {
                // Called from the native scan's thread. The view is fetched for each call and
                // skipped when null, without a thread switch.
                WeChatJunkView view = viewRef.get();
                if (view != null) view.showScanFile(fileName, jsize);
            }

            @Override
            public void result(final List<AppJunkPackageSets> list) {
                LogUtil.log("wLog", "back from native");
                // The result is handled on the main thread, where both the repository and the view
                // are updated.
                addDisposable(
                        Observable.just("").observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                double tSize = 0;
                                double sSize = 0;

                                // A null or empty list leaves the repository untouched and shows 0
                                // for both sizes. Otherwise the repository is cleared first, so a
                                // rescan does not add to old entries.
                                if (list != null && !list.isEmpty()) {
                                    WxJunkRepository.getInstance().clear();

                                    // Only the first package set is read, and its categories are
                                    // split by junk type.
                                    AppJunkPackageSets items = list.get(0);
                                    List<AppJunkCategorySets> iList = items.getItems();
                                    for (AppJunkCategorySets i:
                                         iList) {
                                        // TextUtils.equals tolerates a null type, which falls into
                                        // the other group. Example: categories Junk 10, Junk 5 and
                                        // another type 3 give showJunkSize(15.0) and
                                        // showOtherSize(3.0).
                                        if (TextUtils.equals(i.getJunkType(),"Junk")){
                                            WxJunkRepository.getInstance().addJunk(i);
                                            sSize += i.getSize();
                                        } else {
                                            WxJunkRepository.getInstance().addOther(i);
                                            tSize += i.getSize();
                                        }
                                    }
                                }

                                // These calls expect a view to be attached, since viewRef.get() is
                                // not checked here.
                                viewRef.get().showJunkSize(sSize);
                                viewRef.get().showOtherSize(tSize);
                            }
                        }));
            }

            @Override
            public void result2(List<AppFileItem> list) {

            }
        };

        this.addDisposable(Observable.just("")
                .subscribeOn(Schedulers.io())
                .map(new Function<String, Object>() {
                    @Override
                    public Object apply(String s) throws Exception {
                        // The native scan reports only through iCallback; the string returned here
                        // just keeps the pipeline non-null.
                        NativeUtil.nativeGetWXInfo(iCallback);
                        return s;
                    }
                })
                .subscribe());
    }


    @Override
    public void scanWeChatImages() {
        AbsCallback iCallback = new AbsCallback() {
            @Override
            public void scan(final String fileName, final double jsize,
                             float progress) {
                // Each progress report schedules its own main-thread task, and each task is
                // registered through addDisposable.
                addDisposable(
                        Observable.just("").observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String value) throws Exception {
                                WeChatJunkView view = viewRef.get();
                                if (view != null) view.showScanFile(fileName, jsize);
                            }
                        }));
            }

            @Override
            public void result2(List<AppFileItem> list) {

            }
        };

        this.addDisposable(Observable.just("image2")
                .subscribeOn(Schedulers.io())
                .map(new Function<String, List<Map<String, String>>>() {
                    @Override
                    public List<Map<String, String>> apply(String scanDir) throws Exception {
                        long start = System.currentTimeMillis();
                        // scanDir is the literal image2 emitted above.
                        List<Map<String, String>> list = FileScanner.scanWXDir(scanDir);

                        long end = System.currentTimeMillis();
                        LogUtil.log("wLog", "list size" + (list == null ? 0 : list.size()));
                        LogUtil.log("wLog", "scanWXDir time: " + (end-start));

                        // A null list is replaced with an empty one because RxJava 2 map may not
                        // emit null.
                        return list == null ? new ArrayList<Map<String, String>>() : list;
                    }
                })
                .map(new Function<List<Map<String, String>>, Double>() {
                    @Override
                    public Double apply(List<Map<String, String>> list) throws Exception {
                        LogUtil.log("wLog", "apply");
                        double jsize = 0;
                        // After the first map, this guard only sees empty lists, which give 0.0.
                        if (list == null || list.size() == 0) {
                            return 0.0;
                        }

                        long start = System.currentTimeMillis();
                        // Each map contributes the value of its first entry as the path to size,
                        // and an empty map throws NoSuchElementException. Example: two entries
                        // whose files measure 100 and 250 give 350.0.
                        for (Map<String, String> i:list) {
                            jsize += FileScanner.getFileSize(i.entrySet().iterator().next().getValue().toString(), JunkScanConfig.getInstance().getScanMode(), iCallback);
                        }

                        long end = System.currentTimeMillis();
                        LogUtil.log("wLog", "getFileSize time: " + (end-start));
                        return jsize;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Double>() {
                    @Override
                    public void accept(Double jsize) throws Exception {
                        // Runs on the main thread with the summed size. As with the junk results,
                        // viewRef.get() is not checked here.
                        viewRef.get().showImageSize(jsize);
                    }
                }));
    }
}

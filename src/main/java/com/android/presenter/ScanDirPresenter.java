/*
 * Runs a directory-scan screen's path display and returns two result categories. scanDirsWithFlag
 * works like the junk-scan ticker: while the flag is true, the view shows one entry of the fixed
 * path list every 100 ms on the main thread. A false call hides the path and disposes the stored
 * ticker. The results come from a CleanCategoryProvider created for each presenter.
 */
package com.android.presenter;

import android.content.Context;

import com.android.base.CleanItem;
import com.android.model.CleanCategory;
import com.android.cleaner.CleanCategoryProvider;
import com.android.contract.IScanDirPresenter;
import com.android.contract.ScanDirView;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class ScanDirPresenter extends CleanItem<ScanDirView> implements IScanDirPresenter {

    /**
     * Holds the same 22 paths as the junk-scan list and is only displayed. tick % 22 indexes it,
     * so tick 44 wraps back to the first entry.
     */
    public static final String[] scanDirs = new String[]{
            "Android/data/com.activision.callofduty.heroes/cache/UnityShaderCache",
            "Android/data/mobi.infolife.ezweather/cache",
            "Android/data/net.giosis.shopping.jp/files/PageLog",
            "Android/data/net.giosis.shopping.jp/files/Log",
            "Android/data/net.giosis.shopping.jp/files/ContentsNew",
            "Android/data/net.giosis.shopping.jp/cache",
            "TunnyBrowser/app_appcache",
            "TunnyBrowser/feedback",
            "Android/data/mobi.mgeek.TunnyBrowser/cache/images",
            "TunnyBrowser/cache",
            "TunnyBrowser/files/EN/adblock",
            "Android/data/com.ea.gp.minions/files/.vungle",
            "moji/crash",
            "moji/ugcImgCache",
            "moji/temp",
            "Android/data/jp.co.bandainamcoent.BNEI0242/cache/UnityShaderCache",
            "360/MobileSafe/temp",
            "360/MobileSafe/persistence/data",
            "flashscore/image",
            "Android/data/jp.recochoku.android.store/albumthumbs",
            "Android/data/com.square_enix.hoshinodqjp/files/html/css",
            ".data/mail"
    };

    public final CleanCategoryProvider scanModel;

    /** The running path ticker; a call with flag false stops it. */
    public Disposable ticker;

    public ScanDirPresenter(Context context) {
        super(context);
        scanModel = new CleanCategoryProvider();
    }

    @Override
    public void scanDirsWithFlag(boolean flag) {
        // With false, the view is cleared before the old ticker is disposed, and the new
        // subscription filtered by FlagPredicate(false) never emits. With true, any earlier ticker
        // is not disposed here.
        if (!flag) {
            getView().showScanPath(false, "");
            if (ticker != null) ticker.dispose();
        }
        // every 100 ms show one of the sample directories
        this.addDisposable(ticker = Observable.interval(0, 100, TimeUnit.MILLISECONDS)
                .filter(new FlagPredicate(flag))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<Long>) tick ->
                        getView().showScanPath(flag, scanDirs[(int) (tick % 22L)])));
    }

    /**
     * Returns the provider's APK category, and getCleanResult below returns its large-file
     * category.
     */
    @Override
    public CleanCategory getScanResult() {
        return scanModel.createApkCategory();
    }

    @Override
    public CleanCategory getCleanResult() {
        return scanModel.createLargeFileCategory();
    }

    // Returns the flag unchanged, whatever the tick is.
    public static boolean keepFlag(boolean analyze, Long it) throws Exception {
        return analyze;
    }
}

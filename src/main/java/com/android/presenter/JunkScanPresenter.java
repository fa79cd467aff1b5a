/*
 * Runs the junk-scan screen's path display and hands out its result categories. While scanning is
 * on, an RxJava interval ticks every 100 ms. Each tick is moved to the main thread and shows one
 * entry of the fixed path list on the view. scanJunkWithFlag(false) hides the path and disposes
 * the ticker held in the field. The six category getters each delegate to one CleanCategoryFactory
 * method.
 */
package com.android.presenter;

import android.content.Context;

import com.android.base.CleanItem;
import com.android.model.CleanCategory;
import com.android.cleaner.CleanCategoryFactory;
import com.android.contract.IJunkScanPresenter;
import com.android.contract.JunkScanView;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class JunkScanPresenter extends CleanItem<JunkScanView> implements IJunkScanPresenter {

    /**
     * Holds 22 relative paths that are only displayed and never read from disk here. The ticker
     * picks an entry with tick % 22, so that constant must match the array length: tick 25 gives
     * index 3, the fourth path.
     */
    public static final String[] junkDirs = new String[]{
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

    public final CleanCategoryFactory junkModel;

    /** The running path ticker; a call with flag false stops it. */
    public Disposable ticker;

    public JunkScanPresenter(Context context) {
        super(context);
        junkModel = CleanCategoryFactory.getInstance();
    }

    @Override
    public void scanJunkWithFlag(boolean flag) {
        // A false call hides the path and then stops the last ticker. The interval subscribed
        // afterwards still starts, but InverseFlagPredicate(false) drops every tick, so nothing
        // reaches the view. A true call does not dispose an earlier ticker, and the field keeps
        // only the newest one.
        if (!flag) {
            getView().showScanPath(false, "");
            if (ticker != null) ticker.dispose();
        }
        // every 100 ms show one of the sample directories
        this.addDisposable(ticker = Observable.interval(0, 100, TimeUnit.MILLISECONDS)
                .filter(new InverseFlagPredicate(flag))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<Long>) tick ->
                        getView().showScanPath(flag, junkDirs[(int) (tick % 22L)])));
    }

    @Override
    public CleanCategory getAdItem() {
        return junkModel.createAdsCategory();
    }

    @Override
    public CleanCategory getApkItem() {
        return junkModel.createApkCategory();
    }

    /**
     * Delegates to createLargeFileCategory; getUninstallItem below likewise maps to
     * createResidualCategory.
     */
    @Override
    public CleanCategory getBigFileItem() {
        return junkModel.createLargeFileCategory();
    }

    @Override
    public CleanCategory getCacheItem() {
        return junkModel.createCacheCategory();
    }

    @Override
    public CleanCategory getMemoryItem() {
        return junkModel.createMemoryCategory();
    }

    @Override
    public CleanCategory getUninstallItem() {
        return junkModel.createResidualCategory();
    }

    // Returns the flag unchanged, whatever the tick is.
    public static boolean keepFlag(boolean analyze, Long it) throws Exception {
        return analyze;
    }
}

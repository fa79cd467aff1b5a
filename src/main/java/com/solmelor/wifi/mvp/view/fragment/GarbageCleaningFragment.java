/*
 * Runs a junk scan and then a cleanup screen. Once storage permission is confirmed, initData
 * starts two background workers: one scans caches and builds a memory estimate, the other builds
 * the tree and starts the native junk scan. Their results fill six group nodes, and each finished
 * part reports to messageHandler as a message code from 4 to 9. checkScanFinished acts only when
 * all six parts and the count-up animation are done; it then totals the size, enables the clean
 * button and starts its pulse. A click runs startClean, which deletes checked paths in the
 * background while showCleaningView counts down to showFinishPage.
 */
package com.solmelor.wifi.mvp.view.fragment;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.android.app.AppContext;
import com.gyf.immersionbar.ImmersionBar;
import com.android.event.JunkFoundEvent;
import com.android.fragment.AppPrefs;
import com.android.garbage.GarbageItemProvider;
import com.android.junk.FileSizeFormatter;
import com.android.junk.JunkCache;
import com.android.log.LogUtil;
import com.android.model.JunkTreeItem;
import com.android.base.CleanItem;
import com.android.presenter.JunkScanPresenter;
import com.android.presenter.SettingsPresenter;
import com.android.contract.JunkScanView;
import com.android.analytics.Analytics;
import com.android.tools.CacheScanner;
import com.android.util.DateUtils;
import com.android.common.FileUtils;
import com.android.util.PermissionUtils;
import com.android.treenode.TreeNode;
import com.android.treeview.TreeViewAdapter;
import com.android.util.DensityUtils;
import com.cleaner.util.AppFileItem;
import com.cleaner.util.AppJunkCategorySets;
import com.cleaner.util.AppJunkItem;
import com.cleaner.util.AppJunkPackageSets;
import com.cleaner.util.ICallback;
import com.cleaner.util.NativeUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.utils.ThreadUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zentetec.common.utils.thread.ThreadPool;
import com.solmelor.wifi.base.BaseMvpActivity;
import com.solmelor.wifi.base.BaseMvpFragment;
import com.solmelor.wifi.bean.event.GarbageSelectEvent;
import com.solmelor.wifi.bean.event.IsAcceptWritePermission;
import com.zentetec.common.receiver.HomeWatcherReceiver;
import com.wifi365.wifi.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements JunkScanView, so the presenter created in addPresenters can push scan progress into
 * showScanPath.
 */
public class GarbageCleaningFragment extends BaseMvpFragment implements JunkScanView {
    /**
     * Fetched once from the application context when the class loads, so the memory worker in
     * initData can load package lists, labels and icons without going through the fragment's
     * activity.
     */
    public static PackageManager packageManager;

    static {
        packageManager = AppContext.get().getPackageManager();
    }

    public RelativeLayout rlTitleTop;
    public RelativeLayout rlBanner;
    public RelativeLayout rlBottom;
    public TextView tvCleanTips;
    public View statusBarView;
    public LinearLayout linearMore;
    public ImageView ivBin;
    public TextView tvCleanA;
    public TextView tvCleanB;
    public TextView tvGarbageSize;
    public TextView tvSizeUnit;
    public TextView tvClean;
    public TextView tvCleanedTips;
    public TextView tvScan;
    public ProgressBar cleanProgress;
    public RelativeLayout rlPermissionLayout;
    public TextView tvTitle;
    public TextView tvNeedPromission;
    public TextView promissionOpen;
    public TextView tvReadAndWrite;
    public ImageView imgClose2;
    public ImageView ivBack;
    public LottieAnimationView lottieCollectGarbage;
    public RelativeLayout rlHelp;
    public RelativeLayout container;
    public TextView tvUseSituation;
    public TextView mTvRecommendClean;
    public TextView phoneSoftware;
    public TextView turnDownTemperature;
    public TextView phoneAccelerate;
    public ImageView imgKey;
    public FrameLayout flAdContainer;
    public ImageView ivCleanDone;
    /**
     * -1 before any scan, 0 while scanning (set by showScanningView), and 1 once checkScanFinished
     * has passed its guard; the back button in onViewClicked branches on it.
     */
    public int scanState = -1;
    public ValueAnimator cleanAnimator;
    public ObjectAnimator bannerAnimatorIn;
    public ObjectAnimator bannerAnimatorOut;
    /**
     * Set and cleared by the lottie listener in showCleaningView, and cleared when the count-down
     * ends; while true, the back button is ignored in scanState 1.
     */
    public boolean lottieRunning;
    public RxPermissions permissionHelper;
    public JunkScanCallback scanCallback;
    public Disposable clickDisposable;
    /**
     * Rises by 2 on each showScanPath call and is forced to 100 when the scan completes.
     */
    public int scanProgress = 0;
    /**
     * Counts how often checkScanFinished got past its guard. A done message that arrives after the
     * first full pass runs the whole completion step again.
     */
    public int checkCount;
    public AnimatorSet cleanAnimatorSet;
    public ValueAnimator pulseAnimator;
    public ValueAnimator sizeAnimator;
    /**
     * Holds the 8 second fallback for the native scan; cancelScanTimer sets it back to null, so
     * initData creates a new one when needed.
     */
    public Timer timeoutTimer;
    public View rootView;
    /**
     * Created in addPresenters. It supplies the six group nodes and the scan flag, so initView and
     * initData both depend on it being set first.
     */
    public JunkScanPresenter adHelper;

    /**
     * Target in MB for the count-up, read from prefs in initView. The memory worker in initData
     * may raise it and then splits it across packages, and updateBannerColor measures its 30% and
     * 70% thresholds against it.
     */
    public float expectedSize;
    /**
     * Millisecond timestamp from prefs; the memory worker converts the time elapsed since it into
     * whole seconds.
     */
    public long startTime;
    public String entrance;
    public boolean firstIn;
    /**
     * True while the permission panel is shown; initData returns early until
     * requestStoragePermission reruns initView, which clears it.
     */
    public boolean pendingPermissionScan = false;
    /**
     * Set 800 ms after the scan completes; until then a clean click only shows a toast.
     */
    public boolean readyToClean;
    /**
     * Set by startClean; once true, further clean clicks and back presses are swallowed.
     */
    public boolean cleaningStarted;

    public View junkView;
    public Disposable permissionDisposable;
    public boolean permissionGranted;

    /**
     * Tree root and its adapter, both created in initView only on the permission-granted path and
     * null otherwise.
     */
    public TreeNode junkDataSet;
    public TreeViewAdapter junkManager;

    /**
     * The six group nodes come from adHelper in initData. Workers append children and add to
     * totalSize from background threads, and checkScanFinished reads the totals on the UI thread.
     */
    public JunkTreeItem memoryItem;
    public JunkTreeItem cacheItem;
    public JunkTreeItem adItem;
    public JunkTreeItem uninstallItem;
    public JunkTreeItem apkItem;
    public JunkTreeItem bigFileItem;

    /**
     * Each flag is set by its handler code. memoryScanDone is also set directly by the memory
     * worker, and scanAnimationDone is set when the count-up ends.
     */
    public boolean cacheScanDone;
    public boolean adScanDone;
    public boolean uninstallScanDone;
    public boolean apkScanDone;
    public boolean bigFileScanDone;
    public boolean memoryScanDone;
    public boolean scanAnimationDone;

    /**
     * Byte count shown as the cleanable amount. It is summed in checkScanFinished, adjusted by
     * selection events, and counted down in showCleaningView.
     */
    public long junkSize = 0L;

    @SuppressLint("HandlerLeak")
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                // The destroyed checks in these cases keep messages that were queued before
                // teardown from touching views.
                case 4:
                    cacheScanDone = true;
                    if (!destroyed)
                        checkScanFinished();

                    break;

                case 5:
                    adScanDone = true;
                    if (!destroyed)
                        checkScanFinished();

                    break;

                case 6:
                    uninstallScanDone = true;
                    if (!destroyed)
                        checkScanFinished();

                    break;

                case 7:
                    apkScanDone = true;
                    if (!destroyed)
                        checkScanFinished();

                    break;

                case 8:
                    bigFileScanDone = true;
                    if (!destroyed)
                        checkScanFinished();

                    break;

                case 9:
                    memoryScanDone = true;
                    if (!destroyed)
                        checkScanFinished();

                    break;

                case 0:
                    // A code-0 message that arrives after teardown is dropped here.
                    if (destroyed) {
                        return;
                    }
                    // sendScanMessage posts code 0 for every item found, so most of these messages
                    // arrive while the animator is running and return here. A message that arrives
                    // after the animator has ended starts a fresh run.
                    if (sizeAnimator != null
                            && sizeAnimator.isRunning()) {
                        return;
                    }
                    // Counts from 0 to expectedSize, truncated to an int, over 4.5 s. With
                    // expectedSize 0 it still runs for the full duration and ends, so the scan can
                    // complete.
                    sizeAnimator = ValueAnimator.ofInt(0, (int) expectedSize);
                    sizeAnimator.setDuration(4500);
                    sizeAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                    sizeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            int currentFileSizeValue = (int) animation.getAnimatedValue();
                            tvGarbageSize.setText(String.valueOf(currentFileSizeValue));
                            // The unit stays fixed at MB while counting. checkScanFinished later
                            // replaces it with FileSizeFormatter's unit for junkSize.
                            tvSizeUnit.setText("MB");
                            updateBannerColor(currentFileSizeValue);
                        }
                    });
                    sizeAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // The count-up is the seventh condition, so the result never appears
                            // sooner than 4.5 s after the animation starts.
                            scanAnimationDone = true;
                            checkScanFinished();
                        }
                    });
                    sizeAnimator.start();
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Used by the memory worker for the installed-package list, labels and icons.
     */
    public static PackageManager getSharedPackageManager() {
        return packageManager;
    }

    @Override
    public int getLayoutId() {
        return R.layout.bu;
    }

    /**
     * Marks the apk and big file parts done by sending codes 7 and 8. initData calls it right
     * after nativeScanFileSize on the rescan path.
     */
    public final void finishFileScan() {
        messageHandler.sendEmptyMessage(7);
        messageHandler.sendEmptyMessage(8);
    }

    /**
     * Receives native scan output. result(list) fills the ad and uninstall groups and then sends 5
     * and 6. result2 stores the file list and sends 7 and 8. result(double) and the 8 s timeout
     * both route into these two methods.
     */
    public class JunkScanCallback implements ICallback {
        @Override
        public void result(List<AppJunkPackageSets> list) {

            LogUtil.debug("wLog", "receive list from jni");
            // On a first scan JunkCache is enabled. A list that is not the cached instance is
            // stored and caching is disabled, so the next initData takes the rescan branch. The
            // timeout passes the cached list itself, which leaves caching enabled.
            if (JunkCache.getInstance().isEnabled() && list != JunkCache.getInstance().getPackageSets()) {
                JunkCache.getInstance().setPackageSets(list);
                JunkCache.getInstance().disable();
            }

            // A null list sends neither 5 nor 6.
            if (list != null) {
                LogUtil.debug("wLog", "list size: " + list.size());

                // If the fragment is detached, the method returns before sending 5 and 6.
                if (getActivity() == null) {
                    return;
                }
                LogUtil.info("timeyyy:", "GARBAGE_AD_FILE GARBAGE_UNINSTALL_FILE  start");
                getActivity().getPackageManager();

                for (AppJunkPackageSets packageSets : list) {
                    for (AppJunkCategorySets categorySet : packageSets.getItems()) {

                        for (AppJunkItem junkItem : categorySet.getItems()) {

                            LogUtil.debug("xxxwLog", "package: " + junkItem.getPackageName() + ", path: " + junkItem.getPath() + ", isAd: " + junkItem.getIsAd() + "size: " + junkItem.getSize());
                            // An item with a positive ad flag and a positive size becomes a type-2
                            // child of adItem. The uninstall check below is independent of this
                            // one, so a single item can land in both groups.
                            if (junkItem.getIsAd() > 0 && junkItem.getSize() > 0) {
                                EventBus.getDefault().post(new JunkFoundEvent((long) junkItem.getSize(), junkItem.getPackageName()));
                                // The display name falls back to the package name when the native
                                // layer reports "None" as the app name.
                                JunkTreeItem item = new JunkTreeItem("None".equals(junkItem.getAppName()) ? junkItem.getPackageName() : junkItem.getAppName(), 1);
                                item.name = "None".equals(junkItem.getAppName()) ? junkItem.getPackageName() : junkItem.getAppName();
                                item.size = (long) junkItem.getSize();
                                item.type = 2;
                                item.path = junkItem.getPath();

                                if (adItem != null) {
                                    adItem.totalSize += junkItem.getSize();
                                    adItem.addChild(item);
                                    sendScanMessage(junkItem.getPath(), junkItem.getSize());
                                }
                            }

                            // Items from package sets with installed status 2 and a positive size
                            // become type-3 children of uninstallItem.
                            if (packageSets.getInstalledStatus() == 2 && junkItem.getSize() > 0) {
                                LogUtil.debug("wLog", "getInstalledStatus package: " + packageSets.getPackageName());
                                EventBus.getDefault().post(new JunkFoundEvent((long) junkItem.getSize(), junkItem.getPackageName()));
                                JunkTreeItem item = new JunkTreeItem("None".equals(junkItem.getAppName()) ? junkItem.getPackageName() : junkItem.getAppName(), 1);
                                item.type = 3;

                                item.name = "None".equals(junkItem.getAppName()) ? junkItem.getPackageName() : junkItem.getAppName();
                                item.size = (long) junkItem.getSize();
                                item.path = junkItem.getPath();

                                if (uninstallItem != null) {
                                    uninstallItem.totalSize += junkItem.getSize();
                                    uninstallItem.addChild(item);
                                    sendScanMessage(junkItem.getPath(), junkItem.getSize());
                                }
                            }
                        }
                    }
                }
                // Sent after the loops, so codes 5 and 6 arrive only once every item has been
                // added.
                messageHandler.sendEmptyMessage(5);
                messageHandler.sendEmptyMessage(6);
                LogUtil.info("timeyyy:", "GARBAGE_AD_FILE GARBAGE_UNINSTALL_FILE  end");
            }
        }

        @Override
        public void result(double totalBytes) {

            LogUtil.debug("wLog", "receive reslut from jni");
            // Cancels the timeout and then replays whatever JunkCache holds through result(list).
            cancelScanTimer();
            result(JunkCache.getInstance().getPackageSets());

        }

        @Override
        public void result2(List<AppFileItem> list) {
            // Cancelling first keeps the 8 s timer from replaying cached results after the real
            // ones have arrived.
            cancelScanTimer();

            if (list != null) {
                LogUtil.info("timeyyy:", "GARBAGE_APK_FILE GARBAGE_BIG_FILE  start");

                // Removes duplicate paths on a worker and keeps the first item for each path; for
                // example, paths a, b, a are stored as a, b. Codes 7 and 8 below are sent without
                // waiting for this, so JunkCache may receive the list after they are handled.
                ThreadPool.runOnNonUIThread(new Runnable() {
                    @Override
                    public void run() {
                        List<String> seenPaths = new ArrayList<>();
                        List<AppFileItem> newList = new ArrayList<>();
                        for (AppFileItem item : list) {
                            if (!seenPaths.contains(item.getPath())) {
                                newList.add(item);
                                seenPaths.add(item.getPath());
                            }
                        }
                        JunkCache.getInstance().setFileItems(newList);
                    }
                });

            }

            // Sent even for a null list, so the timeout's result2(null) still completes the apk
            // and big file parts.
            messageHandler.sendEmptyMessage(7);
            messageHandler.sendEmptyMessage(8);

        }

        @Override
        public void scan(String packageName, double size, float percentage){

        }

        @Override
        public void onInit(int result){

        }

    }

    /**
     * Switches to the cleaning screen. It hides the scan views, stretches the banner to full
     * height and plays the lottie while junkSize counts down to 0 over 4 s. When the count-down
     * ends, the finish page replaces this fragment, whether or not the background deletions from
     * startClean are done.
     */
    public void showCleaningView() {
        DensityUtils.refreshMetrics();
        rlBottom.setVisibility(View.GONE);
        rlHelp.setVisibility(View.GONE);
        container.setVisibility(View.GONE);
        tvScan.setVisibility(View.GONE);
        ivBin.setVisibility(View.GONE);
        tvSizeUnit.setVisibility(View.GONE);
        tvGarbageSize.setVisibility(View.GONE);
        mTvRecommendClean.setVisibility(View.GONE);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlBanner.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        rlBanner.setLayoutParams(layoutParams);
        tvCleanTips.setVisibility(View.VISIBLE);
        // Counts from junkSize bytes down to 0. With junkSize 0, the text shows zero for the full
        // 4 s.
        cleanAnimator = ValueAnimator.ofFloat(junkSize, 0);
        cleanAnimator.setDuration(4000);
        cleanAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (!destroyed) {
                    float currentSize = (float) cleanAnimator.getAnimatedValue();
                    tvCleanTips.setText("正在清理" + CacheScanner.formatSize((long) currentSize));
                }
            }
        });
        cleanAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Stops the lottie whether or not it has finished, so lottieRunning no longer
                // blocks the back button.
                lottieCollectGarbage.cancelAnimation();
                lottieRunning = false;
                showFinishPage(false);
            }
        });
        cleanAnimator.start();
        rlBanner.setBackgroundColor(getResources().getColor(R.color.av));
        lottieCollectGarbage.setImageAssetsFolder("lottie_garbage_clean");
        lottieCollectGarbage.setAnimation("lottie_garbage_clean.json");
        lottieCollectGarbage.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                lottieRunning = false;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                lottieRunning = true;
            }
        });
        lottieCollectGarbage.playAnimation();
        // HomeWatcherReceiver.currentPage is what the back-button analytics event reports as the
        // page.
        HomeWatcherReceiver.currentPage = "cleaningMotionPage";
    }

    /**
     * Puts the screen into scanning state. It sets scanState 0, restores the progress bar, sizes
     * the banner, colors the status bar and title, and shows the size, path and bin views.
     */
    public void showScanningView() {
        scanState = 0;
        LogUtil.debug("scanStatus", "showScanningView===>" + scanState);
        tvClean.setText("正在扫描");
        cleanProgress.setProgress(scanProgress);
        ViewGroup.LayoutParams layoutParams = rlBanner.getLayoutParams();
        // The banner takes 324/780 of the screen height plus the navigation bar. For a 1920 px
        // screen with no navigation bar, 1920*324/780 gives 797 px after integer division.
        layoutParams.height = (DensityUtils.getScreenHeight() + ImmersionBar.getNavigationBarHeight(getActivity())) * 324 / 780;
        rlBanner.setLayoutParams(layoutParams);
        int colorFirst = AppContext.get().getResources().getColor(R.color.e4);
        setBannerColors(colorFirst);
        tvScan.setVisibility(View.VISIBLE);
        tvGarbageSize.setVisibility(View.VISIBLE);
        tvSizeUnit.setVisibility(View.VISIBLE);
        mTvRecommendClean.setVisibility(View.VISIBLE);
        ivBin.setVisibility(View.VISIBLE);
        HomeWatcherReceiver.currentPage = "cleaningScanningPage";
        // ifFirst comes from the one-shot pref consumed in initView, and entrance from the
        // functionEntrance argument.
        Analytics.onEvent("cleaningMotionPageShow",new String[]{"ifFirst",firstIn?"firstin":"UnFirstin","functionEntrance",entrance});
    }

    /**
     * Set by onDestroyView and onBackPressed. The handler cases, checkScanFinished, the clean
     * count-down and showFinishPage all check it before touching views.
     */
    public boolean destroyed = false;

    @Override
    public void onDestroyView() {
        // Set before anything is cleared, so callbacks that still run during teardown already see
        // it.
        destroyed = true;
        messageHandler.removeMessages(0);
        // Passing null removes every queued code, including 4 to 9, so no scan completion is
        // delivered after this point.
        messageHandler.removeCallbacksAndMessages(null);
        // Stops the 8 s replay from posting scan results.
        cancelScanTimer();
        if (permissionDisposable != null && !permissionDisposable.isDisposed()) {
            permissionDisposable.dispose();
        }
        if (cleanAnimatorSet != null) {
            cleanAnimatorSet.cancel();
            cleanAnimatorSet.removeAllListeners();
        }
        if (cleanAnimator != null) {
            cleanAnimator.cancel();
            cleanAnimator.removeAllListeners();
        }
        if (pulseAnimator != null) {
            pulseAnimator.cancel();
            pulseAnimator.removeAllListeners();
        }
        if (sizeAnimator != null) {
            sizeAnimator.cancel();
            sizeAnimator.removeAllListeners();
        }
        if (clickDisposable != null && !clickDisposable.isDisposed()) {
            clickDisposable.dispose();
        }

        super.onDestroyView();
    }

    /**
     * Keeps junkSize in step with the tree selection. Level 0 recomputes the total from every node
     * with checked state 1. Other levels add or subtract the event size; for example, a 500 MB
     * total with a 20 MB item unchecked becomes 480 MB. The three labels are then refreshed.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(GarbageSelectEvent event) {
        if (event.getLevel() == 0) {
            // junkManager exists only when permission was granted in initView. The raw cast below
            // treats every node as a JunkTreeItem.
            List<TreeNode> nodes = junkManager.getAllNodes();
            if (nodes == null) {
                return;
            }
            junkSize = 0;
            for (JunkTreeItem item : (List<JunkTreeItem>) (List) nodes) {
                if (item.getCheckedState() == 1) {
                    junkSize += item.size;
                }
            }
        } else if (event.isSelected()) {
            junkSize += event.getSize();
        } else {
            junkSize -= event.getSize();
        }
        tvGarbageSize.setText(FileSizeFormatter.formatSizeValue(junkSize));
        tvSizeUnit.setText(FileSizeFormatter.getSizeUnit(junkSize));
        tvClean.setText(String.format("清理%s", FileSizeFormatter.formatSize(junkSize)));
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mv:
                Analytics.onEvent("permissionGivenButtonClick",new String []{"functionItem","junkCleaning","permissionItem","storage"});
                // Requests permission only when it is not yet granted; the system-page event below
                // is logged either way.
                if (!permissionGranted) {
                    requestStoragePermission(false);
                }
                Analytics.onEvent("sysPermissionPageShow",new String []{"functionItem","junkCleaning"});
                break;

            case R.id.gf:
                Analytics.onEvent("permissionPageCloseButtonClick",new String []{"functionItem","junkCleaning"});
                closePage();
                break;

            case R.id.h6:
                if (rlPermissionLayout.getVisibility() == View.VISIBLE) {
                    LogUtil.debug("aaaaa1a","cccccccc");
                    Analytics.onEvent("permissionPageCloseButtonClick",new String []{"functionItem","junkCleaning"});
                }

                Analytics.onEvent("backButtonClickPage",new String []{"pageEntrance",HomeWatcherReceiver.currentPage});
                LogUtil.debug("ivBack","1");
                // While scanning (0), back does nothing. After the scan (1), back does nothing
                // whether or not the lottie is running. Any other state, such as -1 before a scan,
                // closes the page.
                switch (scanState) {
                    case 0:
                        break;

                    case 1:
                        if (lottieRunning) {
                            return;
                        }
                        break;

                    default:
                        closePage();
                        break;
                }
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    // 执行清理
    public final void startClean() {
        // Set first, so clicks and back presses are ignored from this point on.
        cleaningStarted = true;
        if(junkManager!=null){
            List<TreeNode> cleaningList=junkManager.getSelectedItems();
            List<TreeNode> originalList=junkManager.getAllNodes();
            // A full clean, with every node selected, records the time and date. For 20 minutes
            // after that time, initView jumps straight to the fast finish page.
            if(cleaningList!=null&&originalList!=null&&cleaningList.size()==originalList.size()){
                AppPrefs.setGarbageCleanTime(System.currentTimeMillis());
                AppPrefs.setGarbageCleanDate(DateUtils.formatNow("yyyy-MM-dd"));
            }
            if(originalList!=null){
                    // Copies the node list, so the worker iterates a snapshot that later tree
                    // changes do not affect.
                    final List items = new ArrayList<>();
                    items.addAll(originalList);
                    ThreadPool.runOnNonUIThread(new Runnable() {
                        @Override
                        public void run() {
                            for(JunkTreeItem item:(List<JunkTreeItem>) items){
                                if(item.getCheckedState()==1){
                                   // Checked nodes with typeId 5 are skipped; every other checked
                                   // node's path goes to FileUtils.deleteFile on the worker.
                                   if(item.typeId()!=5) {
                                       FileUtils.deleteFile(item.path);
                                   }
                                }
                            }
                        }
                    });
            }
        }

        // Runs at once on the calling thread while the deletions continue in the background.
        showCleaningView();
    }

    @Override
    public void initData() {

        LogUtil.info("scan callback: ", "init data start");
        // Both guards keep the scan from starting behind the permission panel.
        // requestStoragePermission calls initData again after rerunning initView on grant.
        if (pendingPermissionScan) {
            return;
        }
        if (!permissionGranted) {
            return;
        }
        Analytics.onEvent("cleaningScanningPageShow",new String[]{"ifFirst",firstIn?"firstin":"UnFirstin","functionEntrance",entrance});
        // A new callback is created on each run; the native scan and the timeout both report
        // through it.
        scanCallback = new GarbageCleaningFragment.JunkScanCallback();
        // The groups exist before either worker adds into them.
        cacheItem = adHelper.getCacheItem();
        adItem = adHelper.getAdItem();
        uninstallItem = adHelper.getUninstallItem();
        apkItem = adHelper.getApkItem();
        bigFileItem = adHelper.getBigFileItem();
        memoryItem = adHelper.getMemoryItem();
        // Starts the count-up now, so the scan ends even when nothing is found.
        messageHandler.sendEmptyMessage(0);
        // Two workers run in parallel. This one scans caches and builds the memory estimate; the
        // second adds the groups to the tree and starts the native scan.
        ThreadPool.runOnNonUIThread(new Runnable() {
            @Override
            public void run() {

                LogUtil.info("timeyyy:", "GARBAGE_CACHE_FILE start");
                // Both the finished and the failed callback send 4, so an empty or failed cache
                // scan still completes this part.
                CacheScanner.scanCache(AppContext.get(), new CacheScanner.Callback() {
                    @Override
                    public void onScanFinished(List<CacheScanner.CacheInfo> list) {

                        if (list != null && list.size() != 0) {
                            for (CacheScanner.CacheInfo item : list) {
                                // Entries with zero or negative cache size are skipped.
                                if (item.cacheSize > 0) {
                                    if (!"com.wifi365.wifi".equals(item.packageName)) {   // 排除掉自己的缓存垃圾文件
                                        JunkTreeItem newItem = new JunkTreeItem(item.packageName, 1);
                                        newItem.loading = false;

                                        if (TextUtils.isEmpty(item.appName))
                                            newItem.name = item.packageName;
                                        else
                                            newItem.name = item.appName;

                                        newItem.type = 1;
                                        newItem.size = item.cacheSize;
                                        newItem.path = item.path;
                                        newItem.icon = item.icon;
                                        // Adds to the group total on this worker thread;
                                        // checkScanFinished reads it once code 4 and the other
                                        // conditions have arrived.
                                        cacheItem.totalSize += item.cacheSize;
                                        cacheItem.addChild(newItem);
                                        sendScanMessage(item.packageName, item.cacheSize);
                                    }
                                }
                            }
                            LogUtil.info("timeyyy:", "GARBAGE_CACHE_FILE end");
                        }
                        messageHandler.sendEmptyMessage(4);

                    }

                    @Override
                    public void onScanFailed(List<CacheScanner.CacheInfo> list, int state) {
                        messageHandler.sendEmptyMessage(4);
                    }
                });

                LogUtil.info("timeyyy:", "GARBAGE_MEMORY_FILE start");
                // The memory part is an estimate, not a measurement. Each non-system package other
                // than this app gets a size derived from expectedSize and random numbers.
                PackageManager pm = getSharedPackageManager();
                List<PackageInfo> packageInfos = pm.getInstalledPackages(0);
                List<PackageInfo> listProcess = new ArrayList<>();
                for (int i = 0; i < packageInfos.size(); i++) {
                    PackageInfo packageInfo = packageInfos.get(i);
                    boolean isSystem = (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0;
                    if (!isSystem & !"com.wifi365.wifi".equals(packageInfo.packageName)) {
                        listProcess.add(packageInfo);
                    }
                }
                float singleSizeValue = 0;
                if (expectedSize > 0) {
                    long currentTime = System.currentTimeMillis();
                    // Whole seconds since startTime.
                    long executeTime = (currentTime - startTime) / 1000;

                    if (executeTime > 3) {
                        //大于3秒才计算时间
                        float timeValue = (float) (Math.log(executeTime) * 10);
                        // Values at or below 100 become 100, so the bonus stays at 100 until more
                        // than about 22026 s (e^10) have elapsed. For example, 60 s gives ln 60 *
                        // 10 ≈ 40.9, which is raised to 100; 86400 s gives about 113.7.
                        if (timeValue <= 100) {
                            timeValue = 100;
                        }

                        expectedSize += timeValue;
                    }

                    // Splits the target evenly; for example, expectedSize 300 plus 100 = 400
                    // across 20 packages gives 20 each. With no packages, or with expectedSize 0,
                    // the share stays 0.
                    if (listProcess.size() != 0)
                        singleSizeValue = expectedSize / (listProcess.size());
                }
                Random rand = new Random();

                for (int i = 0; i < listProcess.size(); i++) {
                    try {
                        PackageInfo packageInfo = listProcess.get(i);
                        int scaleRandomValue;
                        //如果上次没有结果 单个进程大小为10~20M之间
                        if (singleSizeValue == 0) {
                            // nextInt(10) + 10 gives a value from 10 to 19.
                            scaleRandomValue = rand.nextInt(10) + 10;
                        } else {
                            //产生随机数
                            int scale = i % 2 == 0 ? rand.nextInt(5) : -rand.nextInt(1);
                            // Even indexes add 0 to 4. For odd indexes nextInt(1) always returns
                            // 0, so they get the share unchanged. The cast truncates, so a share
                            // of 20.7 gives 20 at odd indexes and 20 to 24 at even ones.
                            scaleRandomValue = (int) (singleSizeValue + scale);
                            // A negative result falls back to the 10 to 19 range.
                            if (scaleRandomValue < 0) {
                                scaleRandomValue = rand.nextInt(10) + 10;
                            }
                        }
                        // Treats 1 MB as 1,000,000 bytes, so 20 becomes 20,000,000. The product is
                        // computed in int, so it is exact only up to 2147 (2,147,000,000).
                        long processSize = scaleRandomValue * 1000 * 1000;

                        JunkTreeItem newItem = new JunkTreeItem(packageInfo.applicationInfo.loadLabel(getSharedPackageManager()).toString(), 1);
                        newItem.type = 6;
                        newItem.name = packageInfo.applicationInfo.loadLabel(getSharedPackageManager()).toString();
                        newItem.size = processSize;
                        if (packageInfo != null) {
                            newItem.icon = packageInfo.applicationInfo.loadIcon(getSharedPackageManager());
                        }

                        if (memoryItem != null) {
                            memoryItem.addChild(newItem);
                            memoryItem.totalSize += processSize;
                            sendScanMessage(packageInfo.packageName, processSize);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Set here as well as through code 9, but checkScanFinished runs only from the
                // handler.
                memoryScanDone = true;
                messageHandler.sendEmptyMessage(9);
                LogUtil.info("timeyyy:", "GARBAGE_MEMORY_FILE end");

            }
        });

        ThreadPool.runOnNonUIThread(new Runnable() {
            @Override
            public void run() {

                // Four of the six groups are added to the tree root; the apk and big file groups
                // are not added here.
                if (junkDataSet != null) {
                    junkDataSet.addChild(cacheItem);
                    junkDataSet.addChild(adItem);
                    junkDataSet.addChild(uninstallItem);
                    junkDataSet.addChild(memoryItem);
                }

                // The adapter refresh is posted to the UI thread, because this code runs on a
                // worker.
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (junkManager != null) {
                            junkManager.refresh();
                        }
                    }
                });

                // Unless the scan's answer cancels it first, after 8 s the timer replays the cached
                // package sets and a null file list, sending 5 to 8. It cancels itself after
                // firing, so it runs once.
                if (timeoutTimer == null) {
                    // Reused if it already exists; otherwise a new timer is created.
                    timeoutTimer = new Timer();
                }

                // 8s 超时
                timeoutTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // The replay runs on the UI thread through runUITask.
                        ThreadPool.runUITask(new Runnable() {
                            @Override
                            public void run() {
                                scanCallback.result(JunkCache.getInstance().getPackageSets());
                                scanCallback.result2(null);
                            }
                        });
                        // Runs on the timer's own thread. It also nulls the field, so a later
                        // initData schedules on a fresh Timer.
                        cancelScanTimer();
                    }
                }, 8000);

                LogUtil.info("timeyyy:", "nativeGetJunkInfo start");
                // While JunkCache is enabled, a full native junk scan runs. Otherwise the cached
                // package sets are rescanned for size, and finishFileScan marks the apk and big
                // file parts done immediately.
                if (JunkCache.getInstance().isEnabled()){
                    LogUtil.info("wLog","first scan junk");
                    NativeUtil.nativeGetJunkInfo(scanCallback, System.currentTimeMillis());
                }
                else {
                    LogUtil.info("wLog","rescan junk");
                    NativeUtil.nativeScanFileSize(JunkCache.getInstance().getPackageSets(), scanCallback, System.currentTimeMillis());
                    finishFileScan();
                }
            }
        });
    }

    @Override
    public boolean onBackPressed() {
        // A null permission view means the layout views were never bound, so the base class
        // handles back.
        if (rlPermissionLayout == null) {
            return super.onBackPressed();
        }

        if(rlPermissionLayout.getVisibility() == View.VISIBLE) {
            Analytics.onEvent("permissionPageCloseButtonClick",new String[]{"functionItem","junkCleaning"});
        }
        // Once cleaning has started, back is consumed and does nothing, so the count-down still
        // reaches the finish page.
        if (cleaningStarted) {

            return true;
        } else {
            // Set before finishPage, so pending handler messages and animator ends no longer act
            // on views.
            destroyed = true;
            finishPage();
        }

        return true;
    }

    /**
     * Can be called repeatedly; when the field is null it does nothing.
     */
    public final void cancelScanTimer() {
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
            timeoutTimer = null;
        }
    }

    /**
     * Needs all six part flags and the count-up to be set. Any done message that arrives after
     * that reruns the whole block.
     */
    public final void checkScanFinished() {
        if (destroyed ||
                !cacheScanDone ||
                !apkScanDone ||
                !adScanDone ||
                !uninstallScanDone ||
                !bigFileScanDone ||
                !memoryScanDone ||
                !scanAnimationDone) {
            return;
        }

        checkCount++;
        LogUtil.debug("garbageclean","checkalldata:  " + checkCount);
        // Sums four groups. The apk and big file totals are left out, even though those groups are
        // checked below.
        junkSize = uninstallItem.totalSize + cacheItem.totalSize + adItem.totalSize + memoryItem.totalSize;
        scanState = 1;

        rlBottom.setEnabled(true);
        uninstallItem.loading = false;
        uninstallItem.setChecked(true);
        adItem.loading = false;
        adItem.setChecked(true);
        memoryItem.loading = false;
        memoryItem.setChecked(true);
        apkItem.loading = false;
        apkItem.setChecked(true);
        bigFileItem.loading = false;
        bigFileItem.setChecked(true);
        cacheItem.loading = false;
        cacheItem.setChecked(true);

        // Selection was disabled in initView while scanning; here it is enabled and everything is
        // selected.
        junkManager.setSelectable(true);
        junkManager.selectAll();
        junkManager.refresh();

        tvClean.setVisibility(View.VISIBLE);
        tvClean.setText(String.format("清理%s", FileSizeFormatter.formatSize(junkSize)));
        tvGarbageSize.setText(FileSizeFormatter.formatSizeValue(junkSize));
        tvSizeUnit.setText(FileSizeFormatter.getSizeUnit(junkSize));

        scanProgress = 100;
        // Completes the bar, which showScanPath stops at 90.
        cleanProgress.setProgress(scanProgress);

        // Pairs with the scanJunkWithFlag(true) call in initView.
        adHelper.scanJunkWithFlag(false);
        LogUtil.debug("expanall","1");
        junkManager.expandAll();

        // The 800 ms delay means clicks made right after the result appears still only show a
        // toast.
        ThreadPool.runUITask(new Runnable() {
            @Override
            public void run() {
                 readyToClean = true;
            }
        }, 800);

        tvClean.setBackground(getResources().getDrawable(R.drawable.shape_progressbar_progress));
        PropertyValuesHolder amplifyX1 = PropertyValuesHolder.ofFloat("scaleX", 1f, 1.07f);
        PropertyValuesHolder amplifyY1 = PropertyValuesHolder.ofFloat("scaleY", 1f, 1.07f);
        ObjectAnimator amplifyAnimator = ObjectAnimator.ofPropertyValuesHolder(tvClean, amplifyX1, amplifyY1);
        amplifyAnimator.setDuration(300);
        PropertyValuesHolder amplifyX2 = PropertyValuesHolder.ofFloat("scaleX", 1.07f, 1f);
        PropertyValuesHolder amplifyY2 = PropertyValuesHolder.ofFloat("scaleY", 1.07f, 1f);
        ObjectAnimator reductionAnimator = ObjectAnimator.ofPropertyValuesHolder(tvClean, amplifyX2, amplifyY2);
        reductionAnimator.setDuration(300);

        cleanAnimatorSet = new AnimatorSet();
        cleanAnimatorSet.play(amplifyAnimator).before(reductionAnimator);
        // Restarts on every end, so the 600 ms grow-and-shrink pulse of the clean button repeats.
        cleanAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // 循环播放按钮的缩放动画
                cleanAnimatorSet.start();
            }
        });
        cleanAnimatorSet.start();
    }



    @Override
    public void initView(View view) {
        // Entry from outside: junkSize comes from the arguments and the scan is skipped entirely.
        if (getArguments().getBoolean("isFromOutside")) {
            junkSize = getArguments().getLong("garbageSize");
            tvTitle.setText("垃圾清理");
            showCleaningView();
            return;
        }

        // 如果上一次清理在20分钟内，直接进入到完成界面
        long lastCleanTime = AppPrefs.getGarbageCleanTime();
        // 20 minutes is 1,200,000 ms, measured from the last full clean recorded by startClean.
        // For example, a clean 5 minutes ago leads straight to the fast finish page.
        if (System.currentTimeMillis() - lastCleanTime < 1000 * 60 * 20) {
            showFinishPage(true);
            return;
        }

        expectedSize = AppPrefs.getFastCleanRandomValue();
        startTime = AppPrefs.getFastCleanToRedTime();
        Bundle bundle = getArguments();
        if (bundle != null) {
            entrance = bundle.getString("functionEntrance");
        }

        rootView = view;
        tvTitle.setText("垃圾清理");
        RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) tvTitle.getLayoutParams();
        lp1.leftMargin = DensityUtils.dp2px(18);
        tvTitle.setLayoutParams(lp1);
        ivBack.setVisibility(View.GONE);


        // Permission is checked only on API 21 and above. Below that, permissionGranted stays
        // false and initData returns early.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            permissionGranted = PermissionUtils.hasStoragePermission(getContext());
            if (!permissionGranted) {
                Analytics.onEvent("permissionPageShow",new String []{"functionItem","junkCleaning"});
                rlPermissionLayout.setVisibility(View.VISIBLE);
                imgClose2.setVisibility(View.GONE);
                tvReadAndWrite.setVisibility(View.VISIBLE);
                rlBanner.setBackgroundColor(AppContext.get().getResources().getColor(R.color.ba));
                pendingPermissionScan = true;

            } else {
                // Reads the one-shot first-run pref used as the ifFirst analytics tag.
                firstIn = AppPrefs.consumeQuickGarbageCleanProcessFirst();
                rlPermissionLayout.setVisibility(View.GONE);
                adHelper.scanJunkWithFlag(true);
                junkDataSet = TreeNode.createRoot();
                junkManager = new TreeViewAdapter(junkDataSet, getActivity(),
                        new GarbageItemProvider());


                junkView = junkManager.getView();
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                junkView.setLayoutParams(lp);
                container.addView(junkView);

                // Selection and the clean button stay disabled until checkScanFinished enables
                // them.
                junkManager.setSelectable(false);
                rlBottom.setEnabled(false);

                long lastGarbageCleanTime = AppPrefs.getGarbageCleanTime();
                pendingPermissionScan = false;
                showScanningView();
            }
        }
        // Only the first click in each second gets through to the consumer.
        clickDisposable = RxView.clicks(rlBottom)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {
                        if (cleaningStarted) {
                            return;
                        }

                        if (!readyToClean) {
                            Toast toast = Toast.makeText(getActivity(), "正在扫描...", Toast.LENGTH_SHORT);
                            toast.show();
                            VdsAgent.showToast(toast);
                            return;
                        }
                        startClean();
                        Analytics.onEvent("cleaningButtonClick",new String[]{"ifFirst",firstIn?"firstin":"UnFirstin","functionEntrance",entrance});
                    }
                });
    }

    /**
     * Every found item posts code 0 with its package name and size. handleMessage looks only at
     * what, so the effect is to start the count-up if it is not already running.
     */
    public final void sendScanMessage(String packageName, double garbageSize) {
        Message msg = Message.obtain();
        Bundle bundle = new Bundle();
        bundle.putString("msg", packageName);
        bundle.putDouble("size", garbageSize);
        msg.setData(bundle);
        msg.what = 0;
        messageHandler.sendMessage(msg);
    }

    @Override
    public void addPresenters(List<CleanItem> presenters) {

        // initView and initData both call adHelper, so they depend on this having run.
        adHelper = new JunkScanPresenter(getActivity());
        presenters.add(adHelper);
        presenters.add(new SettingsPresenter(getContext()));
    }

    @Override
    public void initListener(View view) {

    }

    /**
     * Asks for write storage permission, creating RxPermissions on first use. The result arrives
     * on the main thread, and the subscription is disposed in onDestroyView.
     */
    public void requestStoragePermission(final boolean openSettings) {
        if (permissionHelper == null) {
            permissionHelper = new RxPermissions(getActivity());

        }
        permissionDisposable = permissionHelper.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {

                        if (granted) {
                            // With openSettings set, the usage access settings screen opens for a
                            // result and a guide activity is started on top of it.
                            if (openSettings) {
                                Intent settings = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
                                startActivityForResult(settings, 0);
                                Intent intent = new Intent(getActivity(), PermissionGuideActivity.class);
                                startActivity(intent);

                            } else {
                                rlBanner.setBackgroundColor(Color.parseColor("#FF0D86FF"));
                                rlPermissionLayout.setVisibility(View.GONE);
                                // Reruns initView, which now sees the permission, builds the tree
                                // and clears pendingPermissionScan, so the initData call that
                                // follows can start the scan.
                                initView(rootView);
                                initData();

                            }
                            Analytics.onEvent("sysPermissionResult",new String[]{"functionItem","junkCleaning","permissionResult","allow","permissionItem","storage"});

                        } else {
                            Analytics.onEvent("sysPermissionResult",new String[]{"functionItem","junkCleaning","permissionResult","reject","permissionItem","storage"});
                        }
                    }
                });
    }

    /**
     * 扫描数值达到预计大小的30%和70%时切换横幅颜色
     */
    public boolean bannerStageOneStarted = false;
    public boolean bannerStageTwoStarted = false;

    /**
     * With expectedSize 200: below 60 nothing happens; from 60 to 139 the banner fades once from
     * blue to orange over 1 s; from 140 up it cancels that fade and goes once from orange to red
     * over 2 s. With expectedSize 0, the first update jumps straight to the second stage.
     */
    public void updateBannerColor(int currentSize) {
        float current = Float.parseFloat(String.valueOf(currentSize));
        if (current < expectedSize * 0.3F) {
        } else if (current < expectedSize * 0.7F) {
            if (bannerStageOneStarted) {
                return;
            }
            bannerStageOneStarted = true;
            bannerAnimatorIn = ObjectAnimator.ofInt(rlBanner, "backgroundColor", 0xFF0D86FF, 0xFFF99A10);
            bannerAnimatorIn.setDuration(1000);
            bannerAnimatorIn.setEvaluator(new ArgbEvaluator());
            bannerAnimatorIn.start();
        } else {
            if (bannerStageTwoStarted) {
                return;
            }
            bannerStageTwoStarted = true;
            if (bannerAnimatorIn != null) {
                bannerAnimatorIn.cancel();
            }
            bannerAnimatorOut = ObjectAnimator.ofInt(rlBanner, "backgroundColor", 0xFFF99A10, 0xFFF31616);
            bannerAnimatorOut.setDuration(2000);
            bannerAnimatorOut.setEvaluator(new ArgbEvaluator());
            bannerAnimatorOut.start();
        }
    }

    /**
     * Called by the presenter. Each call while scanning adds 2, so 45 calls reach 90. Later calls
     * keep raising scanProgress, but the bar holds at 90 until checkScanFinished sets it to 100.
     */
    @Override
    public void showScanPath(boolean isScanning, String scanningName) {
        if (isScanning) {
            tvScan.setText(String.format("正在扫描：%s", scanningName));
            scanProgress += 2;
            if (scanProgress <= 90) {
                cleanProgress.setProgress(scanProgress);
            }
        } else {
            tvScan.setVisibility(View.GONE);
        }
    }

    /**
     * Colors only the status bar view and the title bar; the banner is colored separately.
     */
    public void setBannerColors(int color) {
        statusBarView.setBackgroundColor(color);
        rlTitleTop.setBackgroundColor(color);
    }


    /**
     * isFast shows a fixed message instead of the cleaned size. A sticky event is posted before
     * this fragment is replaced with the finish fragment. Nothing happens when destroyed is set or
     * the host is not a BaseMvpActivity.
     */
    public void showFinishPage(boolean isFast) {
        if (!destroyed) {
            FragmentActivity context = getActivity();
            if (context instanceof BaseMvpActivity) {
                String sizeValue = isFast ? "手机已清理干净" : FileSizeFormatter.formatSize(junkSize);
                EventBus.getDefault().postSticky(new IsAcceptWritePermission(true));
                ((BaseMvpActivity) context).replaceFragment(this, FinishCleanFragment2.newInstance(sizeValue, "garbageClean", isFast,entrance,firstIn));
            }
        }
    }

}

/*
 * Shows a deep-clean screen that scans storage for junk, animates a size count, lets the user
 * delete the selected entries and then hands over to a finish fragment. initViews checks the
 * recent-clean time and storage permission, builds the tree list and starts a 4-second count-up
 * animation. initData attaches the presenter's two result groups and either reuses cached scan
 * items or starts a native scan, with an 8-second timeout, through JunkScanCallback. Both the scan
 * processing and the end of the count-up post message 1, and beginCleaning runs only after
 * scanFinished is set and at least 4 seconds have passed since scanStartTime. A bottom-bar click
 * once progress reads 100 calls deleteSelectedJunk, whose cleaning animation ends in
 * showFinishPage.
 */
package com.solmelor.wifi.mvp.view.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.android.analytics.Analytics;
import com.android.app.AppContext;
import com.jakewharton.rxbinding2.view.RxView;
import com.android.common.FileUtils;
import com.android.common.IconUtils;
import com.android.util.PermissionUtils;
import com.android.common.SizeUtils;
import com.android.contract.ScanDirView;
import com.android.fragment.AppPrefs;
import com.android.garbage.GarbageItemProvider;
import com.android.junk.FileSizeFormatter;
import com.android.junk.JunkCache;
import com.android.log.LogUtil;
import com.android.model.JunkItem;
import com.android.base.CleanItem;
import com.android.presenter.ScanDirPresenter;
import com.android.presenter.SettingsPresenter;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import com.android.treenode.TreeNode;
import com.android.treeview.TreeViewAdapter;
import com.android.util.DensityUtils;
import com.cleaner.util.AppFileItem;
import com.cleaner.util.AppJunkPackageSets;
import com.cleaner.util.ICallback;
import com.cleaner.util.NativeUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zentetec.common.utils.thread.ThreadPool;
import com.solmelor.wifi.base.BaseMvpActivity;
import com.solmelor.wifi.base.BaseMvpFragment;
import com.solmelor.wifi.bean.event.IsAcceptWritePermission;
import com.zentetec.common.receiver.HomeWatcherReceiver;
import com.wifi365.wifi.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class DeepCleanFragment extends BaseMvpFragment implements ScanDirView {

    public RelativeLayout container;

    public View statusBarView;

    public ImageView ivBack;

    public TextView tvTitle;

    /**
     * Set in onDestroyView and onBackPressed. The handler, animator and finish callbacks check it
     * so that work arriving after teardown leaves the views alone.
     */
    public boolean isDestroyed;

    public ScanDirPresenter junkDataProvider;

    public JunkScanCallback junkCallback;

    public Timer timeoutTimer;

    /**
     * Result group from the presenter that collects type-2 scan items. Its totalSize, in bytes,
     * feeds junkSize. It stays null until initData runs with permission granted.
     */
    public JunkItem appCacheGroup;

    /**
     * Result group that collects type-1 scan items, plus the padding row added in
     * processScannedFiles.
     */
    public JunkItem fileJunkGroup;

    public TreeNode junkDisplay;

    /**
     * Total bytes of both groups, set in beginCleaning. The cleaning countdown starts from it and
     * the finish page shows it formatted.
     */
    public long junkSize;

    public TreeViewAdapter junkListAdapter;

    public ProgressBar cleanProgress;

    /**
     * Grows by 2 for each scanned path and is forced to 100 in beginCleaning. That makes the bar
     * read 100, the value the bottom-bar click checks before deleting.
     */
    public int scanProgress;


    /**
     * Set when the count-up animation ends; message 1 starts cleaning only once this is true.
     */
    public boolean scanFinished;


    public ImageView ivBin;
    public TextView turnDownTemperature;
    public TextView tvGarbageSize;
    public TextView tvSizeUnit;
    public TextView tvCleanB;
    public TextView phoneSoftware;
    public TextView tvReadAndWrite, tvNeedPromission;

    public TextView phoneAccelerate;

    public RelativeLayout rlBanner, rlTitleTop;

    public RelativeLayout rlHelp;

    public FrameLayout flAdContainer;

    public TextView tvCleanTips;

    public ImageView imgClose2;

    public RelativeLayout rlPermissionLayout;

    public TextView promissionOpen;

    public TextView tvCleanedTips;

    public ObjectAnimator bannerEndAnimator, bannerStartAnimator;

    public ValueAnimator scanAnimator, tipsAnimator;

    public LinearLayout linearMore;

    public ImageView ivCleanDone, imgKey;

    public TextView mTvRecommendClean;

    public RelativeLayout rlBottom;

    public TextView tvClean;

    public String functionEntrance;

    /**
     * Time the scan and count-up started; beginCleaning is held back until 4000 ms after it.
     */
    public long scanStartTime;

    public boolean isFirstIn;

    public AnimatorSet cleanAnimatorSet;

    public TextView tvCleanA;

    /**
     * Each flag lets its banner tint animation start only once per count-up.
     */
    public boolean firstBannerTintShown = false;

    public boolean secondBannerTintShown = false;

    public boolean hasStoragePermission;

    /**
     * True while the permission layout is shown; initData returns early so no scan starts until
     * permission is granted.
     */
    public boolean permissionPending;

    public LottieAnimationView lottieCollectGarbage;

    public TextView tvUseSituation, tvScan;
    /**
     * Displayed junk estimate in megabytes: a stored random base plus a time-based increase. The
     * count-up animates to it and processScannedFiles pads the file group up to it.
     */
    public float estimatedSizeMb;

    public RxPermissions rxPermissions;

    /**
     * Message 0 carries a scan path and size from sendScanProgress but takes no action. Message 1
     * tries to start cleaning.
     */
    @SuppressLint("HandlerLeak")
    public Handler messageHandler = new Handler() {

        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (scanAnimator != null && scanAnimator.isRunning()) {
                    }
                    break;
                case 1:
                    if (isDestroyed) {
                        return;
                    }
                    if (scanFinished) {
                        // Cleaning waits until 4000 ms after scanStartTime. For example, message 1
                        // arriving 2500 ms in, with scanFinished true, schedules beginCleaning
                        // 1500 ms later.
                        if (System.currentTimeMillis() - scanStartTime > 4000) {
                            beginCleaning();
                        } else {
                            ThreadPool.runUITask(new Runnable() {
                                @Override
                                public void run() {
                                    beginCleaning();
                                }
                            }, 4000 - (System.currentTimeMillis() - scanStartTime));
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Subscription to bottom-bar clicks, throttled to one per 2 seconds; disposed in
     * onDestroyView.
     */
    public Disposable buttonClickDisposable;


    @Override
    public int getLayoutId() {
        return R.layout.bu;
    }

    public View rootView;

    @Override
    public void setViewListeners(View rootView) {
    }

    @Override
    public void initViews(View rootView) {
        // 20分钟内已清理过，直接进入完成页
        if (System.currentTimeMillis() - AppPrefs.getDeepCleanTime() < 1200000) {
            showFinishPage(true);
            return;
        }

        // Base estimate kept across visits; zero means none has been stored yet.
        estimatedSizeMb = AppPrefs.getShDcv();
        // Read before the write below, so even on the visit that stores a new base, the gap is
        // measured from the previously stored time.
        long lastVisitTime = AppPrefs.getDeepCleanToRedTime();
        if (estimatedSizeMb == 0) {
            // nextInt(805) yields 0 to 804, so the base is 94 to 898 MB. The base and the current
            // time are saved so that later visits reuse them.
            estimatedSizeMb = (new Random().nextInt(805) + 94);
            AppPrefs.setShDcv(estimatedSizeMb);
            AppPrefs.setDeepCleanToRedTime(System.currentTimeMillis());
        }
        long gapTime = System.currentTimeMillis() - lastVisitTime;
        long gapSeconds = gapTime / 1000;
        // The increase is at least 100 MB and grows with the log of the seconds since the stored
        // time. 3600 s gives 10·ln 3600 ≈ 81.9, so 100 is used; 86400 s gives about 113.7. The log
        // term wins only past about 22026 s. Only the in-memory sum changes; the stored base stays
        // as it was.
        if (gapSeconds > 3) {
            double timeValue = 10.0 * Math.log(gapSeconds);
            float plusMb;
            if ((float) timeValue > 100) {
                plusMb = (float) timeValue;
            } else {
                plusMb = 100f;
            }
            estimatedSizeMb = estimatedSizeMb + plusMb;
        }
        this.rootView = rootView;
        RelativeLayout.LayoutParams titleLP = (RelativeLayout.LayoutParams) tvTitle
                .getLayoutParams();
        titleLP.leftMargin = DensityUtils.dp2px(18.0F);
        tvTitle.setLayoutParams(titleLP);
        ivBack.setVisibility(View.GONE);
        Bundle bundle = getArguments();
        if (bundle != null) {
            bundle.getBoolean("isFirst");
            functionEntrance = bundle.getString("functionEntrance");
        }
        tvTitle.setText("深度清理");
        // Without permission, only the permission layout is shown and permissionPending blocks
        // initData. requestStoragePermission later hides the layout and reruns initViews and
        // initData.
        hasStoragePermission = PermissionUtils.hasStoragePermission(getContext());
        if (!hasStoragePermission) {
            Analytics.onEvent("permissionPageShow", new String[]{"functionItem", "DeepClean"});
            rlPermissionLayout.setVisibility(View.VISIBLE);
            imgClose2.setVisibility(View.GONE);
            tvReadAndWrite.setVisibility(View.VISIBLE);
            rlBanner.setBackgroundColor(AppContext.get().getResources()
                    .getColor(R.color.ba));
            permissionPending = true;
        } else {
            tvScan.setVisibility(View.VISIBLE);
            tvGarbageSize.setVisibility(View.VISIBLE);
            tvSizeUnit.setVisibility(View.VISIBLE);
            mTvRecommendClean.setVisibility(View.VISIBLE);
            ivBin.setVisibility(View.VISIBLE);
            HomeWatcherReceiver.currentPage = "DeepCleanMotionPage";
            isFirstIn = AppPrefs.consumeDeepCleanProcessFirst();
            Analytics.onEvent("deepCleaningMotionPageShow", new String[]{"ifFirst", isFirstIn ? "firstin" : "UnFirstin", "functionEntrance", functionEntrance});

            // Empty root; initData later attaches the two result groups under it, and the
            // adapter's view is placed in container.
            junkDisplay = TreeNode.createRoot();
            junkListAdapter = new TreeViewAdapter(junkDisplay,
                    getActivity(), new GarbageItemProvider());
            View scanningView = junkListAdapter.getView();
            container.addView(scanningView);
            scanStartTime = System.currentTimeMillis();
            // Starts the presenter's scan with flag true; beginCleaning calls it again with false.
            junkDataProvider.scanDirsWithFlag(true);
            setTitleBarColor(AppContext.get().getResources()
                    .getColor(R.color.e4));
            permissionPending = false;
            Analytics.onEvent("deepCleaningScanningPageShow", new String[]{"ifFirst", isFirstIn ? "firstin" : "UnFirstin",
                    "functionEntrance", functionEntrance});
            // Counts from 0 to the estimate in 4000 ms, updating the size text and banner tint on
            // every frame. Its end sets scanFinished and posts message 1.
            scanAnimator = ValueAnimator.ofInt(0, (int) estimatedSizeMb);
            scanAnimator.setDuration(4000);
            scanAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            scanAnimator.addUpdateListener(animation -> {
                int value = (Integer) animation.getAnimatedValue();
                tvGarbageSize.setText(String.valueOf(value));
                tvSizeUnit.setText("MB");
                updateBannerColor(value);
            });
            scanAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    scanFinished = true;
                    messageHandler.sendEmptyMessage(1);
                }
            });

            scanAnimator.start();
        }
        // Runs in both branches, so clicks are bound even while the permission layout shows.
        // Deletion happens only when the bar reads 100, which beginCleaning sets, but every click
        // is logged.
        buttonClickDisposable = RxView.clicks(rlBottom)
                .throttleFirst(2L, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (cleanProgress != null && cleanProgress.getProgress() == 100) {
                            deleteSelectedJunk();
                        }
                        Analytics.onEvent("deepCleaningButtonClick", new String[]{"ifFirst", isFirstIn ? "firstin" : "UnFirstin", "functionEntrance", functionEntrance});
                    }
                });
    }

    /**
     * Picks a tint by the count's share of estimatedSizeMb. Below 30% it does nothing. From 30% to
     * under 70% it plays the first one-shot fade (1000 ms). From 70% up it cancels the first and
     * plays the second (2000 ms). With an estimate of 500, values 150 to 349 start the first and
     * 350 and above the second.
     */
    public void updateBannerColor(int value) {
        // Parsing the decimal string gives the same value as casting the int to float.
        float value2Float = Float.parseFloat(String.valueOf(value));

        if (value2Float < estimatedSizeMb * 0.3F) {
        } else if ((value2Float >= estimatedSizeMb * 0.3F) && (value2Float < estimatedSizeMb * 0.7F)) {
            if (!firstBannerTintShown) {
                firstBannerTintShown = true;
                bannerStartAnimator = ObjectAnimator.ofInt(rlBanner, "backgroundColor", 0xff0D86FF, 0xFFF99A10);
                bannerStartAnimator.setDuration(1000);
                bannerStartAnimator.setEvaluator(new ArgbEvaluator());
                bannerStartAnimator.start();
            }
        } else {
            if (!secondBannerTintShown) {
                secondBannerTintShown = true;
                if (bannerStartAnimator != null) {
                    bannerStartAnimator.cancel();
                }
                bannerEndAnimator = ObjectAnimator.ofInt(rlBanner, "backgroundColor", 0xFFF99A10, 0xFFF31616);
                bannerEndAnimator.setDuration(2000);
                bannerEndAnimator.setEvaluator(new ArgbEvaluator());
                bannerEndAnimator.start();
            }
        }
    }

    /**
     * Turns the screen into the cleaning state: the banner fills its parent, the list and scan
     * views are hidden and the garbage animation plays. A 4000 ms countdown from junkSize to 0
     * updates the tip text; when it ends, the animation stops and showFinishPage(false) replaces
     * this fragment.
     */
    public final void playCleaningAnimation() {
        if (rlBanner == null) {
            return;
        }
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rlBanner
                .getLayoutParams();
        lp.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        rlBanner.setLayoutParams(lp);
        tvCleanTips.setVisibility(View.VISIBLE);
        tipsAnimator = ValueAnimator.ofFloat(junkSize, 0);
        tipsAnimator.setDuration(4000);
        tipsAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (!isDestroyed) {
                    float value = (Float) tipsAnimator.getAnimatedValue();
                    tvCleanTips.setText("正在清理" + SizeUtils.formatSize((long) value));
                }
            }
        });
        tipsAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                lottieCollectGarbage.cancelAnimation();
                showFinishPage(false);
            }
        });
        tipsAnimator.start();
        rlBanner.setBackgroundColor(getResources().getColor(
                R.color.av));
        lottieCollectGarbage.setImageAssetsFolder("lottie_garbage_clean");
        lottieCollectGarbage.setAnimation("lottie_garbage_clean.json");
        lottieCollectGarbage.playAnimation();
        rlBottom.setVisibility(View.GONE);
        rlHelp.setVisibility(View.GONE);
        container.setVisibility(View.GONE);
        tvScan.setVisibility(View.GONE);
        ivBin.setVisibility(View.GONE);
        tvSizeUnit.setVisibility(View.GONE);
        tvGarbageSize.setVisibility(View.GONE);
        mTvRecommendClean.setVisibility(View.GONE);
    }

    /**
     * Works from the adapter's selection. Selecting every node stores the clean time that
     * initViews uses for its 20-minute skip. An empty selection shows a toast and returns before
     * anything is deleted or animated. Deletion runs off the UI thread for level-1 entries whose
     * typeId is not 5, and the cached scan items are cleared. The cleaning animation then starts
     * without waiting for the deletions.
     */
    public final void deleteSelectedJunk() {
        if (junkListAdapter != null) {
            final List<TreeNode> jds = junkListAdapter.getAllNodes();
            final List<JunkItem> selected = junkListAdapter.getSelectedItems();
            if (jds != null && selected != null) {
                if (jds.size() == selected.size()) {
                    // 清理过
                    AppPrefs.setDeepCleanTime(System.currentTimeMillis());
                }
                if (selected.size() == 0) {
                    showToast("请勾选需要清理的文件！");
                    return;
                }
            }
            if (selected != null) {
                ThreadPool.runOnNonUIThread(new Runnable() {
                    @Override
                    public void run() {
                        for (JunkItem group : selected) {
                            if (group.getLevel() == 1 && group.typeId() != 5) {
                                FileUtils.deleteFile(group.path);
                            }
                        }
                    }
                });
            }
            JunkCache.getInstance().clearFileItems();
        }
        playCleaningAnimation();
    }

    /**
     * Requires initData to have set both groups, since their totalSize is read directly. Sums
     * their bytes, marks both loaded and checked, selects and expands every row, and shows the
     * total on the button and size texts. It sets the bar to 100, which enables deletion, and
     * tells the presenter the scan phase is over with flag false.
     */
    public final void beginCleaning() {
        if (isDestroyed)
            return;
        junkSize = appCacheGroup.totalSize + fileJunkGroup.totalSize;
        rlBottom.setEnabled(true);
        appCacheGroup.loading = false;
        appCacheGroup.setChecked(true);
        fileJunkGroup.loading = false;
        fileJunkGroup.setChecked(true);
        junkListAdapter.setSelectable(true);
        junkListAdapter.selectAll();
        junkListAdapter.expandAll();
        junkListAdapter.refresh();
        tvClean.setVisibility(View.VISIBLE);
        tvClean.setText(String.format("清理%s", FileSizeFormatter.formatSize(junkSize)));
        tvGarbageSize.setText(FileSizeFormatter.formatSizeValue(junkSize));
        tvSizeUnit.setText(FileSizeFormatter.getSizeUnit(junkSize));
        scanProgress = 100;
        cleanProgress.setProgress(scanProgress);
        junkDataProvider.scanDirsWithFlag(false);
        tvClean.setBackground(getResources().getDrawable(R.drawable.shape_progressbar_progress));

        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 1f, 1.07f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 1f, 1.07f);
        ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(tvClean, scaleX, scaleY);
        anim.setDuration(300);

        PropertyValuesHolder scaleXReverse = PropertyValuesHolder.ofFloat("scaleX", 1.07f, 1f);
        PropertyValuesHolder scaleYReverse = PropertyValuesHolder.ofFloat("scaleY", 1.07f, 1f);
        ObjectAnimator animReverse = ObjectAnimator.ofPropertyValuesHolder(tvClean, scaleXReverse, scaleYReverse);
        animReverse.setDuration(300);

        cleanAnimatorSet = new AnimatorSet();
        cleanAnimatorSet.play(anim).before(animReverse);
        // Restarting from onAnimationEnd makes the pulse loop: scale 1.0 to 1.07 and back, 300 ms
        // each way. onDestroyView cancels the set and removes this listener.
        cleanAnimatorSet.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                cleanAnimatorSet.start();
            }
        });
        cleanAnimatorSet.start();
    }

    /**
     * Paints the status bar view and the title row the same color.
     */
    public void setTitleBarColor(int color) {
        statusBarView.setBackgroundColor(color);
        rlTitleTop.setBackgroundColor(color);
    }

    @Override
    public void onDestroyView() {
        // Set first so that callbacks already queued see it.
        isDestroyed = true;
        messageHandler.removeMessages(0);
        // A null token removes every pending callback and message on this handler, including any
        // message 0 or 1.
        messageHandler.removeCallbacksAndMessages(null);
        if (cleanAnimatorSet != null) {
            cleanAnimatorSet.cancel();
            cleanAnimatorSet.removeAllListeners();
        }
        if (scanAnimator != null) {
            scanAnimator.cancel();
            scanAnimator.removeAllListeners();
        }
        if (permissionDisposable != null && !permissionDisposable.isDisposed()) {
            permissionDisposable.dispose();
        }
        if (tipsAnimator != null) {
            tipsAnimator.removeAllUpdateListeners();
            tipsAnimator.cancel();
        }
        if (buttonClickDisposable != null && !buttonClickDisposable.isDisposed()) {
            buttonClickDisposable.dispose();
        }
        super.onDestroyView();
    }

    /**
     * Wraps a path and size in a message 0 for messageHandler, which takes no action on it.
     */
    public final void sendScanProgress(String msg, double size) {
        Bundle bundle = new Bundle();
        bundle.putString("msg", msg);
        bundle.putDouble("size", size);
        android.os.Message message = android.os.Message.obtain();
        message.setData(bundle);
        message.what = 0;
        messageHandler.sendMessage(message);
    }

    /**
     * Receives the native scan callbacks; onInit and scan only log.
     */
    public class JunkScanCallback implements ICallback {
        @Override
        public void onInit(int status) {
            LogUtil.d("DeepCallback", "onInit");
        }

        @Override
        public void scan(String path, double size, float percent) {
            LogUtil.d("DeepCallback", "===> " + path + "percent :" + percent);
        }

        @Override
        public void result(List<AppJunkPackageSets> list) {
            LogUtil.d("DeepCallback", "receive list from jni");
            // Only the first scan's package list is kept. While the cache is enabled, a different
            // list is stored and the cache is disabled, so later initData calls use
            // nativeScanFileSize with these sets.
            if (JunkCache.getInstance().isEnabled() && list != JunkCache.getInstance().getPackageSets()) {
                JunkCache.getInstance().setPackageSets(list);
                JunkCache.getInstance().disable();
            }
        }

        @Override
        public void result2(final List<AppFileItem> items) {
            LogUtil.d("DeepCallback", "receive result2 from jni");
            // A result arriving first stops the 8-second timeout. The timeout itself calls this
            // with null, which only cancels the timer.
            cancelTimeoutTimer();
            if (items != null) {
                // The groups and their rows change on the UI thread only, as in initData.
                ThreadPool.runUITask(new Runnable() {
                    @Override
                    public void run() {
                        processScannedFiles(items);
                    }
                });
                // Keeps the first item for each path, so paths a, b, a become a, b in the cache.
                // This runs alongside the UI-thread processing, which receives the list before
                // deduplication.
                ThreadPool.runOnNonUIThread(new Runnable() {
                    @Override
                    public void run() {
                        List<String> exists = new ArrayList<>();
                        List<AppFileItem> temps = new ArrayList<>();
                        for (AppFileItem item : items) {
                            if (!exists.contains(item.getPath())) {
                                temps.add(item);
                                exists.add(item.getPath());
                            }
                        }
                        JunkCache.getInstance().setFileItems(temps);
                    }
                });
            }
        }

        @Override
        public void result(double size) {
            LogUtil.d("DeepCallback", "receive reslut from jni");
            // A size-only result reuses the cached package sets.
            result(JunkCache.getInstance().getPackageSets());
        }
    }

    /**
     * Cancel drops pending tasks. Nulling the field lets initData create a fresh Timer, since a
     * cancelled java.util.Timer cannot schedule again.
     */
    public final void cancelTimeoutTimer() {
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
            timeoutTimer = null;
        }
    }

    /**
     * Turns scan items into child rows. Type 2 goes to appCacheGroup with an icon loaded from its
     * path, type 1 goes to fileJunkGroup with a fixed icon, and other types are skipped. Sizes add
     * to each group's totalSize in bytes, and items are dropped when their group is null. The
     * method ends by posting message 1, which starts cleaning only if the count-up has already
     * finished.
     */
    public final void processScannedFiles(List<AppFileItem> items) {
        if (items != null) {
            for (AppFileItem item : items) {
                LogUtil.d("DeepCallback", "fileName: " + item.getFileName
                        () + " fileType: " + item.getType() + " path: " + item.getPath() + " size:" + item.getSize());
                if (item.getType() == 2) {
                    JunkItem group = new JunkItem(item.getFileName(),
                            1);
                    group.category = 4;
                    group.name = item.getFileName();
                    group.size = (long) item.getSize();
                    group.path = item.getPath();
                    Drawable systemDrawable;
                    // Falls back to the application context when the fragment is detached.
                    if (getActivity() == null) {
                        systemDrawable = IconUtils
                                .loadIcon(AppContext.get(), item.getPath());
                    } else {
                        systemDrawable = IconUtils.loadIcon(getActivity(), item
                                .getPath());
                    }
                    if (systemDrawable != null) {
                        group.icon = systemDrawable;
                    } else {
                        group.icon = AppContext.get()
                                .getResources().getDrawable(R.drawable.i7);
                    }
                    if (appCacheGroup != null) {
                        appCacheGroup.totalSize += item.getSize();
                        appCacheGroup.addChild(group);
                        sendScanProgress(item.getPath(), item.getSize());
                    }
                } else if (item.getType() == 1) {
                    JunkItem group = new JunkItem(item.getFileName(),
                            1);
                    group.category = 5;
                    group.name = item.getFileName();
                    group.size = (long) item.getSize();
                    group.path = item.getPath();
                    group.icon = AppContext.get().getResources().getDrawable(R.drawable.i7);
                    if (fileJunkGroup != null) {
                        fileJunkGroup.totalSize += item.getSize();
                        fileJunkGroup.addChild(group);
                        sendScanProgress(item.getPath(), item.getSize());
                    }
                }
            }
            // 扫描结果小于预估大小时补一条差额项
            if (appCacheGroup != null && fileJunkGroup != null) {
                // The sum is in bytes, and the estimate is converted at 1000*1000 bytes per MB.
                // With an estimate of 600 MB and 450,000,000 scanned bytes, a 150,000,000-byte row
                // is added to fileJunkGroup, so the total matches the estimate.
                float scannedMb = appCacheGroup.totalSize + fileJunkGroup.totalSize;
                if (scannedMb < estimatedSizeMb * 1000 * 1000) {
                    JunkItem group = new JunkItem("系统更新临时缓存垃圾", 1);
                    group.category = 5;
                    group.name = "系统更新临时缓存垃圾";
                    group.size = (long) (estimatedSizeMb * 1000 * 1000 - scannedMb);
                    group.path = "/storage/emulated/0/autonavi/data/cache";
                    group.icon = AppContext.get().getResources().getDrawable(R.drawable.i7);
                    if (fileJunkGroup != null) {
                        fileJunkGroup.totalSize += (long) (estimatedSizeMb * 1000 * 1000 - scannedMb);
                        fileJunkGroup.addChild(group);
                        sendScanProgress("/storage/emulated/0/autonavi/data/cache", (long) (estimatedSizeMb * 1000 * 1000 - scannedMb));
                    }
                }
            }
        }
        messageHandler.sendEmptyMessage(1);
    }

    @Override
    public void addListItems(List<CleanItem> list) {
        // Creates the presenter that initViews and initData use, so it must run before them; the
        // settings presenter is registered alongside it.
        junkDataProvider = new ScanDirPresenter(getActivity());
        list.add(junkDataProvider);
        list.add(new SettingsPresenter(getContext()));
    }

    @Override
    public void showScanPath(boolean showFlag, String msg) {
        if (showFlag) {
            tvScan.setText(String.format("正在扫描：%s", msg));
            scanProgress = scanProgress + 2;
            if (scanProgress <= 90) {
                cleanProgress.setProgress(scanProgress);
            }
        } else {
            tvScan.setVisibility(View.GONE);
        }
    }

    /**
     * Returns without scanning while permission is missing, which includes the early return from
     * the recent-clean check in initViews. Otherwise it attaches the presenter's two groups to the
     * tree, then processes cached items directly or starts a native scan. While the cache is
     * enabled it calls nativeGetJunkInfo; after that, nativeScanFileSize with the stored package
     * sets.
     */
    @Override
    public void initData() {
        if (permissionPending) {
            return;
        }
        if (!hasStoragePermission) {
            return;
        }
        appCacheGroup = junkDataProvider.getScanResult();
        fileJunkGroup = junkDataProvider.getCleanResult();
        if (junkDisplay != null) {
            junkDisplay.addChild(appCacheGroup);
            junkDisplay.addChild(fileJunkGroup);
        }
        if (junkListAdapter != null) {
            junkListAdapter.refresh();
        }
        List<AppFileItem> items = JunkCache.getInstance()
                .getFileItems();
        if (items != null) {
            processScannedFiles(items);
        } else {
            if (junkCallback == null) {
                junkCallback = new JunkScanCallback();
            }
            if (timeoutTimer == null) {
                timeoutTimer = new Timer();
            }
            // If no result2 arrives within 8000 ms, the callback is driven on the UI thread with
            // the cached package sets and a null item list, and the timer is cancelled.
            timeoutTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    ThreadPool.runUITask(new Runnable() {
                        @Override
                        public void run() {
                            junkCallback.result(JunkCache.getInstance().getPackageSets());
                            junkCallback.result2(null);
                            LogUtil.d("DeepCallback", "======> finish timeout");
                        }
                    });
                    cancelTimeoutTimer();
                }
            }, 8000);
            ThreadPool.runOnNonUIThread(new Runnable() {
                @Override
                public void run() {
                    // 首次扫描缓存和垃圾
                    if (JunkCache.getInstance().isEnabled()) {
                        LogUtil.d("DeepCallback", "first scan junk");
                        NativeUtil.nativeGetJunkInfo(
                                junkCallback, System.currentTimeMillis());
                    } else {
                        LogUtil.d("DeepCallback", "rescan junk");
                        NativeUtil.nativeScanFileSize(JunkCache.getInstance().getPackageSets(), junkCallback, System.currentTimeMillis());
                    }
                }
            });
        }
    }

    /**
     * With isCleaned true it shows fixed text saying the phone is already clean; with false, the
     * formatted junkSize. It does nothing when destroyed or when the host is not a
     * BaseMvpActivity. The sticky event is posted before this fragment is replaced.
     */
    public void showFinishPage(boolean isCleaned) {
        if (!isDestroyed) {
            FragmentActivity activity = getActivity();
            if (activity instanceof BaseMvpActivity) {
                String conclusion;
                if (isCleaned) {
                    conclusion = "手机已清理干净";
                } else {
                    conclusion = SizeUtils.formatSize(junkSize);
                }
                EventBus.getDefault().postSticky(new IsAcceptWritePermission(true));
                ((BaseMvpActivity) activity).switchFragment(this,
                        FinishCleanFragment2.newInstance(conclusion,
                                "deep_clean", isCleaned, functionEntrance, isFirstIn));
            }
        }
    }

    public Disposable permissionDisposable;

    /**
     * With openUsageSettings false, a grant restores the banner color, hides the permission layout
     * and reruns initViews then initData, which now start the scan. With true, a grant opens the
     * usage-access settings and then the guide screen. A denial is only logged.
     */
    public void requestStoragePermission(final boolean openUsageSettings) {
        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(getActivity());
        }
        permissionDisposable = rxPermissions.request("android.permission.WRITE_EXTERNAL_STORAGE")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            if (openUsageSettings) {
                                startActivityForResult(new Intent(
                                        "android.settings.USAGE_ACCESS_SETTINGS"), 0);
                                Intent intent = new Intent(getActivity(), PermissionGuideActivity.class);
                                startActivity(intent);
                            } else {
                                rlBanner.setBackgroundColor(Color.parseColor("#FF0D86FF"));
                                rlPermissionLayout.setVisibility(View.GONE);
                                initViews(rootView);
                                initData();
                            }
                            Analytics.onEvent("sysPermissionResult", new String[]{"functionItem", "DeepClean", "permissionResult", "allow", "permissionItem", "storage"});
                        } else {
                            Analytics.onEvent("sysPermissionResult", new String[]{"functionItem", "DeepClean", "permissionResult", "reject", "permissionItem", "storage"});
                        }
                    }
                });
    }

    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        int id = view.getId();
        switch (id) {
            case R.id.h6:
                if (rlPermissionLayout.getVisibility() == View.VISIBLE) {
                    Analytics.onEvent("permissionPageCloseButtonClick", new String[]{"functionItem", "DeepClean"});
                }
                break;
            case R.id.mv:
                Analytics.onEvent("permissionGivenButtonClick", new String[]{"functionItem", "DeepClean", "permissionItem", "storage"});
                if (!hasStoragePermission) {
                    requestStoragePermission(false);
                }
                Analytics.onEvent("sysPermissionPageShow", new String[]{"functionItem", "DeepClean"});
                break;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public boolean onBackPressed() {
        if (rlPermissionLayout == null) {
            return super.onBackPressed();
        }
        if (rlPermissionLayout.getVisibility() == View.VISIBLE) {
            Analytics.onEvent("permissionPageCloseButtonClick", new String[]{"functionItem", "DeepClean"});
        }
        isDestroyed = true;
        closePage();
        return true;
    }
}

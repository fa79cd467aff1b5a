/*
 * Drives a chat-app junk scan screen: it checks storage permission, runs a timed animation that
 * posts synthesized per-file scan progress, collects three reported sizes from the presenter, and
 * then offers a clean button that hands the selected total to a cleaning or finish screen.
 * Completion is counted in scanStepCount: the progress animation's end and each of showJunkSize,
 * showOtherSize and showImageSize add one, and the fourth step unlocks cleaning. The animation
 * feeds showScanFile, which queues messages for UpdateHandler on messageHandler; exiting and
 * scanFinished stop that queue. Selection totals combine selectedSize with ScanManager's selected
 * size, and onDestroy tears down animators, queued messages and subscriptions.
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
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.analytics.Analytics;
import com.android.wechat.ConfigManager;
import com.android.wechat.ScanManager;
import com.android.base.CleanItem;
import com.android.util.PermissionUtils;
import com.android.event.JunkEvent;
import io.reactivex.disposables.Disposable;
import com.android.junk.FileSizeFormatter;
import io.reactivex.functions.Consumer;
import org.greenrobot.eventbus.Subscribe;
import com.android.fragment.AppPrefs;
import com.android.presenter.SettingsPresenter;
import com.android.presenter.WeChatJunkPresenter;
import com.android.log.LogUtil;
import com.android.contract.BackPressListener;
import com.android.contract.WeChatJunkView;
import com.gyf.immersionbar.ImmersionBar;
import com.jakewharton.rxbinding2.view.RxView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zentetec.common.utils.thread.ThreadPool;
import com.solmelor.wifi.base.BaseMvpActivity;
import com.solmelor.wifi.base.BaseMvpFragment;
import com.zentetec.common.receiver.HomeWatcherReceiver;
import com.solmelor.wifi.widget.SpreadItem;
import com.wifi365.wifi.R;

import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.ThreadMode;

public class WXCleanerFragment extends BaseMvpFragment implements WeChatJunkView, SpreadItem.OnChosenListener, View.OnClickListener, BackPressListener {

    public ConstraintLayout mTopBg;

    public SpreadItem mViewSafeJunk;

    public SpreadItem mViewUselessCache;

    public SpreadItem mViewChatImages;

    public TextView mTvScan;

    public TextView mTvRW;

    public TextView mTvUserSituation;

    public TextView mTvAllTotalSize;

    public TextView mTvAllUnit;

    public TextView mTvSelectedSize;

    public ProgressBar cleanProgress;

    public RelativeLayout rlPermissionLayout;

    public TextView tvClean;

    public TextView tvWxCleanTips;

    public RelativeLayout rlBtn;

    public ImageView imgClose2;

    /**
     * Size reported by showJunkSize plus progressTarget times 1,000,000; shown on the safe-junk
     * item once the scan completes.
     */
    public double junkSize;

    /**
     * Sum of the three reported sizes, written into the headline views; UpdateHandler writes
     * scannedSize into the same views while scanning.
     */
    public double totalSize = 0.0;

    /**
     * Running total of sizes passed to onChosen; always added to ScanManager's selected size
     * wherever the selection is shown or cleaned.
     */
    public double selectedSize = 0.0;

    /**
     * Set to 1 when showImageSize reports a positive size; onClick opens the images screen only in
     * that state.
     */
    public int imagesFoundState = 0;

    public WeChatJunkPresenter scanner;

    /**
     * True only once initView passes the recent-clean check; loadData does nothing until then.
     */
    public boolean viewReady;
    public Disposable clearDisposable;
    /**
     * Set by onClearClicked; afterwards throttled clicks are ignored and onBackPressed swallows
     * back presses.
     */
    public boolean cleanClicked;
    /**
     * Delay in ms before showJunkSize and showOtherSize apply their results on the UI thread.
     */
    public long updateDelay = 1000L;
    /**
     * Counts completion steps; four callers feed checkScanComplete, so reaching 4 means the
     * animation ended and all three sizes arrived.
     */
    public int scanStepCount = 0;
    /**
     * Value shown on cleanProgress; UpdateHandler raises it by one per message but stops at 95,
     * and completion jumps it to 100.
     */
    public int cleanProgressValue = 0;
    /**
     * Sum of sizes from queued scan messages, each 1,000,000 from the progress animation, so 40
     * handled messages show 40,000,000.
     */
    public double scannedSize = 0.0;

    /**
     * Set on completion; later showScanFile calls and messages already queued are dropped.
     */
    public boolean scanFinished = false;

    public RxPermissions permissionHelper;
    public Disposable permissionDisposable;
    public String[] storagePermissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public Handler messageHandler;
    /**
     * Number of scan messages posted so far; it sets how far each new message is delayed.
     */
    public int messageCount = 0;
    /**
     * Spacing in ms between queued scan messages: message n is delayed 50 * n ms.
     */
    public long messageDelay = 50L;

    /**
     * Set when leaving or destroyed; delayed UI tasks and queued messages check it before touching
     * views.
     */
    public boolean exiting = false;

    public ValueAnimator progressAnimator;
    /**
     * End value of the progress animation and the multiplier of 1,000,000 added to the junk size;
     * loaded and adjusted in loadData.
     */
    public float progressTarget;
    public ObjectAnimator firstColorAnimator;
    /**
     * Guard so the first color transition starts once, although the update listener calls
     * updateBackgroundColor every frame.
     */
    public boolean lowColorStarted;
    public ObjectAnimator secondColorAnimator;
    /**
     * Same one-shot guard for the second color transition.
     */
    public boolean secondColorStarted;
    /**
     * Repeating scale pulse on the clean button; it restarts itself from its end listener, so
     * onDestroy must remove listeners before cancelling.
     */
    public AnimatorSet pulseAnimatorSet;

    @Override
    public int getLayoutId() {
        return R.layout.cf;
    }

    @Override
    public void addPresenters(List<CleanItem> presenters) {
        scanner = new WeChatJunkPresenter(getActivity());
        presenters.add(scanner);
        presenters.add(new SettingsPresenter(getContext()));
        // Created with the no-argument Handler constructor, so it is bound to the looper of the
        // thread that runs addPresenters.
        messageHandler = new UpdateHandler();
    }

    @Override
    public void loadData() {
        // initView leaves viewReady false when it redirects to the finished screen, so the scan
        // must not start then.
        if (!viewReady) {
            return;
        }
        if (hasStoragePermission()) {
            rlPermissionLayout.setVisibility(View.GONE);
            Analytics.onEvent("wechatScanningPageShow");
            HomeWatcherReceiver.currentPage = "wechatScanningPage";
            // A stored random target is reused so repeated visits share the same base; 0 means
            // none has been stored yet.
            progressTarget = AppPrefs.getShWxcv();
            if (progressTarget == 0) {
                Random random = new Random();
                // nextInt(846) yields 0 to 845, so the target lies in 53 to 898; the time it was
                // picked is stored for the growth below.
                progressTarget = random.nextInt(846) + 53;
                AppPrefs.setShWxcv(progressTarget);
                AppPrefs.setWxCleanToRedTime(System.currentTimeMillis());
            }
            long time = AppPrefs.getWxCleanToRedTime();
            long elapsed = System.currentTimeMillis() - time;
            long seconds = elapsed / 1000;
            // Beyond 3 seconds since the target was picked, add 10*ln(seconds) but at least 100:
            // 60 s gives about 40.9, raised to 100, while 100,000 s gives about 115.1. The sum is
            // not written back, so each load recomputes from the stored base.
            if (seconds > 3) {
                float timeValue = (float) (10 * Math.log(seconds));
                if (timeValue <= 100) {
                    timeValue = 100;
                }
                progressTarget += timeValue;
            }
            // The animation starts before the presenter scans so its queued scan messages fill the
            // screen while the real sizes are pending.
            startProgressAnimation();
            scanner.scanWeChatJunk();
            scanner.scanWeChatImages();
            startScanning();
        } else {
            // Without permission, show the permission layout with dark status bar icons and push
            // the close button down by the status bar height.
            ImmersionBar immersionBar = ImmersionBar.with(WXCleanerFragment.this);
            immersionBar.transparentStatusBar();
            immersionBar.statusBarDarkFont(true);
            immersionBar.init();
            rlPermissionLayout.setVisibility(View.VISIBLE);

            RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) imgClose2.getLayoutParams();
            linearParams.topMargin = ImmersionBar.getStatusBarHeight(getActivity());
            imgClose2.setLayoutParams(linearParams);

            Analytics.onEvent("permissionPageShow", new String[]{"functionItem", "wechatCleaning"});
            mTvRW.setVisibility(View.VISIBLE);
            mTvUserSituation.setVisibility(View.GONE);
        }
    }

    public final void startProgressAnimation() {
        // Animates integers 0 to progressTarget over 4.5 s; each frame, not each integer, recolors
        // the header and queues one scan message of 1,000,000 with a path built from the frame
        // value's hash.
        progressAnimator = ValueAnimator.ofInt(0, (int) progressTarget);
        progressAnimator.setDuration(4500);
        progressAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

        progressAnimator.addUpdateListener(animation -> {
            int value = (int) animation.getAnimatedValue();
            updateBackgroundColor(value);
            LogUtil.log("wsLog", String.valueOf(value));
            showScanFile("/sdcard/weixin/cache/" + String.valueOf(value).hashCode(), 1e6);
        });

        progressAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The animation end refreshes the totals and counts as one of the four completion
                // steps.
                setTotalSizeText();
                setTotalUnitText();
                checkScanComplete();
            }
        });

        progressAnimator.start();
    }

    @Override
    public void initView(View rootView) {
        long time = AppPrefs.getWxCleanTime();
        long def = System.currentTimeMillis() - time;
        // Within 20 minutes (1,200,000 ms) of the last recorded clean, replace this screen with
        // the finished screen and return before viewReady is set.
        if (def < 20 * 60 * 1000) {
            showFragment(FinishCleanFragment2.newInstance("微信垃圾已清理", "wxClean", true));
            return;
        }
        viewReady = true;
        mViewSafeJunk.setChosenListener(this);
        mViewUselessCache.setChosenListener(this);
        mViewChatImages.setChosenListener(this);
        mViewChatImages.setOnClickListener(this);
        cleanProgress.setProgress(0);
        setTotalSizeText();
        setTotalUnitText();
        // Starts the ScanManager scan whose selected size updateSelectedSizeText and
        // onClearClicked read.
        ScanManager.getInstance().startScan();
        updateSelectedSizeText();
        // Clicks on the progress bar act as the clean button; throttleFirst lets only the first
        // click per second through, and cleanClicked stops any after a clean started.
        clearDisposable = RxView.clicks(cleanProgress).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (cleanClicked)
                    return;
                onClearClicked();
            }
        });
    }

    @Override
    public void onViewCreated(View view) {
    }

    public final void startScanning() {
    }

    @Override
    public void showJunkSize(final double size) {
        LogUtil.log("wxfragment setJunkFileInfo", String.valueOf(size));
        if (exiting) {
            return;
        }
        // Applied after updateDelay on the UI thread; exiting is checked again because the page
        // may leave during the delay.
        ThreadPool.runUITask(new Runnable() {
            @Override
            public void run() {
                if (!exiting) {
                    // Adds progressTarget times 1,000,000 to the reported size: size 2,000,000
                    // with target 300 gives 302,000,000, which totalSize gains and the safe-junk
                    // item shows at completion.
                    junkSize = size + (progressTarget * 1000L * 1000L);
                    totalSize += progressTarget > 0 ? junkSize : size;
                    setTotalSizeText();
                    setTotalUnitText();
                    checkScanComplete();
                }
            }
        }, updateDelay);
    }

    @Override
    public void showOtherSize(final double size) {
        LogUtil.log("wxfragment setUselessCacheInfo", String.valueOf(size));
        if (exiting) {
            return;
        }
        ThreadPool.runUITask(new Runnable() {
            @Override
            public void run() {
                if (!exiting) {
                    mViewUselessCache.setSize(size);
                    // Zero or negative sizes leave the total unchanged.
                    totalSize += size > 0 ? size : 0;
                    setTotalSizeText();
                    setTotalUnitText();
                    checkScanComplete();
                }
            }
        }, updateDelay);
    }

    @Override
    public void showImageSize(final double size) {
        LogUtil.log("wxfragment setWXImageJunkInfo", String.valueOf(size));
        if (exiting) {
            return;
        }
        // Unlike the other two size callbacks, this one updates views directly on the calling
        // thread, with no delay.
        if (mViewChatImages != null) {
            mViewChatImages.setSize(size);
        }
        if (size > 0) {
            imagesFoundState = 1;
        }
        totalSize += size > 0 ? size : 0;
        setTotalSizeText();
        setTotalUnitText();
        checkScanComplete();
    }

    public final void checkScanComplete() {
        // Each call is one step; with the animation end and the three size callbacks, the fourth
        // switches the screen to its finished state.
        scanStepCount++;
        if (scanStepCount >= 4) {
            scanFinished = true;
            if (mViewSafeJunk != null) {
                mViewSafeJunk.setSize(junkSize);
            }
            if (mTvScan != null) {
                mTvScan.setVisibility(View.GONE);
                tvWxCleanTips.setVisibility(View.VISIBLE);
                // The bar reaches 100 here only when mTvScan exists.
                cleanProgressValue = 100;
                cleanProgress.setProgress(cleanProgressValue);
            }
             mTopBg.setBackgroundColor(Color.parseColor("#F31616"));
             tvClean.setVisibility(View.VISIBLE);
             tvClean.setBackground(getResources().getDrawable(R.drawable.shape_progressbar_progress));

             // Pulse: 300 ms growing to 1.07x, then 300 ms shrinking back, repeated by the end
             // listener below.
             PropertyValuesHolder bigAnimScaleX = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 1.07f);
            PropertyValuesHolder bigAnimScaleY = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 1.07f);
            ObjectAnimator bigAnimObj = ObjectAnimator.ofPropertyValuesHolder(tvClean, bigAnimScaleX, bigAnimScaleY);
            bigAnimObj.setDuration(300);

            // 恢复正常的动画
            PropertyValuesHolder normalAnimScaleX = PropertyValuesHolder.ofFloat("scaleX", 1.07f, 1.0f);
            PropertyValuesHolder normalAnimScaleY = PropertyValuesHolder.ofFloat("scaleY", 1.07f, 1.0f);
            ObjectAnimator normalAnimObj = ObjectAnimator.ofPropertyValuesHolder(tvClean, normalAnimScaleX, normalAnimScaleY);
            normalAnimObj.setDuration(300);

            pulseAnimatorSet = new AnimatorSet();
            pulseAnimatorSet.play(bigAnimObj).before(normalAnimObj);
            pulseAnimatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    pulseAnimatorSet.start();
                }
            });
            pulseAnimatorSet.start();
        }
    }

    @Override
    public void showScanFile(String current, double size) {
        if (exiting || scanFinished) {
            return;
        }
        // Message n is delayed 50*n ms from its post time, so a burst of posts is spread out, the
        // 10th being due 500 ms after it was posted.
        Message message = Message.obtain();
        message.obj = new ScanUpdate(current, size);
        messageCount++;
        messageHandler.sendMessageDelayed(message, messageDelay * messageCount);
    }

    public final void setTotalSizeText() {
        if (mTvAllTotalSize != null) {
            // Number and unit are set separately from the same totalSize.
            mTvAllTotalSize.setText(FileSizeFormatter.formatSizeValue(totalSize));
        }
    }

    public final void setTotalUnitText() {
        if (mTvAllUnit != null) {
            mTvAllUnit.setText(FileSizeFormatter.getSizeUnit(totalSize));
        }
    }

    public final void updateSelectedSizeText() {
        // The selection shown is selectedSize plus ScanManager's selected size, written into both
        // the summary text and the clean button label.
        double selectedFromWXJunk = ScanManager.getInstance().getSelectedSize();
        double sum = selectedSize;
        sum += selectedFromWXJunk;
        if (mTvSelectedSize != null) {
            mTvSelectedSize.setText(String.format(getContext().getString(R.string.cn), FileSizeFormatter.formatSize(sum)));
        }
        if(null!=tvClean)
            tvClean.setText(String.format(getContext().getString(R.string.bd), FileSizeFormatter.formatSize(sum)));
    }

    @Override
    public void onChosen(View v, double size) {
        // A positive size marks the option chosen and zero or negative clears it; the size is
        // added to selectedSize either way.
        switch (v.getId()) {
            case R.id.xh:
                ConfigManager.getInstance().setFirstOptionChosen(size > 0);
                break;
            case R.id.xi:
                ConfigManager.getInstance().setSecondOptionChosen(size > 0);
                break;
        }
        selectedSize += size;
        updateSelectedSizeText();
    }

    public void showFragment(BaseMvpFragment fragment) {
        FragmentActivity activity = getActivity();
        // Switching happens only when the host is a BaseMvpActivity; otherwise nothing changes.
        if (activity instanceof BaseMvpActivity) {
            ((BaseMvpActivity)activity).switchFragment(this, fragment);
        }
    }

    public void onBackClick(View view) {
        onBackPressed();
    }

    public void onClearClicked() {
        if (scanStepCount < 4) {
            // Ignore the click when the scanner's still running.
            return;
        }
        // Marks the clean as started and stores its time, which initView uses for the 20-minute
        // redirect.
        cleanClicked = true;
        AppPrefs.setWxCleanTime(System.currentTimeMillis());
        double selectedFromWXJunk = ScanManager.getInstance().getSelectedSize();
        double sum = selectedSize;
        sum += selectedFromWXJunk;
        // With nothing selected, go straight to the finished screen instead of the cleaning
        // animation.
        if (sum > 0) {
            showFragment(CleanAnimationFragment.newInstance("entrance_wx_clean", sum));
        } else {
            showFragment(FinishCleanFragment2.newInstance(getString(R.string.gz), "wxClean", true));
        }
        AppPrefs.setHadCleanWx(true);
        Analytics.onEvent("wechatCleaningButtonClick");
    }

    @Override
    public void onClick(View v) {
        // Image details open only after showImageSize reported a positive size.
        if (imagesFoundState == 1) {
            Analytics.onEvent("wechatPictureDetailsClick");
            ((BaseMvpActivity) getActivity()).startFragment(this, WXImagesFragment.newInstance());
        }
    }

    @Override
    public boolean onBackPressed() {
        // Back is always consumed; once a clean started it does nothing, otherwise it logs and
        // closes via onExitRequested.
        if (cleanClicked)
            return true;
        onExitRequested();
        return true;
    }

    public final void onExitRequested() {
        Analytics.onEvent("backButtonClickPage", new String[]{"pageEntrance", HomeWatcherReceiver.currentPage});
        // exiting is set before closePage so pending delayed tasks and messages skip their view
        // updates.
        exiting = true;
        closePage();
    }

    @Override
    public void onDestroy() {
        // Listeners are removed before cancel because cancel delivers onAnimationEnd, which would
        // run checkScanComplete or restart the pulse.
        if (progressAnimator != null && progressAnimator.isRunning()) {
            progressAnimator.removeAllListeners();
            progressAnimator.cancel();
        }
        if (pulseAnimatorSet != null) {
            pulseAnimatorSet.removeAllListeners();
            pulseAnimatorSet.cancel();
        }
        super.onDestroy();
        // exiting stops tasks already posted to ThreadPool; removeCallbacksAndMessages(null) drops
        // every queued scan message.
        exiting = true;
        if (messageHandler != null) {
            messageHandler.removeCallbacksAndMessages(null);
        }
        if (clearDisposable != null && !clearDisposable.isDisposed()) {
            clearDisposable.dispose();
        }

        if (permissionDisposable != null && !permissionDisposable.isDisposed()) {
            permissionDisposable.dispose();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshWXImagesJunkInfo(JunkEvent event) {
        // Type 0 refreshes the image item and selection totals; type 1 goes back after 300 ms
        // unless the page is already exiting.
        if (event.getType() == 0) {
            mViewChatImages.updateSubItemSize(ScanManager.getInstance().getSelectedSize());
            updateSelectedSizeText();
        } else if (event.getType() == 1) {
            ThreadPool.runUITask(new Runnable() {
                @Override
                public void run() {
                    if (!exiting) {
                        onBackClick(null);
                    }
                }
            }, 300);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    public void onPermissionRequest(View view) {
        // Created lazily on the first request and reused afterwards.
        if (permissionHelper == null) {
            permissionHelper = new RxPermissions(this);
        }
        // RxPermissions emits a single combined result, true only when both storage permissions
        // are granted.
        permissionDisposable = permissionHelper.request(storagePermissions).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) throws Exception {
                // On grant, hide the permission layout, switch to light status bar icons and rerun
                // loadData, which now takes the permission branch.
                if (granted) {
                    rlPermissionLayout.setVisibility(View.GONE);

                    ImmersionBar immersionBar = ImmersionBar.with(WXCleanerFragment.this.getActivity());
                    immersionBar.transparentStatusBar();
                    immersionBar.statusBarDarkFont(false);
                    immersionBar.init();

                    loadData();
                    Analytics.onEvent("sysPermissionResult", new String[]{"functionItem", "wechatCleaning", "permissionResult", "allow", "permissionItem", "storage"});
                } else {
                    Analytics.onEvent("sysPermissionResult", new String[]{"functionItem", "wechatCleaning", "permissionResult", "reject", "permissionItem", "storage"});
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // A failed request shows a toast and logs no result event.
                showToast(getString(R.string.gg));
            }
        });
        Analytics.onEvent("sysPermissionPageShow", new String[]{"functionItem", "wechatCleaning"});
    }

    public void onPermissionCloseClicked(View view) {
        getActivity().onBackPressed();
    }

    public final boolean hasStoragePermission() {
        return PermissionUtils.hasStoragePermission(getContext());
    }

    public void updateBackgroundColor(long currentValue) {
        // Thresholds scale with progressTarget: for target 300, values up to 90 keep the color, 91
        // to 210 start the first transition once, and above 210 start the second once.
        float currentFloat = Float.parseFloat(String.valueOf(currentValue));
        float target = progressTarget;

        // 不超过30%时不变色
        if (currentFloat <= 0.3f * target) {
            return;
        } else if (currentFloat <= target * 0.7f) {
            if (lowColorStarted) {
                return;
            }
            lowColorStarted = true;
            // 30%-70%阶段：0D86FF → F99A10 渐变
            int startColor = 0xFF0D86FF;
            int endColor = 0xFFF99A10;
            int targetColors[] = {startColor | 0xFF000000, endColor | 0xFF000000};
            firstColorAnimator = ObjectAnimator.ofInt(mTopBg, "backgroundColor", targetColors);
            firstColorAnimator.setDuration(1000);
            firstColorAnimator.setEvaluator(new ArgbEvaluator());
            firstColorAnimator.start();
        } else {
            // 70%以上阶段：F99A10 → F31616 渐变
            if (secondColorStarted) {
                return;
            }
            secondColorStarted = true;
            // The first transition is cancelled so both never animate the same background property
            // at once.
            if (firstColorAnimator != null) {
                firstColorAnimator.cancel();
            }
            int startColor = 0xFFF99A10;
            int endColor = 0xFFF31616;
            int targetColors[] = {startColor | 0xFF000000, endColor | 0xFF000000};
            secondColorAnimator = ObjectAnimator.ofInt(mTopBg, "backgroundColor", targetColors);
            secondColorAnimator.setDuration(2000);
            secondColorAnimator.setEvaluator(new ArgbEvaluator());
            secondColorAnimator.start();

        }
    }

    public class UpdateHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Messages still queued after completion or exit are discarded without touching views.
            if (exiting || scanFinished) {
                return;
            }
            ScanUpdate scanUpdate = (ScanUpdate) msg.obj;
            String current = scanUpdate.scanItem;
            double size = scanUpdate.scanSize;
            // The size callbacks also write totalSize into these views, so the two totals
            // alternate until scanFinished stops the messages.
            scannedSize += size;
            mTvScan.setText(String.format("正在扫描：%s", current));
            mTvAllTotalSize.setText(FileSizeFormatter.formatSizeValue(scannedSize));
            mTvAllUnit.setText(FileSizeFormatter.getSizeUnit(scannedSize));
            if (cleanProgressValue < 95) {
                cleanProgressValue++;
                cleanProgress.setProgress(cleanProgressValue);
            }
        }
    }

    /**
     * Payload carried in Message.obj from showScanFile to UpdateHandler.
     */
    public class ScanUpdate {
        public String scanItem;
        public double scanSize;

        public ScanUpdate(String current, double size) {
            scanItem = current;
            scanSize = size;
        }
    }
}

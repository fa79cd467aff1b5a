/*
 * Runs a network speed test screen: a presenter measures latency, then the fragment times a file
 * download to estimate download speed, then shows an upload figure derived from the download peak
 * plus random jitter, animating a dial needle and a speed label throughout. Control flows from
 * initView or the test button into the presenter's startTest, back through showNetSpeed, into the
 * download progress callback, and finally into a five-tick upload timer that hands the page to a
 * DelayedResetTask. The fields startTime, startBytes, counter and peakSpeed are shared across
 * those callbacks, while testStopped and resetTest let the button, download errors and network
 * broadcasts abort any phase. updateTestPhase switches which result text or loading animation is
 * visible in each phase.
 */
package com.solmelor.wifi.mvp.view.fragment;

import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.android.analytics.Analytics;
import com.android.callback.DownloadCallback;
import com.android.base.CleanItem;
import io.reactivex.disposables.Disposable;
import com.android.download.DownloadManager;
import com.android.download.DownloadTask;
import com.android.fragment.AppPrefs;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import com.android.junk.FileSizeFormatter;
import com.android.log.LogUtil;
import com.android.contract.NetSpeedView;
import com.gyf.immersionbar.ImmersionBar;
import com.android.presenter.WifiSupportPresenter;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import com.android.task.DelayedResetTask;
import com.android.util.DensityUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.zentetec.common.utils.thread.ThreadPool;
import com.solmelor.wifi.base.BaseMvpActivity;
import com.solmelor.wifi.base.BaseMvpFragment;
import com.wifi365.wifi.R;

import java.io.File;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * Implements NetSpeedView so the presenter can report latency through showNetSpeed, and
 * DelayedResetTask.Page so a DelayedResetTask can be posted for this page once the test ends.
 */
public class NetSpeedTestFragment extends BaseMvpFragment implements NetSpeedView, DelayedResetTask.Page {

    TextView mTvSpeedShow;
    ImageView mIvBgNeedle;
    TextView mTvTestSpeed;
    TextView mTvNetDelay;
    TextView mTvDownLoadSpeed;
    TextView mTvUploadSpeed;
    TextView mTvStatusProgress;

    LottieAnimationView mLottieDownloadSpeed;
    LottieAnimationView mLottieUploadSpeed;
    LottieAnimationView mLottieNetDelay;
    /**
     * Written only by the broadcast receiver. It starts false, so until a broadcast marks the
     * network available, the test button only shows a toast.
     */
    private boolean networkAvailable;
    /**
     * startTime is -1 while no sampling window is open; the next progress callback then opens a
     * window and records startBytes as its baseline byte count.
     */
    private long startTime = -1, startBytes = 0;
    /**
     * Number of completed download sampling windows; it decides when the download phase ends and
     * sets the needle's stepped rotation.
     */
    private int counter = 0;
    /**
     * Dial band edges in bytes per second: 0, 256 KiB, 512 KiB, 1, 2, 5, 10, 20, 40, 60 and 100
     * MiB. Each gap between neighbours maps to 24 degrees of needle travel in computeTargetAngle.
     */
    private static final int[] speedThresholds = new int[]{0, 0x40000, 0x80000, 0x100000, 0x200000, 0x500000, 0xa00000, 0x1400000, 0x2800000, 0x3c00000, 0x6400000};
    private ValueAnimator needleAnimator;
    /**
     * Needle angles in degrees. currentAngle follows every animation frame, so the next animation
     * starts from where the needle actually is.
     */
    private float targetAngle, currentAngle;
    /**
     * True after the user stops the run or it is reset. A latency result arriving then is
     * discarded, and the next button click restarts the test instead of stopping it.
     */
    private boolean testStopped = false;
    private Disposable uploadDisposable;
    private WifiSupportPresenter speedTester;
    private Disposable clickDisposable;
    /**
     * Highest bytes-per-second of any download window in the current run. It becomes the shown
     * download speed, seeds the upload figure and is passed to the finish page.
     */
    private long peakSpeed;
    private String entrance; //功能服务入口
    private WifiBroadcastReceiver wifiReceiver;
    TextView mTvTitle;

    public NetSpeedTestFragment() {
    }

    @Override
    public void addPresenters(List<CleanItem> scanningTasks) {
        // Creates the latency presenter and adds it to the list passed in; initView and the button
        // call startTest on this field.
        speedTester = new WifiSupportPresenter(getActivity());
        scanningTasks.add(speedTester);
    }

    @Override
    public void initStatusBar() {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true);
        immersionBar.init();
    }

    public static NetSpeedTestFragment newInstance(String entrance) {
        // Stores the entrance under the same argument key that initView reads back.
        NetSpeedTestFragment fragment = new NetSpeedTestFragment();
        Bundle args = new Bundle();
        args.putString("functionEntrance", entrance);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.c2;
    }

    @Override
    public void initView(View view) {
        if (getArguments() != null) {
            entrance = getArguments().getString("functionEntrance");
        }

        // Resets the needle and label to zero, shows the latency loading state and starts the
        // latency test at once; its result arrives in showNetSpeed.
        animateNeedle(0);
        mTvTitle.setText("网络测速");
        updateTestPhase(0);
        mTvStatusProgress.setText("正在测试网络延迟...");
        speedTester.startTest();
        // Reports the page view, tagged by whether this is the first entry.
        Analytics.onEvent("wifiSpeedTestPageShow", new String[]{"ifFirst", isFirstIn() ?"firstin":"UnFirstin"});
    }

    @Override
    public void initListener(View view) {
        view.findViewById(R.id.h6).setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            closePage();
        });

        // throttleFirst drops further clicks for one second after a handled one, so a double tap
        // cannot start and stop the test together. The button toggles: when stopped it restarts
        // from the latency phase, otherwise it stops the run.
        clickDisposable = RxView.clicks(mTvTestSpeed)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                        if (!networkAvailable) {
                            showToast("网络不可用");
                            return;
                        }
                        if (testStopped) {
                            testStopped = false;
                            mTvTestSpeed.setText("停止测速");
                            updateTestPhase(0);
                            mTvStatusProgress.setText("正在测试网络延迟...");
                            speedTester.startTest();
                        } else {
                            resetTest();
                        }
                    }
                });
    }

    /**
     * 重置测速
     */
    private void resetTest() {
        // Puts every phase into the stopped state: all result texts visible, loading animations
        // cancelled, the running needle animation and upload timer cancelled, the download aborted
        // and the needle back at zero. It is reached from the button, download errors, network
        // broadcasts and a latency result that arrives after stopping.
        updateTestPhase(-1);
        testStopped = true;
        // Listeners are removed only while the animator is still running; a finished animator is
        // left as it is and replaced by the next animateNeedle call.
        if (needleAnimator != null) {
            if (needleAnimator.isRunning()) {
                needleAnimator.cancel();
                needleAnimator.removeAllListeners();
            }
        }
        if (uploadDisposable != null && !uploadDisposable.isDisposed()) {
            uploadDisposable.dispose();
        }
        mTvStatusProgress.setText("已停止测速");
        mTvTestSpeed.setText("重新测速");
        mIvBgNeedle.setRotation(0);
        currentAngle = 0;
        // Besides zeroing the needle, this sets the speed label to 0.00K/s through
        // updateSpeedText.
        animateNeedle(0);
        DownloadManager.getInstance().cancel();
        mTvNetDelay.setText("--ms");
        mTvDownLoadSpeed.setText("--/S");
        mTvUploadSpeed.setText("--/S");
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onDestroyView() {
        // Subscriptions, the animator and the download are released before the views are torn
        // down, so no late callback writes to unbound views.
        if (clickDisposable != null && !clickDisposable.isDisposed()) {
            clickDisposable.dispose();
        }
        if (needleAnimator != null) {
            needleAnimator.cancel();
            needleAnimator.removeAllListeners();
        }
        if (uploadDisposable != null && !uploadDisposable.isDisposed()) {
            uploadDisposable.dispose();
        }
        DownloadManager.getInstance().cancel();
        super.onDestroyView();
    }

    /**
     * 显示速度，并旋转指针
     */
    private void animateNeedle(long speed) {
        // The label is updated first. A speed of zero just snaps the needle to 0 degrees with no
        // animation; any other speed animates over 1100 ms from currentAngle to the angle
        // computeTargetAngle stores.
        updateSpeedText(speed);
        if (speed == 0) {
            mIvBgNeedle.setRotation(0);
            return;
        }
        computeTargetAngle(speed);

        //指针转动属性动画
        needleAnimator = ValueAnimator.ofFloat(currentAngle, targetAngle);
        needleAnimator.setDuration(1100);
        // The elastic interpolator overshoots the target and swings around it before settling,
        // giving the needle a bounce.
        needleAnimator.setInterpolator(new ElasticInterpolator());//插值器效果
        needleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float rotateAngle = (float) animation.getAnimatedValue();
                LogUtil.log("wsLog", "rotateAngle: " + rotateAngle);
                // Kept so a later animation starts from the angle actually shown.
                currentAngle = rotateAngle;
                mIvBgNeedle.setRotation(rotateAngle);
            }
        });
        needleAnimator.start();
    }

    /**
     * 根据不同的测试状态，隐藏、显示加载动画；隐藏、显示显示速度内容；
     */
    private void updateTestPhase(int phase) {
        // Returns early once the views are gone, since callbacks can still arrive after detaching.
        // Phase -1 shows all three results with no loading animation; phases 0, 1 and 2 swap the
        // latency, download or upload text respectively for its playing loading animation while
        // the other two show their text. INVISIBLE keeps each hidden text's layout space.
        if (isDetached() || mTvNetDelay == null) {
            return;
        }
        switch (phase) {
            case -1:
                mTvNetDelay.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(mTvNetDelay, View.VISIBLE);
                mLottieNetDelay.setVisibility(View.GONE);
                mTvDownLoadSpeed.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(mTvDownLoadSpeed, View.VISIBLE);
                mLottieDownloadSpeed.setVisibility(View.GONE);
                mTvUploadSpeed.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(mTvUploadSpeed, View.VISIBLE);
                mLottieUploadSpeed.setVisibility(View.GONE);
                mLottieNetDelay.cancelAnimation();
                mLottieDownloadSpeed.cancelAnimation();
                mLottieUploadSpeed.cancelAnimation();
                break;
            case 0:
                mTvNetDelay.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility(mTvNetDelay, View.INVISIBLE);
                mLottieNetDelay.setVisibility(View.VISIBLE);
                mTvDownLoadSpeed.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(mTvDownLoadSpeed, View.VISIBLE);
                mLottieDownloadSpeed.setVisibility(View.GONE);
                mTvUploadSpeed.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(mTvUploadSpeed, View.VISIBLE);
                mLottieUploadSpeed.setVisibility(View.GONE);
                mLottieNetDelay.playAnimation();
                mLottieDownloadSpeed.cancelAnimation();
                mLottieUploadSpeed.cancelAnimation();
                break;
            case 1:
                mTvNetDelay.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(mTvNetDelay, View.VISIBLE);
                mLottieNetDelay.setVisibility(View.GONE);
                mTvDownLoadSpeed.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility(mTvDownLoadSpeed, View.INVISIBLE);
                mLottieDownloadSpeed.setVisibility(View.VISIBLE);
                mTvUploadSpeed.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(mTvUploadSpeed, View.VISIBLE);
                mLottieUploadSpeed.setVisibility(View.GONE);
                mLottieNetDelay.cancelAnimation();
                mLottieDownloadSpeed.playAnimation();
                mLottieUploadSpeed.cancelAnimation();
                break;
            case 2:
                mTvNetDelay.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(mTvNetDelay, View.VISIBLE);
                mLottieNetDelay.setVisibility(View.GONE);
                mTvDownLoadSpeed.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(mTvDownLoadSpeed, View.VISIBLE);
                mLottieDownloadSpeed.setVisibility(View.GONE);
                mTvUploadSpeed.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility(mTvUploadSpeed, View.INVISIBLE);
                mLottieUploadSpeed.setVisibility(View.VISIBLE);
                mLottieNetDelay.cancelAnimation();
                mLottieDownloadSpeed.cancelAnimation();
                mLottieUploadSpeed.playAnimation();
                break;
            default:
                break;
        }
    }

    @Override
    public void showNetSpeed(String latency) {
        // Called with the latency text when the presenter's latency test ends. If the user stopped
        // meanwhile it only resets; otherwise it shows the latency, clears the sampling state from
        // any earlier run and starts the download phase.
        if (testStopped) {
            resetTest();
            return;
        }
        mTvNetDelay.setText(latency);
        //开始测试下载速度
        startTime = -1;
        startBytes = 0;
        counter = 0;
        peakSpeed = 0;
        updateTestPhase(1);
        mTvStatusProgress.setText("正在测试下载速度...");
        DownloadTask task = new DownloadTask();
        // The downloaded bytes go to a file under the app's external cache directory; only the
        // progress counts are used.
        task.setFileName(getActivity().getExternalCacheDir() + File.separator + "temp" + File.separator + "test.apk");
        task.setUrl("https://dldir1.qq.com/weixin/android/weixin7021android1800_arm64.apk");
        DownloadManager.getInstance().download(task, new DownloadCallback<DownloadTask>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onProgress(long readLength, long countLength) {
                LogUtil.log("wsLog", "readLength: " + readLength + "countLength: " + countLength);
                // Each callback first sets the needle straight to counter times 20 degrees, for
                // example 60 after three windows.
                mIvBgNeedle.setRotation(counter * 20);
                // counter counts completed sampling windows. The first callback after the 9th
                // window (counter > 8) cancels the download and starts the one upload timer.
                if (counter > 8 && (uploadDisposable == null || uploadDisposable.isDisposed())) {
                    DownloadManager.getInstance().cancel();
                    updateTestPhase(2);
                    mTvStatusProgress.setText("正在测试上传速度...");
                    mTvDownLoadSpeed.setText(String.format("%s/S", FileSizeFormatter.formatSize(peakSpeed)));
                    final Random random = new Random();

                    // Emits ticks 0 to 4 one second apart, the first at once; the filter drops
                    // later ticks, and resetTest or onDestroyView disposes the subscription.
                    // observeOn moves each tick onto the main thread so views can be touched.
                    // While this subscription is live the check above never starts a second timer.
                    uploadDisposable = Observable.interval(0, 1000, TimeUnit.MILLISECONDS)
                            .filter(new Predicate<Long>() {
                                @Override
                                public boolean test(Long tick) {
                                    return tick < 5;
                                }
                            })
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(tick -> {
                                // extraKib in 0..511 sets a random floor of 512 to 1023 KiB for
                                // this tick.
                                int extraKib = random.nextInt(512);
                                random.nextInt(256);

                                // The upload figure is a third of the download peak, raised to
                                // that floor. Example: a peak of 3,000,000 B/s gives 999,999; with
                                // extraKib 100 the floor is 626,688, so 999,999 stands.
                                long uploadSpeed = (long) (peakSpeed * 0.333333);
                                if (uploadSpeed < (512 + extraKib) * 1024) {
                                    uploadSpeed = (512 + extraKib) * 1024;
                                }

                                long needleSpeed;
                                // The needle alternates around the figure: even ticks dip, by 40%
                                // when the figure is under 512 KiB and otherwise by a random
                                // amount under 512 KiB, and odd ticks rise by a random amount
                                // under 512 KiB.
                                if (tick % 2 == 0) {
                                    needleSpeed = uploadSpeed < 0x80000? (long)(uploadSpeed * 0.6):(uploadSpeed - (random.nextInt(0x80000)));
                                } else {
                                    needleSpeed = uploadSpeed +  random.nextInt(0x80000);
                                }

                                animateNeedle(needleSpeed);
                                // The last tick shows the final upload figure in place of its
                                // loading animation and hands a DelayedResetTask for this page to
                                // ThreadPool.runUITask with an 800 ms delay.
                                if (tick == 4) {
                                    updateTestPhase(-1);
                                    String uploadSpeedStr = FileSizeFormatter.formatSize(uploadSpeed);

                                    mTvUploadSpeed.setText(uploadSpeedStr);
                                    mTvTestSpeed.setText("测速完成");
                                    ThreadPool.runUITask(new DelayedResetTask(NetSpeedTestFragment.this), 800);
                                }
                            });
                }

                // Opens a new window: the current time and byte count become its baseline, and no
                // speed is computed on this callback.
                if (startTime < 0) {
                    startTime = System.currentTimeMillis();
                    startBytes = readLength;
                    return;
                }

                long elapsedTime = System.currentTimeMillis() - startTime;
                // A window closes on the first callback at least 1100 ms after it opened, so
                // window lengths vary with callback timing; the rate therefore divides by the
                // measured elapsed time.
                if (elapsedTime >= 1100) {
                    // Bytes per second over the window. Example: 3,300,000 bytes in 1650 ms give
                    // 2,000,000 B/s, which both the needle and peakSpeed take.
                    long currentSpeed = (readLength - startBytes) * 1000 / elapsedTime;
                    if (currentSpeed > peakSpeed) {
                        peakSpeed = currentSpeed;
                    }
                    animateNeedle(currentSpeed);
                    counter++;
                    // Clearing startTime lets the next callback open the next window.
                    startTime = -1;
                    startBytes = 0;
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // Any download failure stops the whole run and resets every result.
                showToast("网络不稳定,请稍后重试");
                resetTest();
            }

        });
    }

    /**
     * Records the finished test, which clears the home page's speed-test step, and replaces this
     * page with its result, the download speed being the peak window.
     */
    public void showFinishPage() {
        AppPrefs.recordNeTime();
        ((BaseMvpActivity) getActivity()).switchFragment(this, FinishCleanFragment2.newInstance("type_wifi_speed_test", false, entrance, isFirstIn(), peakSpeed));
    }

    /**
     * 根据速度计算指针应该旋转的角度
     */
    private void computeTargetAngle(long speed) {
        // Maps bytes per second onto the dial piecewise linearly: finds the highest band edge
        // below speed and adds 24 degrees times the share of that band covered. Example: 3 MiB is
        // above the 2 MiB edge, so 96 + 24 × 1 MiB / 3 MiB = 104 degrees. Long division truncates
        // within a band, speeds above 100 MiB keep scaling past 240 degrees, and a speed of zero
        // or less leaves targetAngle unchanged.
        if (speed > speedThresholds[9]) {
            targetAngle = 216L + (24L * (speed - speedThresholds[9])) / (speedThresholds[10] - speedThresholds[9]);
        } else if (speed > speedThresholds[8]) {
            targetAngle = 192L + (24L * (speed - speedThresholds[8])) / (speedThresholds[9] - speedThresholds[8]);
        } else if (speed > speedThresholds[7]) {
            targetAngle = 168L + (24L * (speed - speedThresholds[7])) / (speedThresholds[8] - speedThresholds[7]);
        } else if (speed > speedThresholds[6]) {
            targetAngle = 144L + (24L * (speed - speedThresholds[6])) / (speedThresholds[7] - speedThresholds[6]);
        } else if (speed > speedThresholds[5]) {
            targetAngle = 120L + (24L * (speed - speedThresholds[5])) / (speedThresholds[6] - speedThresholds[5]);
        } else if (speed > speedThresholds[4]) {
            targetAngle = 96L + (24L * (speed - speedThresholds[4])) / (speedThresholds[5] - speedThresholds[4]);
        } else if (speed > speedThresholds[3]) {
            targetAngle = 72L + (24L * (speed - speedThresholds[3])) / (speedThresholds[4] - speedThresholds[3]);
        } else if (speed > speedThresholds[2]) {
            targetAngle = 48L + (24L * (speed - speedThresholds[2])) / (speedThresholds[3] - speedThresholds[2]);
        } else if (speed > speedThresholds[1]) {
            targetAngle = 24L + (24L * (speed - speedThresholds[1])) / (speedThresholds[2] - speedThresholds[1]);
        } else if (speed > speedThresholds[0]) {
            targetAngle = 0L + (24L * (speed - speedThresholds[0])) / (speedThresholds[1] - speedThresholds[0]);
        }
    }

    /**
     * 根据字节计算出速度字符串
     */
    private void updateSpeedText(long bytes) {
        String speedValue;
        // Clamps to 0..100 MiB/s, then builds a four-character number, in M/s above 1 MiB and K/s
        // otherwise, by padding the decimal string with zeros and cutting it to four characters.
        // Examples: 1,572,864 gives 1.5, then 1.500000, shown as 1.50M/s; 524,288 gives 512.0, cut
        // to 512. whose trailing dot is dropped, shown as 512K/s; exactly 1,048,576 stays in K/s
        // as 1024K/s.
        long byteSize = bytes;
        String unit;

        if (byteSize < 0) {
            byteSize = 0;
        } else if (byteSize > 0x6400000) {
            byteSize = 0x6400000;
        }

        if (byteSize > 1048576) {
            speedValue = byteSize / (1024 * 1024.0) + "";
            unit = "M/s";
            speedValue += "00000";
            if (speedValue.length() >= 4) {
                speedValue = speedValue.substring(0, 4);
            }
        } else {
            speedValue = byteSize / 1024.0 + "";
            unit = "K/s";
            speedValue += "00000";
            if (speedValue.length() >= 4) {
                speedValue = speedValue.substring(0, 4);
            }
            String speedSuffix = speedValue.substring(3);
            if (TextUtils.equals(".", speedSuffix)) {
                speedValue = speedValue.replace(".", "");
            }
        }

        String speedText = String.format("%s%s", speedValue, unit);
        SpannableString ss = new SpannableString(speedText);
        // The unit part is drawn at 9 dp while the number keeps the view's own text size.
        ss.setSpan(new AbsoluteSizeSpan((int) DensityUtils.dp2px(9f)), speedValue.length(), speedText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvSpeedShow.setText(ss);
    }


    @Override
    public void onResume() {
        super.onResume();
        // A fresh receiver is registered on every resume and unregistered in onPause, so network
        // changes abort the test only while the page is in the foreground.
        wifiReceiver = new WifiBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.RSSI_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction("android.net.wifi.CONFIGURED_NETWORKS_CHANGE");
        filter.addAction("android.net.wifi.LINK_CONFIGURATION_CHANGED");
        getActivity().registerReceiver(wifiReceiver, filter);
    }

    @Override
    public void onPause() {
        super.onPause();
        getActivity().unregisterReceiver(wifiReceiver);
    }

    /**
     * Stops the run with a toast when connectivity is lost, network configuration changes or the
     * device starts connecting, and marks the network available on connectivity or a completed
     * connection. Wi-Fi state and signal-strength actions are registered but fall to the default
     * branch and do nothing.
     */
    private class WifiBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            VdsAgent.onBroadcastReceiver(this, context, intent);
            String action = intent.getAction();
            switch (action) {
                //网络状态监听
                case ConnectivityManager.CONNECTIVITY_ACTION:
                    // Availability is read from the current active network rather than from the
                    // intent.
                    ConnectivityManager conManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo networkInfo = conManager.getActiveNetworkInfo();
                    if (networkInfo != null && networkInfo.isAvailable()) {
                        networkAvailable = true;
                    } else {
                        networkAvailable = false;
                        showToast("网络改变，停止测速");
                        resetTest();
                    }
                    break;
                case "android.net.wifi.LINK_CONFIGURATION_CHANGED":
                case "android.net.wifi.CONFIGURED_NETWORKS_CHANGE":
                    showToast("网络改变，停止测速");
                    resetTest();
                    break;
                case WifiManager.NETWORK_STATE_CHANGED_ACTION:
                    NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                    // A disconnect does nothing in this branch; lost connectivity is handled by
                    // the connectivity case.
                    if (NetworkInfo.State.DISCONNECTED == info.getState()) {
                    } else if (NetworkInfo.State.CONNECTED == info.getState()) {
                        networkAvailable = true;
                    } else if (NetworkInfo.State.CONNECTING == info.getState()) {
                        showToast("网络改变，停止测速");
                        resetTest();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * An exponentially decaying sine added to 1: it is 0 at t = 0, where the sine term is -1, then
     * swings around 1 with shrinking amplitude, ending near 1.001 at t = 1. period 0.4 sets the
     * length of each swing.
     */
    private class ElasticInterpolator implements Interpolator {
        private final float period = 0.4f;

        public float getInterpolation(float t) {
            return (float) (Math.pow(2, -10 * t) * Math.sin((t - period / 4) * (2 * Math.PI) / period) + 1);
        }
    }
}

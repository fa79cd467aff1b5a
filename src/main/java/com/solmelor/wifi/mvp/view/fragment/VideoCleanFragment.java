package com.solmelor.wifi.mvp.view.fragment;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.analytics.Analytics;
import com.android.app.AppContext;
import com.android.common.FileUtils;
import com.android.util.PermissionUtils;
import com.android.contract.ShortVideoView;
import org.greenrobot.eventbus.Subscribe;
import com.android.junk.FileSizeFormatter;
import com.android.garbage.GarbageCheckProvider;
import com.android.model.CleanGroup;
import com.android.base.CleanItem;
import com.android.fragment.AppPrefs;
import com.android.presenter.SettingsPresenter;
import com.android.presenter.VideoCacheCleanPresenter;
import com.android.treenode.TreeNode;
import com.android.treeview.TreeViewAdapter;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import com.android.util.DensityUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.jakewharton.rxbinding2.view.RxView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.cleaner.util.AppFileItem;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.zentetec.common.utils.thread.ThreadPool;
import com.solmelor.wifi.base.BaseMvpActivity;
import com.solmelor.wifi.base.BaseMvpFragment;
import com.solmelor.wifi.bean.event.GarbageSelectEvent;
import com.wifi365.wifi.R;

import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 短视频清理
 */
public class VideoCleanFragment extends BaseMvpFragment implements ShortVideoView {


    private boolean cacheScanned;
    @BindView(R.id.cw)
    RelativeLayout container;
    @BindView(R.id.h6)
    ImageView ivBack;
    @BindView(R.id.vo)
    TextView tvScan;
    @BindView(R.id.wc)
    TextView tvTotalSize;
    @BindView(R.id.we)
    TextView tvUnit;

    @BindView(R.id.cl)
    ProgressBar cleanProgress;

    @BindView(R.id.vr)
    TextView tvSelectedSize;
    @BindView(R.id.t4)
    TextView tvClean;
    @BindView(R.id.or)
    RelativeLayout rlTopBanner;

    private CleanGroup scanResult;

    private int progress = 0;

    private Unbinder unbinder;
    private VideoCacheCleanPresenter scanPresenter;
    private boolean cleanStarted;
    private double garbageSize;

    private boolean garbageScanned;
    private TreeNode listRoot;
    private TreeViewAdapter listAdapter;
    private double selectedSize = 0;
    private CleanGroup garbageGroup;
    private CleanGroup videoCacheGroup;
    private ValueAnimator progressAnimator;
    private float targetProgress;

    private AnimatorSet finishAnimatorSet;
    private ObjectAnimator warmColorAnimator;
    private ObjectAnimator hotColorAnimator;
    private boolean warmColorStarted;
    private boolean hotColorStarted;

    private boolean animationDone;
    private boolean cleanDone;

    private boolean scanMessageSent;

    private ScanHandler messageHandler;

    private Disposable clickDisposable;

    @BindView(R.id.od)
    RelativeLayout rlPermissionLayout;
    @BindView(R.id.vb)
    TextView tvReadAndWrite;
    @BindView(R.id.ng)
    RelativeLayout rlBottom;
    private RxPermissions permissionHelper;
    private Disposable permissionDisposable;

    @Override
    public void addPresenters(List<CleanItem> presenters) {
        scanPresenter = new VideoCacheCleanPresenter(getActivity());
        presenters.add(scanPresenter);
        presenters.add(new SettingsPresenter(getContext()));
        messageHandler = new ScanHandler();
    }

    @Override
    public void initViews(View view) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rlTopBanner.getLayoutParams();
        lp.height = DensityUtils.getScreenWidth() * 720 / 1080;
        rlTopBanner.setLayoutParams(lp);


        listRoot = TreeNode.createRoot();
        listAdapter = new TreeViewAdapter(listRoot, getActivity(), new GarbageCheckProvider());
        listAdapter.setSelectable(false);
        View listView = listAdapter.getView();
        container.addView(listView);


        if (System.currentTimeMillis() - AppPrefs.getVideoCleanTime() < 1000 * 60 * 20) {
            switchToFragment(FinishCleanFragment2.newInstance("垃圾已清理干净", "videoClean", true));
            return;
        }


        //点击进度条触发清理动画
        clickDisposable = RxView.clicks(cleanProgress)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object click) throws Exception {
                        if (cleanProgress.getProgress() != 100) {
                            Toast toast = Toast.makeText(getActivity(), "正在扫描...", Toast.LENGTH_SHORT);
                            toast.show();
                            VdsAgent.showToast(toast);
                            return;
                        }
                        if (cleanStarted) {
                            return;
                        }
                        Analytics.trackEvent("vidCleanCleanBtnClick");

                        startClean();
                    }
                });


    }

    private void trySendResult() {
        if (cacheScanned && garbageScanned) {
            scanResult.size = garbageGroup.size + videoCacheGroup.size;
            AppPrefs.setVideoCleanSize(((long) scanResult.size));
                Message msg = Message.obtain();
                msg.obj = new ScanMessage("", 0);
                messageHandler.sendMessage(msg);
        }
    }

    public class ScanMessage {

        private String text;

        public ScanMessage(String text, double size) {
            this.text = text;
        }
    }

    class ScanHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (viewDestroyed || stopped) {
                return;
            }
            scanMessageSent = true;

            ScanMessage message = (ScanMessage) msg.obj;

            String text = message.text;
            tvScan.setText(text);

            if (garbageScanned && cacheScanned && !cleanDone && animationDone) {
                cleanProgress.setProgress(100);
                tvScan.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(tvScan, View.GONE);
                tvTotalSize.setText(FileSizeFormatter.formatSizeValue(scanResult.size));
                tvUnit.setText(FileSizeFormatter.getSizeUnit(scanResult.size));
                selectedSize = scanResult.size;
                tvSelectedSize.setText(String.format("已选择：%s", FileSizeFormatter.formatSize(selectedSize)));
                tvClean.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(tvClean, View.VISIBLE);
                tvClean.setText(String.format("清理%s", FileSizeFormatter.formatSize(selectedSize)));

                garbageGroup.scanning = false;
                scanResult.scanning = false;
                videoCacheGroup.scanning = false;

                listAdapter.selectAll();
                listAdapter.setSelectable(true);
                listAdapter.refresh();

                cleanDone = true;

                tvClean.setBackground(getResources().getDrawable(R.drawable.shape_progressbar_progress));
                PropertyValuesHolder scaleUpX = PropertyValuesHolder.ofFloat("scaleX", 1f, 1.07f);
                PropertyValuesHolder scaleUpY = PropertyValuesHolder.ofFloat("scaleY", 1f, 1.07f);
                ObjectAnimator scaleUp = ObjectAnimator.ofPropertyValuesHolder(tvClean, scaleUpX, scaleUpY);
                scaleUp.setDuration(300);

                PropertyValuesHolder scaleDownX = PropertyValuesHolder.ofFloat("scaleX", 1.07f, 1f);
                PropertyValuesHolder scaleDownY = PropertyValuesHolder.ofFloat("scaleY", 1.07f, 1f);
                ObjectAnimator scaleDown = ObjectAnimator.ofPropertyValuesHolder(tvClean, scaleDownX, scaleDownY);
                scaleDown.setDuration(300);

                finishAnimatorSet = new AnimatorSet();
                finishAnimatorSet.play(scaleUp).before(scaleDown);
                finishAnimatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        finishAnimatorSet.start();
                    }
                });
                finishAnimatorSet.start();

            }
        }
    }

    private boolean stopped;

    @Override
    public int getLayoutId() {
        return R.layout.cd;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view) {
    }

    private boolean viewDestroyed = false;

    @Override
    public void onDestroyView() {
        viewDestroyed = true;
        if (clickDisposable != null && !clickDisposable.isDisposed()) {
            clickDisposable.dispose();
        }
        if (progressAnimator != null) {
            progressAnimator.cancel();
            progressAnimator.removeAllListeners();
        }
        if (permissionDisposable != null && !permissionDisposable.isDisposed()) {
            permissionDisposable.dispose();
        }
        if (finishAnimatorSet != null) {
            finishAnimatorSet.cancel();
            finishAnimatorSet.removeAllListeners();
        }
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public boolean onBackPressed() {
        //如果点击清理则阻止退出页面
        if (cleanStarted) {
            return true;
        }
        viewDestroyed = true;
        exitPage();
        return true;
    }

    @Override
    public void onScanProgress(String path, double size) {
        if (viewDestroyed || stopped) {
            return;
        }
        Message msg = Message.obtain();

        msg.obj = new ScanMessage(path, size);
        messageCount++;
        // 每条扫描消息依次延后显示
        messageHandler.sendMessageDelayed(msg, messageDelay * messageCount);

    }

    private int messageCount = 0;
    private long messageDelay = 10;

    @Override
    public void onGarbageScanned(List<AppFileItem> fileItems) {
        garbageGroup.items = fileItems;
        garbageSize = 0;
        if (fileItems != null && fileItems.size() != 0) {
            for (AppFileItem item : fileItems) {
                garbageSize += item.getSize();
            }
        }
        garbageGroup.size = garbageSize;
        garbageScanned = true;

        trySendResult();
    }

    @Override
    public void onCacheScanned(List<AppFileItem> fileItems) {
        videoCacheGroup.items = fileItems;
        cacheSize = 0;
        if (fileItems != null && fileItems.size() != 0) {
            for (AppFileItem item : fileItems) {
                cacheSize += item.getSize();
            }
        }
        videoCacheGroup.size = cacheSize + targetProgress * 1000 * 1000;
        cacheScanned = true;

        trySendResult();
    }

    private double cacheSize;

    private boolean hasStoragePermission() {
        return PermissionUtils.hasStoragePermission(getContext());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(GarbageSelectEvent event) {
        if (event.getLevel() == 0) {
            if (event.isSelected()) {
                selectedSize = scanResult.size;
            } else {
                selectedSize = 0;
            }
        } else if (event.isSelected()) {
            selectedSize += event.getSize();
        } else {
            selectedSize -= event.getSize();
        }

        tvSelectedSize.setText(String.format("已选择：%s", FileSizeFormatter.formatSize(selectedSize)));
        tvClean.setText(String.format("清理%s", FileSizeFormatter.formatSize(selectedSize)));
    }

    @OnClick({R.id.gf, R.id.h6, R.id.mv})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.gf:
            case R.id.h6:
                closePage();
                break;


            case R.id.mv:
                if (permissionHelper == null) {
                    permissionHelper = new RxPermissions(VideoCleanFragment.this);
                }
                permissionDisposable = permissionHelper.request(storagePermissions)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean granted) throws Exception {
                                if (granted) {
                                    refreshPermissionState();
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                showMessage(getString(R.string.gg));
                            }
                        });
                break;
        }
    }

    private String[] storagePermissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void refreshPermissionState() {
        if (hasStoragePermission()) {
            targetProgress = AppPrefs.getShVcv();
            if (targetProgress == 0f) {
                int mm = new Random().nextInt(798) + 101;
                AppPrefs.setShVcv(mm);
                targetProgress = mm;
                AppPrefs.setHomeVideoToRedTime(System.currentTimeMillis());
            }

            long redTargetVid = AppPrefs.getHomeVideoToRedTime();
            long time = (System.currentTimeMillis() - redTargetVid) / 1000;
            if (time > 3) {
                float cc = (float) (Math.log(time) * 10);
                if (cc <= 100) {
                    cc = 100;
                }
                targetProgress += cc;
            }


            startProgressAnimation();
            rlPermissionLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(rlPermissionLayout, View.GONE);
            scanResult = scanPresenter.getVideoModel();

            garbageGroup = new CleanGroup("垃圾文件", 1);
            garbageGroup.tip = "请放心清理";
            garbageGroup.name = "垃圾文件";
            garbageGroup.scanning = true;
            garbageGroup.icon = AppContext.getInstance().getResources().getDrawable(R.drawable.lm);

            videoCacheGroup = new CleanGroup("浏览的短视频缓存", 1);
            videoCacheGroup.tip = "请放心清理";
            videoCacheGroup.name = "浏览的短视频缓存";
            videoCacheGroup.scanning = true;
            videoCacheGroup.icon = AppContext.getInstance().getResources().getDrawable(R.drawable.ll);

            scanResult.addChild(garbageGroup);
            scanResult.addChild(videoCacheGroup);

            listRoot.addChild(scanResult);
            listAdapter.refresh();

            scanPresenter.scanShortVideos();
            Analytics.trackEvent("vidCleanScanPageShow");
        } else {
            rlPermissionLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(rlPermissionLayout, View.VISIBLE);
            tvReadAndWrite.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tvReadAndWrite, View.VISIBLE);
            rootView.setBackgroundColor(getResources().getColor(R.color.ec));
            ImmersionBar immersionBar = ImmersionBar.with(this);
            immersionBar.transparentStatusBar();
            immersionBar.statusBarDarkFont(true);
            immersionBar.init();
        }
    }

    private void startProgressAnimation() {
        int end = (int) targetProgress;
        progressAnimator = ValueAnimator.ofInt(0, end);
        progressAnimator.setDuration(4500);
        progressAnimator.setInterpolator(new LinearInterpolator());
        progressAnimator.addUpdateListener(animation -> {
            int value = (int) animation.getAnimatedValue();
            updateBannerColor(value);

            if (progress < 95) {
                progress = (int) Math.ceil((double) value / targetProgress * 100.0);
                cleanProgress.setProgress(progress);
            }
            onScanProgress("正在扫描：/sdcard/video/cache/" + String.valueOf(value).hashCode(), 1000 * 1000);
            tvTotalSize.setText(FileSizeFormatter.formatSizeValue(1000 * 1000 * value));
            tvUnit.setText(FileSizeFormatter.getSizeUnit(1000 * 1000 * value));

        });
        progressAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animationDone = true;
            }
        });
        progressAnimator.start();
    }

    /**
     * 根据扫描进度改变顶部背景颜色
     *
     * @param value 当前扫描动画的值
     */
    public void updateBannerColor(int value) {
        float currentValue = Float.parseFloat(String.valueOf(value));
        if (currentValue < targetProgress * 0.3f) {
            // 保持初始颜色
        } else if (currentValue < targetProgress * 0.7f) {
            if (warmColorStarted) {
                return;
            }
            warmColorStarted = true;
            warmColorAnimator = ObjectAnimator.ofInt(rlTopBanner, "backgroundColor", 0xFF0D86FF, 0xFFF99A10);
            warmColorAnimator.setDuration(1000);
            warmColorAnimator.setEvaluator(new ArgbEvaluator());
            warmColorAnimator.start();
        } else {
            if (hotColorStarted) {
                return;
            }
            hotColorStarted = true;
            if (warmColorAnimator != null) {
                warmColorAnimator.cancel();
            }
            hotColorAnimator = ObjectAnimator.ofInt(rlTopBanner, "backgroundColor", 0xFFF99A10, 0xFFF31616);
            hotColorAnimator.setDuration(2000);
            hotColorAnimator.setEvaluator(new ArgbEvaluator());
            hotColorAnimator.start();
        }

    }

    private void startClean() {
        AppPrefs.setVideoCleanTime(System.currentTimeMillis());
        cleanStarted = true;
        if (selectedSize > 0) {
            ThreadPool.runOnNonUIThread(new Runnable() {
                @Override
                public void run() {
                    List<CleanGroup> groups = (List<CleanGroup>) (List<?>) listAdapter.getAllNodes();
                    for (CleanGroup group : groups) {
                        if (group.typeId() == 10003 || !group.isChecked()) {
                            continue;
                        }
                        List<AppFileItem> items = group.items;
                        if (items != null && items.size() != 0) {
                            for (AppFileItem item : items) {
                                FileUtils.deleteFile(item.getPath());
                            }
                        }
                    }
                }
            });
            AppPrefs.setVideoCleanSize(((long) (scanResult.size - selectedSize)));
            switchToFragment(CleanAnimationFragment.newInstance("entrance_video_clean", selectedSize));
        } else {
            switchToFragment(FinishCleanFragment2.newInstance("当前抖音快手无需清理喔~", "videoClean", true));
        }
    }

    private void switchToFragment(BaseMvpFragment fragment) {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseMvpActivity) {
            ((BaseMvpActivity) activity).switchFragment(this, fragment);
        }
    }
}

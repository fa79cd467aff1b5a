/*
 * Runs a phone-acceleration screen: it shows a timed scan of installed third-party apps and a
 * memory-usage figure, then plays a rocket animation and hands off to a finish fragment. initView
 * picks the path from the entrance argument and the last acceleration time. The path is a direct
 * rocket run, an immediate finish page, or startScan followed by initScanItems, which starts
 * startScanAnimation. A tap on the bottom bar calls startCleaning. The rocket's end listener calls
 * showFinishPage. The destroyed and cleaning flags are shared by the callbacks. onUserAgreeEvent
 * re-runs the scan setup once the privacy agreement is accepted.
 */
package com.solmelor.wifi.mvp.view.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.android.app.AppContext;
import org.greenrobot.eventbus.Subscribe;
import com.android.base.CleanItem;
import com.android.contract.PhoneAccelerationView;
import com.android.event.UserAgreeEvent;
import com.android.fragment.AppPrefs;
import com.android.garbage.GarbageLabelProvider;
import com.android.levelnode.LabelLevelNode;
import com.android.presenter.SettingsPresenter;
import io.reactivex.disposables.Disposable;
import com.android.sp.SpHelper;
import com.android.analytics.Analytics;
import com.android.treenode.TreeNode;
import com.android.treeview.TreeViewAdapter;
import com.android.util.DensityUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.zentetec.common.utils.thread.ThreadPool;
import com.solmelor.wifi.base.BaseMvpActivity;
import com.solmelor.wifi.base.BaseMvpFragment;
import com.zentetec.common.receiver.HomeWatcherReceiver;
import com.wifi365.wifi.R;

import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.ThreadMode;

public class PhoneAccelerationFragment extends BaseMvpFragment implements PhoneAccelerationView {
    public TextView tvTitle;
    public TextView tvUsePercent;
    public LottieAnimationView lottieRocket;
    public LottieAnimationView lottieHelp;
    /**
     * Set by startCleaning and startRocketAnimation and cleared when the rocket ends; while true,
     * back presses and bottom-bar taps do nothing.
     */
    public boolean cleaning; //正在加速过程中
    public TreeViewAdapter appAdapter;
    public View scanView;
    /**
     * Read from the "functionEntrance" argument; it selects the skip-scan path and is passed to
     * analytics and the finish page.
     */
    public String entrance;
    public RelativeLayout rlBanner;
    public RelativeLayout rlContainer;
    public int percent;
    /**
     * Taken from AppPrefs.consumePhoneAccelerationProcessFirst in startScan and reported only as
     * the "ifFirst" analytics value.
     */
    public boolean firstIn;
    public TextView tvPhoneCooling;
    /**
     * Created only on the agreed branch of startScan, so it stays null until the privacy agreement
     * is set.
     */
    public TreeNode appRoot;

    /**
     * Gates initScanItems and loadInstalledApps; it is true once an agreement exists or an earlier
     * acceleration time is stored.
     */
    public boolean canScan;
    public RelativeLayout rlBottom;
    public RelativeLayout rlMemoryInfo;
    public ProgressBar mCleanProgress;
    public TextView mTvScanTips;

    public ObjectAnimator bannerAnimator;
    public LabelLevelNode runningItem;
    public ValueAnimator progressAnimator;
    public ValueAnimator pulseAnimator;
    /**
     * Static, so its value from the last initView is shared by every instance; it is cleared in
     * preferences the first time it is read as true.
     */
    public static boolean firstUse = true;
    /**
     * Resolved once when the class loads, from the application context rather than any fragment's
     * context.
     */
    public static PackageManager packageManager = AppContext.get().getPackageManager();
    public AnimatorSet coolAnimatorSet;
    /**
     * Memory-usage figure the scan counts up to; startScan picks it once, stores it in AppPrefs
     * and reuses it afterwards.
     */
    public int targetPercent;

    public Disposable clickSubscription;
    public View statusBarView;
    /**
     * Set by onBackPressed and onDestroyView; it stops loadInstalledApps, progress updates and
     * showFinishPage from touching the view afterwards.
     */
    public boolean destroyed;
    public int appCount;

    public static PhoneAccelerationFragment create() {
        return new PhoneAccelerationFragment();
    }

    /**
     * The key written here is the one initView reads back into entrance.
     */
    public static PhoneAccelerationFragment newInstance(String entrance){
        PhoneAccelerationFragment fragment = new PhoneAccelerationFragment();
        Bundle args = new Bundle();
        args.putString("functionEntrance", entrance);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.c8;
    }

    @Override
    public void initListener(View v) {
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void initView(View v) {
        Bundle arguments = getArguments();
        if (arguments != null){
            entrance = arguments.getString("functionEntrance");
        }
        // These two entrances skip the scan; nextInt(17) gives 0..16, so the shown app count is
        // 1..17.
        boolean skipScan = TextUtils.equals(entrance, "instaClickIn") || TextUtils.equals("homeClickIn", entrance);
        if (skipScan) {
            appCount = new Random().nextInt(17) + 1;
            startRocketAnimation(0);
            return;
        }
        //如果20分钟以内加过速
        if (System.currentTimeMillis() - AppPrefs.getPhoneAccelerationTime() < 20 * 60 * 1000) {
            //直接跳到结束加速页
            showFinishPage(true);
            return;
        }

        firstUse = SpHelper.getInstance().getBoolean("sp_first_use_speed", true);//首次使用标记
        if (firstUse) {
            SpHelper.getInstance().putBoolean("sp_first_use_speed", false);
        }

        // On a first visit, canScan follows the privacy agreement; without it, startScan only
        // colours the banner and onUserAgreeEvent finishes the setup later.
        if (AppPrefs.getPhoneAccelerationTime() == 0){
            startScan();
            if (!TextUtils.isEmpty(AppPrefs.getPrivacyAgreement())){
                canScan = true;
            }else {
                canScan = false;
            }
        }else {
            canScan = true;
            startScan();
        }

        //点击底部btn
        clickSubscription = RxView.clicks(rlBottom).throttleFirst(1, TimeUnit.SECONDS).subscribe(event -> {
            if (cleaning) return;
            if (bannerAnimator != null && bannerAnimator.isRunning()) {
                Toast toast = Toast.makeText(getActivity(), "正在扫描...", Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast); return;
                          }
            Analytics.track("speedingSpeedingButtonClick", new String[]{"ifFirst", firstIn? "firstin" : "UnFirstin", "functionEntrance", entrance});
            startCleaning();});
    }

    /**
     * Marks cleaning before the rocket starts, so a second tap arriving now is dropped by the
     * check in the click handler.
     */
    public final void startCleaning() {
        cleaning = true;
        startRocketAnimation(targetPercent);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Always reports the press as handled; while cleaning it does nothing, otherwise it sets
     * destroyed first so that pending callbacks stop before the page closes.
     */
    @Override
    public boolean onBackPressed() {
        if (cleaning) {
            return true;//正在加速过程中，直接返回true
        }
        destroyed = true;
        closePage();
        return true;
    }

    /**
     * 查找已安装的第三方应用
     */
    public void loadInstalledApps() {
        // Resets appCount and counts every non-system app except this package; nodes reach the
        // tree only when the adapter and the running-apps header exist.
        if (canScan && !destroyed) {
            List<PackageInfo> appList = packageManager.getInstalledPackages(0);
            appCount = 0;
            for (int i = 0; i < appList.size(); i++) {
                PackageInfo info = appList.get(i);
                //Only displaying the third-party application
                if ((info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0 & !"com.wifi365.wifi".equals(info.packageName)) {
                    LabelLevelNode appItem = new LabelLevelNode(info.applicationInfo.loadLabel(packageManager).toString(), 1);
                    appItem.appLabel = info.applicationInfo.loadLabel(packageManager).toString();
                    if (info != null) {
                        appItem.appIcon = info.applicationInfo.loadIcon(packageManager);
                    }
                    if (appAdapter != null && runningItem != null) {
                        appAdapter.addNode(appItem);
                        appRoot.addChild(appItem);
                        appRoot.setExpanded(true);
                    }
                    appCount++;
                }
            }
        }
    }

    /**
     * Without an agreement it only paints the banner blue; otherwise it builds the tree view
     * inside rlContainer and fixes targetPercent.
     */
    public void startScan() {
        if (TextUtils.isEmpty(AppPrefs.getPrivacyAgreement())) {
            rlBanner.setBackgroundColor(Color.parseColor("#0D86FF"));
        }else {
            // resetLottieViews sets currentPage to the result page; that value is overwritten with
            // the scanning page further down in this method.
            resetLottieViews();

            appRoot = TreeNode.createRoot();

            appAdapter = new TreeViewAdapter(appRoot, getActivity(), new GarbageLabelProvider());
            scanView = appAdapter.getView();
            rlContainer.addView(scanView);
            setStatusBarColor(getResources().getColor(R.color.e4));
            int savedPercent = AppPrefs.getShAvcv();
            // A stored 0 means nothing has been chosen yet; nextInt(33) + 50 gives 50..82, for
            // example 14 + 50 = 64.
            if (savedPercent == 0) {
                Random random = new Random();
                targetPercent = random.nextInt(33) + 50; // Now available random range is 50~82
                AppPrefs.setShAvcv(targetPercent);
            } else {
                targetPercent = savedPercent;
            }
            rlMemoryInfo.bringToFront();
            firstIn = AppPrefs.consumePhoneAccelerationProcessFirst();
            Analytics.track("speedingScanningMotionPageShow", new String[]{"ifFirst", firstIn? "firstin" : "UnFirstin", "functionEntrance", entrance});
            AppPrefs.clearFirstAccelerateScanPage();

            HomeWatcherReceiver.currentPage = "speedingScanningMotionPage";
        }
    }

    @Override
    public void addCleanItems(List<CleanItem> presenters) {
        // Adds one SettingsPresenter to the caller's list.
        presenters.add(new SettingsPresenter(getContext()));
    }

    @Override
    public void initScanItems() {
        // Returns at once without canScan; otherwise it adds an unchecked, expanded level-0 header
        // node and runs a 4000 ms scan.
        if (!canScan) return;
        runningItem = new LabelLevelNode("正在运行的应用", 0);
        runningItem.title = "正在运行的应用";
        runningItem.state = 1;
        runningItem.setChecked(false);
        runningItem.setExpanded(true);
        // appRoot stays null if startScan ran before the agreement.
        if (appRoot != null) {
            appRoot.addChild(runningItem);
            appRoot.setExpanded(true);
            appAdapter.refresh();
        }
        // Passes the field targetPercent, which is also the end value startScanAnimation uses for
        // the progress count.
        startScanAnimation(targetPercent, 4 * 1000);
    }

    @Override
    public void onDestroyView() {
        // Listeners are removed before cancel because cancel fires onAnimationEnd, and
        // coolAnimatorSet's end listener would restart it.
        destroyed = true;
        if (coolAnimatorSet != null) {
            coolAnimatorSet.removeAllListeners();
            coolAnimatorSet.cancel();
        }
        if (pulseAnimator != null) {
            pulseAnimator.removeAllUpdateListeners();
            pulseAnimator.cancel();
        }
        if (lottieHelp != null) {
            lottieHelp.cancelAnimation();
            lottieHelp.removeAllAnimatorListeners();
        }
        if (lottieRocket != null) {
            lottieRocket.cancelAnimation();
            lottieRocket.removeAllAnimatorListeners();
        }
        if (bannerAnimator != null) {
            bannerAnimator.removeAllListeners();
            bannerAnimator.cancel();
        }
        if (progressAnimator != null) {
            progressAnimator.removeAllListeners();
            progressAnimator.cancel();
        }
        if (clickSubscription != null && !clickSubscription.isDisposed()){
            clickSubscription.dispose();
        }
        super.onDestroyView();
    }

    /**
     * The parameter only chooses the colour stops: 40 or below and 41..50 both fade blue to
     * orange, and above 50 ends in red. With 50..82 from startScan, only 50 stays orange.
     */
    public void startScanAnimation(int targetPercent, long duration) {
        if (targetPercent <= 40) {
            bannerAnimator = ObjectAnimator.ofInt(rlBanner, "backgroundColor", 0xFF0D86FF, 0xFFF99A10);
        } else if (targetPercent <= 50) {
            bannerAnimator = ObjectAnimator.ofInt(rlBanner, "backgroundColor", 0xFF0D86FF, 0xFFF99A10); //rgb : 13,134,255 --> rgb : 249,154,16 --> rgb : 243,22,22
        } else {
            bannerAnimator = ObjectAnimator.ofInt(rlBanner, "backgroundColor", 0xFF0D86FF, 0xFFF99A10, 0xFFF31616);
        }
        bannerAnimator.setDuration(duration);
        // ArgbEvaluator blends each colour channel separately; without it the packed ints would be
        // interpolated as plain numbers and give wrong colours.
        bannerAnimator.setEvaluator(new ArgbEvaluator());
        // bannerAnimator being still running is what makes the bottom-bar handler refuse to clean.
        bannerAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                Analytics.track("speedingScanningResultPageShow", new String[]{"ifFirst", firstIn ? "firstin" : "UnFirstin", "functionEntrance", entrance});
                AppPrefs.clearFirstAccelerateScanResultPage();
            }
        });
        bannerAnimator.start();

        //Load the installed apps after a short delay
        ThreadPool.runUITask(() -> loadInstalledApps(), 500);

        // Drops an earlier progress animator, for example one started before agreement, so that
        // two animators never drive the same views.
        if (progressAnimator != null) {
            progressAnimator.cancel();
            progressAnimator.removeAllUpdateListeners();
            progressAnimator = null;
        }
        progressAnimator = ValueAnimator.ofInt(0, this.targetPercent);
        progressAnimator.setDuration(duration);
        progressAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        progressAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                mTvScanTips.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(mTvScanTips, View.VISIBLE);
                tvPhoneCooling.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(tvPhoneCooling, View.GONE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Swaps the scan text for the cooling label and starts a 600 ms pulse (1 to 1.07
                // scale and back). The set restarts itself on end until onDestroyView strips its
                // listeners.
                progressAnimator.removeAllListeners();
                mTvScanTips.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(mTvScanTips, View.GONE);
                tvPhoneCooling.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(tvPhoneCooling, View.VISIBLE);
                tvPhoneCooling.setBackground(getResources().getDrawable(R.drawable.shape_progressbar_progress));
                PropertyValuesHolder scaleXHolder1 = PropertyValuesHolder.ofFloat("scaleX", 1f, 1.07f);
                PropertyValuesHolder scaleYHolder1 = PropertyValuesHolder.ofFloat("scaleY", 1f, 1.07f);
                ObjectAnimator animator1 = ObjectAnimator.ofPropertyValuesHolder(tvPhoneCooling, scaleXHolder1, scaleYHolder1);
                animator1.setDuration(300);
                PropertyValuesHolder scaleXHolder2 = PropertyValuesHolder.ofFloat("scaleX", 1.07f, 1f);
                PropertyValuesHolder scaleYHolder2 = PropertyValuesHolder.ofFloat("scaleY", 1.07f, 1f);
                ObjectAnimator animator2 = ObjectAnimator.ofPropertyValuesHolder(tvPhoneCooling, scaleXHolder2, scaleYHolder2);
                animator2.setDuration(300);
                coolAnimatorSet = new AnimatorSet();
                coolAnimatorSet.play(animator1).before(animator2);
                coolAnimatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        coolAnimatorSet.start();
                    }
                });
                coolAnimatorSet.start();
            }
        });
        progressAnimator.addUpdateListener(animation -> {
            if (destroyed) return;
            int value = (int) progressAnimator.getAnimatedValue();
            // Scales the count to the bar: with targetPercent 64 and value 32, 32/64*100 = 50, and
            // the bar reaches 100 exactly when value hits the target.
            int percent = (int) Math.ceil(((double) value / (double) this.targetPercent) * 100);
            mCleanProgress.setProgress(percent);
            tvUsePercent.setText(String.valueOf(value));
            mTvScanTips.setText(appCount + "个应用正在后台运行，手机内存已经被占用" + value + "%");
        });
        progressAnimator.start();
    }

    public void resetLottieViews() {
        lottieRocket.cancelAnimation();
        lottieRocket.setVisibility(View.GONE);
        lottieHelp.cancelAnimation();
        lottieHelp.setVisibility(View.GONE);

        // This static page name is read outside this file; startScan overwrites it right after
        // calling this method.
        HomeWatcherReceiver.currentPage = "speedingScanningResultPage";
    }

    /**
     * Delivered on the main thread. startScan must run first so appRoot, the adapter and
     * targetPercent exist, and canScan must be set before initScanItems or it returns early.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserAgreeEvent(UserAgreeEvent event) {
        if (event.isAgreed()) {
            startScan();
            canScan = true;
            initScanItems();
        }
    }

    public void setStatusBarColor(int color) {
        statusBarView.setBackgroundColor(color);
    }

    /**
     * Returns early when rlBanner is null, for example after unbind. It hides the scan UI and
     * plays the rocket, and records the acceleration time that the 20-minute check in initView
     * reads.
     */
    public void startRocketAnimation(int percent) {
        if (rlBanner == null) return;
        DensityUtils.getStatusBarHeight();
        lottieHelp.cancelAnimation();
        lottieHelp.setVisibility(View.GONE);
        rlBottom.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(rlBottom, View.GONE);
        rlContainer.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(rlContainer, View.GONE);
        lottieRocket.setVisibility(View.VISIBLE);
        lottieRocket.useHardwareAcceleration(true);
        lottieRocket.cancelAnimation();
        lottieRocket.setImageAssetsFolder("phone_accelarate_anim");
        lottieRocket.setAnimation("phone_accelarate_anim.json");
        cleaning = true;
        lottieRocket.playAnimation();
        lottieRocket.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (lottieRocket != null) {
                    lottieRocket.cancelAnimation();
                    cleaning = false;
                    PhoneAccelerationFragment.this.percent = -1;
                    showFinishPage(false);
                }
            }
        });

        AppPrefs.setPhoneAccelerationTime(System.currentTimeMillis());
    }

    /**
     * Skips when destroyed or when the host is not a BaseMvpActivity; isCleaned is true only on
     * the 20-minute path of initView.
     */
    public void showFinishPage(boolean isCleaned) {
        if (!destroyed) {
            FragmentActivity activity = getActivity();
            if (activity instanceof BaseMvpActivity) {
                ((BaseMvpActivity) activity).switchFragment(this, FinishCleanFragment2.newInstance("手机已加速", "speedup", isCleaned,entrance,getSourceType(),appCount));
            }
        }
    }
}

/*
 * Runs a two-stage phone cooling screen. The scan stage animates a scan line, a colour sweep and a
 * progress bar while it lists non-system installed apps. The cooling stage slides a Lottie view
 * up, plays it, and then swaps in FinishCleanFragment2. initView chooses between them: a cooling
 * finished under 20 minutes ago goes straight to the result page, and otherwise the card list, the
 * scan and the button subscription are set up. scanInstalledApps ends the endlessly repeating scan
 * animator, and that animator's end listener completes the bar and starts the button pulse. The
 * destroyed and coolingStarted flags are shared by all callbacks.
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
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.android.base.CleanItem;
import io.reactivex.disposables.Disposable;
import com.android.analytics.Analytics;
import com.android.fragment.AppPrefs;
import io.reactivex.functions.Consumer;
import com.android.app.AppContext;
import com.android.levelnode.LabelLevelNode;
import com.android.treenode.TreeNode;
import com.android.treeview.TreeViewAdapter;
import com.android.util.DensityUtils;
import com.android.presenter.SettingsPresenter;
import com.android.presenter.AppInitPresenter;
import com.jakewharton.rxbinding2.view.RxView;
import com.android.garbage.GarbageLabelProvider;
import com.android.contract.PhoneCoolingView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.gyf.immersionbar.ImmersionBar;
import com.zentetec.common.utils.thread.ThreadPool;
import com.solmelor.wifi.base.BaseMvpActivity;
import com.solmelor.wifi.base.BaseMvpFragment;
import com.zentetec.common.receiver.HomeWatcherReceiver;
import com.wifi365.wifi.R;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class PhoneCoolingFragment extends BaseMvpFragment implements PhoneCoolingView {

    /**
     * Static, so it is fetched from the application context once, when the class loads, and is
     * shared by every instance.
     */
    public static PackageManager packageManager = AppContext.get().getPackageManager();
    public RelativeLayout rlAllLayout;
    public RelativeLayout rlPermissionLayout;
    public LottieAnimationView initLottie;
    public RelativeLayout rlContainer;
    public RelativeLayout rlBg;
    public ImageView ivScanPhone;
    public ImageView ivScanLine;
    public RelativeLayout rlPhoneCooling;
    public RelativeLayout rlPhoneCoolingLayout;
    public TextView tvDesc;
    public ProgressBar mCleanProgress;
    public TextView mTvPhoneCooling;

    public Disposable disposable;

    /**
     * Set by onDestroyView and onBackPressed, and checked by startCoolDownAnimation, the Lottie
     * end listener and openResultPage so that no page swap runs after teardown.
     */
    public boolean destroyed = false;
    /**
     * True from the cooling press until openResultPage; while it is set, further clicks are
     * ignored and back presses are swallowed.
     */
    public boolean coolingStarted;
    public ObjectAnimator scanAnimator;
    public ValueAnimator progressAnimator;
    public Unbinder unbinder;
    public AnimatorSet pulseAnimatorSet;

    public AppInitPresenter appInitPresenter;
    public TreeViewAdapter cardAdapter;
    public TreeNode cardRoot;
    public LabelLevelNode coolCard;
    public ObjectAnimator moveAnimator;
    public String entrance;
    /**
     * Only the first entry is read, parsed as an int; null selects the default cooling animation.
     */
    public String[] temperatures;
    public ObjectAnimator backgroundAnimator;


    @Override
    public int getLayoutId() {
        return R.layout.c9;
    }

    public final void startScanAnimation() {
        // ArgbEvaluator blends each colour channel over the 2000 ms sweep; without it the packed
        // ints would be interpolated as plain numbers and pass through unrelated colours.
        backgroundAnimator = ObjectAnimator.ofInt(rlBg, "backgroundColor", 0xFF0D86FF, 0xFFF99A10, 0xFFF31616);
        backgroundAnimator.setDuration(2000);
        backgroundAnimator.setEvaluator(new ArgbEvaluator());
        backgroundAnimator.start();

        // The line moves down 96 dp and back every 2000 ms with no repeat limit, so it stops only
        // when scanInstalledApps calls end() or onDestroyView cancels it.
        scanAnimator = ObjectAnimator.ofFloat(ivScanLine, "translationY", 0, DensityUtils.dp2px(96.0F), 0);
        scanAnimator.setDuration(2000);
        scanAnimator.setRepeatCount(1);
        scanAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        scanAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                rlBg.setBackgroundColor(Color.parseColor("#0D86FF"));

                startProgressAnimation();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (progressAnimator != null) {
                    progressAnimator.cancel();
                    mCleanProgress.setProgress(1000);
                }

                mTvPhoneCooling.setBackground(getResources().getDrawable(R.drawable.shape_progressbar_progress));

                // 第一段：1.0 -> 1.07
                PropertyValuesHolder scaleX1 = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 1.07f);
                PropertyValuesHolder scaleY1 = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 1.07f);
                ObjectAnimator anim1 = ObjectAnimator.ofPropertyValuesHolder(mTvPhoneCooling, scaleX1, scaleY1);
                anim1.setDuration(300);

                // 第二段：1.07 -> 1.0
                PropertyValuesHolder scaleX2 = PropertyValuesHolder.ofFloat("scaleX", 1.07f, 1.0f);
                PropertyValuesHolder scaleY2 = PropertyValuesHolder.ofFloat("scaleY", 1.07f, 1.0f);
                ObjectAnimator anim2 = ObjectAnimator.ofPropertyValuesHolder(mTvPhoneCooling, scaleX2, scaleY2);
                anim2.setDuration(300);


                pulseAnimatorSet = new AnimatorSet();
                pulseAnimatorSet.play(anim1).before(anim2);

                // Restarting the set from its own end listener loops the pulse, 600 ms per cycle,
                // until onDestroyView removes this listener.
                pulseAnimatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        pulseAnimatorSet.start();
                    }
                });

                pulseAnimatorSet.start();
            }
        });
        scanAnimator.start();

        ThreadPool.runUITask(new Runnable() {
            @Override
            public void run() {
                scanInstalledApps();
            }
        }, 1000);
    }

    /**
     * Moves the bar from 0 to 1000 at a constant rate over 5000 ms, so it reaches 500 at 2500 ms.
     */
    public final void startProgressAnimation() {
        progressAnimator = ValueAnimator.ofInt(0, 1000);
        progressAnimator.setDuration(5000);
        progressAnimator.setInterpolator(new LinearInterpolator()); // 匀速动画

        progressAnimator.addUpdateListener(animation -> {
            int progress = (int) animation.getAnimatedValue();
            // Values of 990 and above are dropped, so the bar holds at 989 or below until the scan
            // end listener sets 1000 and cannot look complete before the scan finishes.
            if (progress < 990) {
                mCleanProgress.setProgress(progress);
            }
        });

        progressAnimator.start();
    }

    public void scanInstalledApps() {
        List<PackageInfo> infos = packageManager.getInstalledPackages(0);
        int len = 0;
        for (int i = 0; i < infos.size(); i++) {
            PackageInfo info = infos.get(i);
            // FLAG_SYSTEM is a single bit, so the masked value is 0 for non-system apps and
            // positive for system apps.
            if ((info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0
                    && !"com.wifi365.wifi".equals(info.packageName)) {
                //非系统应用
                LabelLevelNode card = new LabelLevelNode(info.applicationInfo.loadLabel(packageManager).toString(), 1);
                card.label = info.applicationInfo.loadLabel(packageManager).toString();
                if (info != null) {
                    card.icon = info.applicationInfo.loadIcon(packageManager);
                }

                // Cards are added only after initCardList has created the adapter and coolCard;
                // they go straight under the root, beside coolCard rather than inside it.
                if (cardAdapter != null) {
                    if (coolCard != null) {
                        cardAdapter.addNode(card);
                        cardRoot.addChild(card);
                        cardRoot.setExpanded(true);
                    }
                }
                len++;
            }
        }
        Analytics.onEvent("coolDownScanningResultPageShow");
        // The scan end waits 100 ms for each counted app plus a random 0 to 1500 ms; with 12 apps
        // the delay falls between 1200 and 2700 ms.
        ThreadPool.runUITask(new Runnable() {
            @Override
            public void run() {
                if (scanAnimator != null && scanAnimator.isRunning()) {
                    scanAnimator.end();
                    tvDesc.setText("扫描完成");
                }
            }
        }, len * 100 + (long) (Math.random() * 1500));
    }

    public final void startCoolingMotion() {
        startCoolDownAnimation();
    }

    @Override
    public void onPageShow() {
        Analytics.onEvent("coolDownScanningMotionPageShow");
    }

    @Override
    public void onDestroyView() {
        destroyed = true;
        if (initLottie != null && initLottie.isAnimating()) {
            initLottie.cancelAnimation();
        }

        // Listeners are removed before each cancel because cancel also delivers onAnimationEnd,
        // which would restart the pulse set or, through the scan end listener, start a new pulse.
        if (pulseAnimatorSet != null) {
            pulseAnimatorSet.removeAllListeners();
            pulseAnimatorSet.cancel();
        }

        if (scanAnimator != null) {
            scanAnimator.removeAllListeners();
            scanAnimator.cancel();
        }

        if (moveAnimator != null) {
            moveAnimator.removeAllListeners();
            moveAnimator.cancel();
        }

        if (progressAnimator != null) {
            progressAnimator.removeAllUpdateListeners();
            progressAnimator.cancel();
        }

        if (backgroundAnimator != null) {
            backgroundAnimator.cancel();
        }

        if (unbinder != null) {
            unbinder.unbind();
        }
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        super.onDestroyView();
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
        // While cooling runs, back is consumed and the page stays open. Otherwise the page is
        // marked destroyed and closed. Both paths report the press as handled.
        if (coolingStarted) {
            return true;
        }
        destroyed = true;
        closePage();
        return true;
    }

    public void initCardList() {
        // Builds a tree with one collapsed, checked level-0 header card; scanInstalledApps later
        // adds app cards as further root children.
        coolCard = new LabelLevelNode("正在运行的应用", 0);
        coolCard.setExpanded(false);
        coolCard.setChecked(true);
        coolCard.title = "正在运行的应用";
        coolCard.childType = 1;
        cardRoot = TreeNode.createRoot();
        cardAdapter = new TreeViewAdapter(cardRoot, getActivity(), new GarbageLabelProvider());
        View adView = cardAdapter.getView();
        adView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rlContainer.addView(adView);
        if (cardRoot != null) {
            cardRoot.addChild(coolCard);
            cardRoot.setExpanded(true);
            cardAdapter.refresh();
        }
    }

    /**
     * Ignored after teardown. Otherwise it hides the card list and runs the slide-in; the Lottie
     * end listener then opens the result page without an ad.
     */
    public final void startCoolDownAnimation() {
        if (destroyed) {
            return;
        }

        coolingStarted = true;
        DensityUtils.getScreenWidth();

        rlContainer.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(rlContainer, View.GONE);
        initLottie.bringToFront();
        initLottie.setVisibility(View.VISIBLE);
        // A first temperature below 35 selects the below-35 asset set; null temperatures or any
        // other value use the default set.
        if (temperatures != null && Integer.parseInt(temperatures[0]) < 35) {
            initLottie.setImageAssetsFolder("temperature_down_less35");
            initLottie.setAnimation("temperature_down_with_bg_less35.json");
        } else {
            initLottie.setImageAssetsFolder("temperature_down");
            initLottie.setAnimation("temperature_down_with_bg.json");
        }
        initLottie.useHardwareAcceleration(true);
        initLottie.enableMergePathsForKitKatAndAbove(true);

        Analytics.onEvent("coolDownCoolDownMotionPageShow");
        // Clearing earlier listeners stops a repeated start from attaching a second end listener,
        // which would open the result page twice.
        initLottie.removeAllAnimatorListeners();
        initLottie.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!destroyed) {
                    initLottie.setVisibility(View.GONE);
                    rlAllLayout.setBackgroundColor(Color.parseColor("#0D86FF"));
                    // initView reads this stored time to skip straight to the result page on a
                    // return visit within 20 minutes.
                    AppPrefs.setPhoneCoolingTime(System.currentTimeMillis());
                    openResultPage(false);
                }
            }
        });

        // Moves from y equal to the screen height up to y 0, so the view enters from below before
        // it plays.
        moveAnimator = ObjectAnimator.ofFloat(initLottie, "y", DensityUtils.getScreenHeight(), 0);
        moveAnimator.setDuration(500);
        moveAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                rlAllLayout.setBackgroundColor(Color.parseColor("#FF5A5A"));
                rlPhoneCoolingLayout.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(rlPhoneCoolingLayout, View.GONE);
                rlContainer.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(rlContainer, View.GONE);
                initLottie.playAnimation();
            }
        });

        moveAnimator.start();
        HomeWatcherReceiver.currentPage = "coolDonwMotionPage";

    }

    /**
     * A missing key gives "unknown"; with no arguments at all, entrance keeps its current value,
     * which is null for a new fragment.
     */
    public final void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            entrance = args.getString("functionEntrance", "unknown");
        }
    }

    public static PhoneCoolingFragment newInstance(String entrance) {
        PhoneCoolingFragment fragment = new PhoneCoolingFragment();
        Bundle args = new Bundle();
        args.putString("functionEntrance", entrance);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView(View mainView) {
        readArguments();
        //20分钟内再次进入，展示结果页面
        if (System.currentTimeMillis() - AppPrefs.getPhoneCoolingTime() < 20 * 60 * 1000) {
            openResultPage(true);
        } else {
            rlPermissionLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(rlPermissionLayout, View.GONE);
            initCardList();
            startScanAnimation();
            // throttleFirst lets only the first click in each one-second window through.
            disposable = RxView.clicks(rlPhoneCooling).throttleFirst(1L, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    if (coolingStarted) {
                        return;
                    }

                    // While the scan animator runs, a press only shows a toast; once
                    // scanInstalledApps has ended it, a press starts cooling. A press made before
                    // the animator exists does nothing.
                    if (scanAnimator != null) {
                        if (!scanAnimator.isRunning()) {
                            startCoolingMotion();
                            coolingStarted = true;
                            Analytics.onEvent("coolDowncoolDownButtonClick");
                        } else {
                            Toast toast = Toast.makeText(getActivity(), "正在扫描...", Toast.LENGTH_SHORT);
                            toast.show();
                            VdsAgent.showToast(toast);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void initListener(View mainView) {

    }

    @Override
    public void addPresenters(List<CleanItem> presenters) {
        appInitPresenter = new AppInitPresenter(getActivity());
        presenters.add(appInitPresenter);
        presenters.add(new SettingsPresenter(getContext()));
    }

    @Override
    public void requestPermission() {
        // Only switches the status bar to dark text through ImmersionBar; nothing is requested
        // here.
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true);
        immersionBar.init();
    }

    /**
     * withAd is true on the quick-return path and false after a finished cooling. The fragment is
     * replaced only when the host is a BaseMvpActivity.
     */
    public void openResultPage(boolean withAd) {
        if (!destroyed) {
            coolingStarted = false;
            FragmentActivity act = getActivity();
            if (act instanceof BaseMvpActivity) {
                ((BaseMvpActivity) act).replaceFragment(this,
                        FinishCleanFragment2.newInstance("手机正在降温", "coolDown", withAd, entrance, isFirstIn()));
            }
        }
    }
}

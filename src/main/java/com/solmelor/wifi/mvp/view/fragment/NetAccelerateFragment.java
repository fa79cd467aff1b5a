/*
 * Runs a timed speed-up screen and then hands off to a finish page. If the last run was under 20
 * minutes ago, initView jumps straight to the finish page. Otherwise it loops a first Lottie
 * animation, adds one progress row per item, and starts a timer per row in the shared
 * CompositeDisposable. When the last row's timer fires, the loop is cancelled and a second
 * animation plays. Its end calls showFinishPage, which calls AppPrefs.recordNeUTime and switches
 * the activity to FinishCleanFragment2. Arguments from the two factory methods choose the item
 * list, the WiFi name shown and the entrance sent to Analytics.
 */
package com.solmelor.wifi.mvp.view.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.android.analytics.Analytics;
import io.reactivex.disposables.CompositeDisposable;
import com.android.base.CleanItem;
import io.reactivex.Observable;
import com.android.fragment.AppPrefs;
import io.reactivex.android.schedulers.AndroidSchedulers;
import com.android.util.DensityUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solmelor.wifi.base.BaseMvpActivity;
import com.solmelor.wifi.base.BaseMvpFragment;
import com.solmelor.wifi.widget.ItemProgressView;
import com.solmelor.wifi.wifi.WifiBean;
import com.wifi365.wifi.R;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class NetAccelerateFragment extends BaseMvpFragment {

    /**
     * Three rows each. Type 0 uses the WiFi list and type 1 the network list, and the row count
     * decides how many timers run.
     */
    public static final String[] wifiSpeedUpItems = {"优化WiFi连接引擎", "优化WiFi信号频段干扰", "优化WiFi内存，减少网络丢包"};
    public static final String[] netSpeedUpItems = {"减少延迟，优化网络稳定性", "优化无线模块内核，提升速度", "优化Host/DNS域服务器"};
    public RelativeLayout mRlTitleTop;
    public View mStatusBarView;
    public LottieAnimationView mLottieSpeed;
    public TextView mTvWifiName;
    public LinearLayout mItemContainer;
    public TextView mTvTitle;
    public View ivBack;

    public WifiBean wifiBean;
    public String[] speedUpItems;
    /**
     * Holds every row timer so onDestroyView can cancel the pending ones along with the view.
     */
    public CompositeDisposable disposable = new CompositeDisposable();

    /**
     * Type 0, with a WiFi bean. The bean is stored through putSerializable, so WifiBean must be
     * Serializable for this to compile.
     */
    public static NetAccelerateFragment createWithWifi(WifiBean wifiBean, String functionEntrance) {
        NetAccelerateFragment fragment = new NetAccelerateFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_wifi_bean", wifiBean);
        bundle.putSerializable("key_type", 0);
        bundle.putString("key_function_entrance", functionEntrance);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Type 1 stores no WiFi bean, so getWifiBean returns null for a fragment made here.
     */
    public static NetAccelerateFragment createWithEntrance(String functionEntrance) {
        NetAccelerateFragment fragment = new NetAccelerateFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_type", 1);
        bundle.putString("key_function_entrance", functionEntrance);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Loads the first animation into the shared view; its listener's callbacks only call super.
     * Nothing happens if the view is not bound yet.
     */
    public final void playFirstAnimation() {
        if (mLottieSpeed != null) {
            mLottieSpeed.setImageAssetsFolder("lottie_net_speed_up1/images");
            mLottieSpeed.setAnimation("lottie_net_speed_up1/data.json");
            mLottieSpeed.addAnimatorListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationRepeat(Animator animation) {
                    super.onAnimationRepeat(animation);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                }
            });
            mLottieSpeed.playAnimation();
        }
    }

    /**
     * Replaces the animation in the same view with the second one. The caller sets the repeat
     * count to 0 first, so this one does not loop like the first.
     */
    public final void playSecondAnimation() {
        if (mLottieSpeed != null) {
            mLottieSpeed.setImageAssetsFolder("lottie_net_speed_up2/images");
            mLottieSpeed.setAnimation("lottie_net_speed_up2/data.json");
            mLottieSpeed.addAnimatorListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // 优化完成
                    mLottieSpeed.removeAllAnimatorListeners();
                    finishSpeedUp(NetAccelerateFragment.this,false);
                }
            });
            mLottieSpeed.playAnimation();
        }
    }

    /**
     * The animated path passes recent=false. initView calls showFinishPage(true) directly when the
     * last run was recent.
     */
    public static void finishSpeedUp(NetAccelerateFragment mNetAccelerateFragment,boolean recent) {
        mNetAccelerateFragment.showFinishPage(recent);
    }

    @Override
    public void initView(View view) {
        mTvTitle.setText("超级加速");
        mRlTitleTop.setBackgroundColor(Color.TRANSPARENT);
        mStatusBarView.setBackgroundColor(Color.TRANSPARENT);
        // When no panel height is stored yet, a one-shot layout listener measures the root view
        // once it is laid out and saves its height. It unregisters itself first so later layouts
        // do not overwrite the value.
        int panelHeight = AppPrefs.getHomePanelHeight();
        if (panelHeight == 0) {
            view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int height = view.getHeight();
                    AppPrefs.setHomePanelHeight(height);
                }
            });
        }
        // 20 分钟内已加速过则直接进入完成页
        long sinceLastRun = System.currentTimeMillis() - AppPrefs.getNeUTime();
        // 20 * 60 * 1000 = 1,200,000 ms. A run 5 minutes ago gives 300,000, which is below that,
        // so the animation is skipped. The return also skips the page-show Analytics event below.
        if (sinceLastRun < 20 * 60 * 1000) {
            showFinishPage(true);
            return;
        } else {
            // Infinite restart looping keeps the first animation playing until the last row's
            // timer cancels it.
            mLottieSpeed.useHardwareAcceleration(true);
            //设置播放模式
            mLottieSpeed.setRepeatMode(LottieDrawable.RESTART);
            //设置重复次数
            mLottieSpeed.setRepeatCount(LottieDrawable.INFINITE);
            playFirstAnimation();

            // getType falls back to 0 when there are no arguments, giving the WiFi list. With type
            // 0 and no bean, the name text is set empty.
            switch (getType()) {
                case 0:
                    //wifi加速
                    speedUpItems = wifiSpeedUpItems;
                    wifiBean = getWifiBean();
                    mTvWifiName.setText(wifiBean != null ? wifiBean.getWifiName() : "");
                    break;
                case 1:
                    //网络加速
                    speedUpItems = netSpeedUpItems;
                    break;
            }

            for (int i = 0; i < speedUpItems.length; i++) {
                ItemProgressView itemProgressView = new ItemProgressView(getContext());
                itemProgressView.setItemName(speedUpItems[i]);
                // Each row is 46 dp tall, converted to pixels, and fills the container's width.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(getContext(), 46));
                // i changes each pass, so it is copied into a local the timer lambda can capture
                // and compare with the last index.
                final int j = i;
                // Only the final row gets setLastItem.
                if (i == speedUpItems.length - 1) {
                    itemProgressView.setLastItem();
                }
                mItemContainer.addView(itemProgressView, params);
                // Every row's timer goes into disposable; the last row's callback starts the
                // second animation.
                disposable.add(Observable.timer((long) (Math.random() * 1100 + (i + 1) * 1100), TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(tick -> {
                    itemProgressView.setFinished(true);
                    if (j == speedUpItems.length - 1) {
                        // Setting the repeat count to 0 before cancelling stops the infinite loop,
                        // so the view is idle when the second animation is loaded.
                        mLottieSpeed.setRepeatCount(0);
                        mLottieSpeed.cancelAnimation();
                        playSecondAnimation();
                    }
                }));
            }
        }
        // The event takes alternating key/value strings: ifFirst with firstin or UnFirstin, then
        // functionEntrance with the entrance.
        if (isFirstIn()) {
            Analytics.onEvent("wifiSpeedUpPageShow", new String[]{"ifFirst", "firstin", "functionEntrance", getFunctionEntrance()});
        } else {
            Analytics.onEvent("wifiSpeedUpPageShow", new String[]{"ifFirst", "UnFirstin", "functionEntrance", getFunctionEntrance()});
        }
    }

    /**
     * Returns an empty string when there are no arguments. Returns null when the arguments lack
     * the key, since Bundle.getString returns null in that case.
     */
    public final String getFunctionEntrance() {
        String functionEntrance = "";
        Bundle arguments = getArguments();
        if (arguments != null) {
            functionEntrance = arguments.getString("key_function_entrance");
        }
        return functionEntrance;
    }

    @Override
    public void initListener(View view) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.c1;
    }

    /**
     * Defaults to 0, the WiFi speed-up, both with no arguments and when the key is missing.
     */
    public final int getType() {
        int type = 0;
        Bundle arguments = getArguments();
        if (arguments != null) {
            type = arguments.getInt("key_type", 0);
        }
        return type;
    }

    public final WifiBean getWifiBean() {
        WifiBean wifiBean = null;
        Bundle arguments = getArguments();
        if (arguments != null) {
            wifiBean = (WifiBean) arguments.getSerializable("key_wifi_bean");
        }
        return wifiBean;
    }

    @Override
    public void initData() {
        // The flag is cached here and read by interceptBack and onClick.
        firstIn = isFirstIn();
    }
    public boolean firstIn;

    /**
     * Returns the cached firstIn flag, the same one that makes onClick ignore the back button.
     */
    @Override
    public boolean interceptBack() {
        return firstIn;
    }

    @Instrumented
    public void onClick(View view) {
        // Every click is passed to VdsAgent before the id check, including clicks that are then
        // ignored.
        VdsAgent.onClick(this, view);
        if (view.getId() == R.id.h6) {
            if (firstIn) {
                return;
            }
            closePage();
        }
    }

    /**
     * Called from both paths; recent is true only on the skip path. The run time is recorded again
     * either way.
     */
    public final void showFinishPage(boolean recent) {
        AppPrefs.recordNeUTime();
        BaseMvpActivity activity = (BaseMvpActivity) getActivity();
        String title = "网络加速";
        activity.switchFragment(NetAccelerateFragment.this, FinishCleanFragment2.newInstance(title, "type_wifi_speed_up", recent, getFunctionEntrance(), isFirstIn()));
    }

    @Override
    public void showCleanItems(List<CleanItem> list) {

    }

    /**
     * Disposes the rows' timers along with the view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear disposes the timers but leaves the container usable. This matters because the
        // container is created once with the fragment, while its view can be recreated.
        disposable.clear();
    }
}

/*
 * Runs the home-page row of feature buttons as a list-item holder. The constructor applies a
 * custom font, wires click handlers and loads looping Lottie assets without starting them, and
 * bind replays any tracked Lottie views and refreshes the description texts. updateGuides compares
 * a new set of step numbers with guideSteps, calling hideGuideStep for steps that were dropped and
 * showGuideStep for steps that were added. Those two methods swap backgrounds and start or stop
 * blink, rotation and Lottie animations, which are tracked in three SparseArrays keyed by view id.
 * updateDescViews fills the speedup and safety texts from guideSteps and stored preferences, but
 * only after updateGuides has set guideReady.
 */
package com.solmelor.wifi.mvp.view.adapter.vh;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.CycleInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.android.wifiholder.BaseWifiViewHolder;
import com.android.analytics.Analytics;
import com.android.app.AppContext;
import com.android.common.NetUtils;
import com.android.utils.ToastUtils;
import com.android.fragment.AppPrefs;
import com.android.log.LogUtil;
import com.android.util.DensityUtils;
import com.zentetec.common.utils.thread.ThreadPool;
import com.solmelor.wifi.base.BaseMvpFragment;
import com.solmelor.wifi.mvp.view.fragment.ArpCheckFragment;
import com.solmelor.wifi.mvp.view.fragment.NetAccelerateFragment;
import com.solmelor.wifi.mvp.view.fragment.NetSpeedTestFragment;
import com.solmelor.wifi.mvp.view.fragment.PhoneAccelerationFragment;
import com.solmelor.wifi.mvp.view.fragment.PhoneCoolingFragment;
import com.solmelor.wifi.wifi.WifiBean;
import com.wifi365.wifi.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class WifiSpeedFunctionViewHolder extends BaseWifiViewHolder<WifiBean> {
    /**
     * Filled by the binding class with seven text views; the constructor gives each of them the
     * custom font.
     */
    public List<TextView> mTypeFaceViews;

    public TextView mTvDoNetSpeedTest;
    public TextView mTvNetSpeedDesc;
    public TextView mTvWifiSafeDesc;
    public TextView mTvColling;
    public TextView mTvClear;

    public LottieAnimationView mLottieNetSpeed;
    public LottieAnimationView mLottieWifiSafe;


    /**
     * 引导步骤:
     * 0：加速当前网络
     * 1：扫描网络安全
     * 2：检测网速
     * 3：电池降温
     * 4：清理内存
     */
    public Set<Integer> guideSteps;
    /**
     * Wobble animators keyed by view id. startRotation adds entries and reuses them, stopRotation
     * removes them, and a delayed restart only fires for an id that is still present.
     */
    public SparseArray<Animator> rotationAnimators;
    /**
     * Blink animators keyed by the id of the view they animate, so stopAlpha can find one again
     * from the same id.
     */
    public SparseArray<Animator> alphaAnimators;
    /**
     * Lottie views that should be playing, keyed by view id. bind replays every entry, so the
     * animations resume when the holder is bound again.
     */
    public SparseArray<LottieAnimationView> lottieAnimators;
    /**
     * Id of the view most recently passed to startRotation. Every rotation animator's end listener
     * restarts only the animator stored under this id, so only the latest started wobble keeps
     * looping.
     */
    public int lastViewId;
    /**
     * Percentage shown in mTvClear. It is set to 76..90 when step 4 shows, grows by one for every
     * five elapsed minutes in updateGuides up to 90, and drops to 0 when step 4 hides.
     */
    public int clearProgress;
    /**
     * Time in milliseconds when clearProgress was last set. A value of 0 means step 4 is not shown
     * and turns off the growth in updateGuides.
     */
    public long lastClearTime;
    /**
     * Stays false until updateGuides receives a non-empty set. While it is false, updateDescViews
     * hides both description texts.
     */
    public boolean guideReady;

    public WifiSpeedFunctionViewHolder(@NonNull View itemView, BaseMvpFragment fragment, Set<Integer> guideSteps) {
        super(itemView, fragment);
        // The font is loaded from assets once per holder and shared by every text view that
        // receives it.
        Typeface typeface = Typeface.createFromAsset(AppContext.get().getAssets(), "fonts/chuangcuhei.ttf");
        mTvDoNetSpeedTest.setTypeface(typeface);
        for (TextView view : mTypeFaceViews) {
            view.setTypeface(typeface);
        }
        ImageView ivNetSafety = itemView.findViewById(R.id.j4);
        ImageView ivColling = itemView.findViewById(R.id.hr);
        ImageView ivAcceleration = itemView.findViewById(R.id.hk);
        // Unlike onNetSpeedupClick, this opens the speed test without checking connectivity, and
        // it always reports functionStatus as cleanable.
        itemView.findViewById(R.id.net_speed_test).setOnClickListener(v -> {
            navigator.startFragment(this.fragment, NetSpeedTestFragment.newInstance("HomePageBtn"));
            Analytics.onEvent("homePageClick", new String[]{
                    "ifFirst", AppPrefs.isFirstNetSpeedTest() ? "firstin" : "UnFirstin",
                    "functionItem", "netSpeedTest",
                    "functionStatus", "cleanable",
            });
        });
        itemView.findViewById(R.id.ie).setOnClickListener(v -> onNetSpeedupClick());
        itemView.findViewById(R.id.hk).setOnClickListener(v -> onPhoneAccelerationClick());
        itemView.findViewById(R.id.hr).setOnClickListener(v -> onPhoneCoolingClick());
        itemView.findViewById(R.id.j4).setOnClickListener(v -> onNetSafeClick());
        // The set starts empty, so the first updateGuides call treats every incoming step as new
        // and shows it.
        this.guideSteps = new HashSet<>();
        mLottieNetSpeed.setImageAssetsFolder("lottie_net_speed_up_icon/images");
        mLottieNetSpeed.setAnimation("lottie_net_speed_up_icon/xiaohuojian.json");
        // The animations are only loaded here. They begin looping when playLottie is called from
        // showGuideStep or bind.
        mLottieNetSpeed.setRepeatCount(LottieDrawable.INFINITE);
        mLottieNetSpeed.setRepeatMode(LottieDrawable.RESTART);
        mLottieWifiSafe.setImageAssetsFolder("lottie_wifi_safe_icon/images");
        mLottieWifiSafe.setAnimation("lottie_wifi_safe_icon/dunpai.json");
        mLottieWifiSafe.setRepeatCount(LottieDrawable.INFINITE);
        mLottieWifiSafe.setRepeatMode(LottieDrawable.RESTART);
    }

    /**
     * Resumes every Lottie view recorded by playLottie before updating the texts. A null bean
     * still refreshes the views but keeps the previous wifiBean, which onNetSpeedupClick passes
     * on.
     */
    @Override
    public void bind(WifiBean wifiBean) {
        if (lottieAnimators != null) {
            for (int i = 0; i < lottieAnimators.size(); i++) {
                int key = lottieAnimators.keyAt(i);
                LottieAnimationView animationView = lottieAnimators.get(key);
                playLottie(animationView);
            }
        }
        updateDescViews();
        if (wifiBean == null) {
            return;
        }
        this.wifiBean = wifiBean;
    }

    /**
     * Applies a new step set as a difference from the current one. For example, with {0, 2} active
     * and {2, 4} passed in, step 0 is hidden, step 4 is shown and step 2 keeps animating
     * untouched. Null or empty input hides every step.
     */
    public void updateGuides(Set<Integer> guideSteps) {
        LogUtil.debug("test", "showGuide: " + guideSteps);
        List<Integer> tempStop;
        //先去除多余的oldGuide
        if (guideSteps == null || guideSteps.isEmpty()) {
            // A copy is iterated because hideGuideStep removes each step from this.guideSteps
            // while the loop runs.
            tempStop = new ArrayList<>(this.guideSteps);
        } else {
            tempStop = new ArrayList<>();
            for (Integer oldStep : this.guideSteps) {
                if (guideSteps.isEmpty() || guideSteps.contains(oldStep)) {
                    continue;
                }
                tempStop.add(oldStep);
            }
        }
        for (Integer stopStep : tempStop) {
            hideGuideStep(stopStep);
        }
        //增加新的newGuide
        if (guideSteps != null && !guideSteps.isEmpty()) {
            // New steps are collected before any showGuideStep call, because that call adds its
            // step to this.guideSteps.
            List<Integer> tempNew;
            if (this.guideSteps.isEmpty()) {
                tempNew = new ArrayList<>(guideSteps);
            } else {
                tempNew = new ArrayList<>();
                for (Integer newStep : guideSteps) {
                    if (this.guideSteps.contains(newStep)) {
                        continue;
                    }
                    tempNew.add(newStep);
                }
            }
            for (Integer newStep : tempNew) {
                showGuideStep(newStep);
            }
            guideReady = true;
            //进行一次清理进度计算
            if (this.guideSteps.contains(4) && lastClearTime > 0) {
                // Integer division counts whole five-minute periods. For example, 12 minutes since
                // lastClearTime gives 2, so 80 becomes 82. A step 4 shown during this same call
                // has just had lastClearTime set to now, so it gains 0.
                int newClearProgress = (int) ((System.currentTimeMillis() - lastClearTime) / (5 * 60 * 1000));
                int oldProgress = clearProgress;
                clearProgress += newClearProgress;
                // Progress is capped at 90. Once it is already 90, oldProgress equals the new
                // value and nothing is saved.
                clearProgress = clearProgress > 90 ? 90 : clearProgress;
                if (oldProgress != clearProgress) {
                    // The timer resets only when progress actually changed. Under five minutes,
                    // nothing resets and time keeps adding up, but minutes left over after a gain
                    // are dropped.
                    lastClearTime = System.currentTimeMillis();
                    mTvClear.setText(AppContext.get().getString(R.string.bl, clearProgress));
                    AppPrefs.setClearProgress(clearProgress);
                }
            }
            // The early return keeps the clear below for the null or empty case only.
            this.updateDescViews();
            return;
        }
        // Every step was already removed by hideGuideStep above. On this path guideReady stays
        // true and the descriptions are not refreshed.
        this.guideSteps.clear();
    }

    /**
     * The descriptions show only when the device is connected and guideReady is set. Otherwise
     * they are hidden and the net-speed Lottie's bottom margin grows from 4dp to 8dp.
     */
    public final void updateDescViews() {
        if (NetUtils.isConnected(AppContext.get()) && guideReady) {
            mTvNetSpeedDesc.setVisibility(View.VISIBLE);
            mTvWifiSafeDesc.setVisibility(View.VISIBLE);
            setBottomMargin(mLottieNetSpeed, 4);
            // While step 0 is pending, the fixed prompt is shown. Otherwise the stored percentage
            // is shown, for example 30 gives 已为您加速30%, where %% produces the literal percent sign.
            if (guideSteps.contains(0)) {
                //未加速
                mTvNetSpeedDesc.setText("当前网络可加速");
            } else {
                int speedupPercent = AppPrefs.getSpeedupPercent();
                String spanStr = String.format("已为您加速%d%%", speedupPercent);
                mTvNetSpeedDesc.setText(spanStr);
            }
            int safetyScore = AppPrefs.getSafetyScore();
            // The unsafe branch forces a low score. A stored score of 0 or at least 85 is replaced
            // by 1..25 from nextInt(25)+1 and saved, so later refreshes keep the same value.
            if (guideSteps.contains(1)) {
                //不安全
                if (safetyScore >= 85 || safetyScore == 0) {
                    Random r = new Random();
                    safetyScore = r.nextInt(25) + 1;
                    AppPrefs.setSafetyScore(safetyScore);
                }
                String spanStr = String.format("安全系数：%d", safetyScore);
                SpannableString spannableString = new SpannableString(spanStr);
                // "安全系数：" is 5 characters, so the digits start at index 5. For a score of 12 the span
                // covers [5, 7). The same range is used for colour, size and bold.
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFE800")), 5, String.valueOf(safetyScore).length() + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new AbsoluteSizeSpan((int) DensityUtils.sp2px(17f)), 5, String.valueOf(safetyScore).length() + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), 5, String.valueOf(safetyScore).length() + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTvWifiSafeDesc.setText(spannableString);
            } else {
                // The safe branch shows a high score only on Wi-Fi. A stored score below 85
                // becomes 85..99 from nextInt(15)+85 and is saved; without Wi-Fi the text shows --
                // and the stored score is left unchanged.
                boolean wifiConnected = NetUtils.isWifiConnected(AppContext.get());
                String scoreText = "--";
                if (wifiConnected) {
                    if (safetyScore < 85) {
                        Random r = new Random();
                        safetyScore = r.nextInt(15) + 85;
                        AppPrefs.setSafetyScore(safetyScore);
                    }
                    scoreText = String.valueOf(safetyScore);
                } else {
                    //未连接wifi
                    NetUtils.isMobileConnected(AppContext.get());
                }
                // This text is plain, without the colour, size and bold spans used in the unsafe
                // branch.
                String spanStr = String.format("安全系数：%s", scoreText);
                SpannableString spannableString = new SpannableString(spanStr);
                mTvWifiSafeDesc.setText(spannableString);
            }
        } else {
            mTvNetSpeedDesc.setVisibility(View.GONE);
            mTvWifiSafeDesc.setVisibility(View.GONE);
            setBottomMargin(mLottieNetSpeed, 8);
        }
    }

    /**
     * Records the step first, then turns on that step's visuals. A number outside 0..4 is still
     * added to guideSteps but changes nothing on screen.
     */
    public final void showGuideStep(int step) {
        // step 0：加速当前网络
        // step 1：扫描网络安全
        // step 2：检测网速
        // step 3：电池降温
        // step 4：清理内存
        LogUtil.debug("test", "showGuide: " + step);
        guideSteps.add(step);
        long now = System.currentTimeMillis();
        switch (step) {
            case 0:
                ImageView ivNetSpeedup = itemView.findViewById(R.id.ie);
                ivNetSpeedup.setBackgroundResource(R.drawable.hr);
                startAlphaBlink(ivNetSpeedup);
                playLottie(mLottieNetSpeed);
                break;
            case 1:
                ImageView ivNetSafety = itemView.findViewById(R.id.j4);
                ivNetSafety.setBackgroundResource(R.drawable.hp);
                startAlphaBlink(ivNetSafety);
                playLottie(mLottieWifiSafe);
                break;
            case 2:
                ImageView ivNetSpeedTest = itemView.findViewById(R.id.net_speed_test);
                ivNetSpeedTest.setBackgroundResource(R.drawable.h9);
                startAlphaBlink(ivNetSpeedTest);
                TextView ivNetSpeedTestDesc = itemView.findViewById(R.id.ut);
                ivNetSpeedTestDesc.setText("检测网速");
                startRotation(itemView.findViewById(R.id.kb));
                break;
            case 3:
                ImageView ivColling = itemView.findViewById(R.id.hr);
                ivColling.setBackgroundResource(R.drawable.h2);
                startAlphaBlink(ivColling);
                Random random = new Random(System.currentTimeMillis());
                // nextInt(4)+3 yields 3..6 degrees, which are formatted into string resource bm.
                int degree = random.nextInt(4) + 3;
                TextView textViewCooling = itemView.findViewById(R.id.tb);
                String textCooling = AppContext.get().getString(R.string.bm, degree);
                textViewCooling.setText(textCooling);
                startRotation(itemView.findViewById(R.id.k_));
                break;
            case 4:
                ImageView ivAcceleration = itemView.findViewById(R.id.hk);
                ivAcceleration.setBackgroundResource(R.drawable.h0);
                startAlphaBlink(ivAcceleration);
                mTvClear.setVisibility(View.VISIBLE);
                // Starting the timer here means progress growth in updateGuides counts from the
                // moment the step appears.
                lastClearTime = System.currentTimeMillis();
                clearProgress = AppPrefs.getClearProgress();
                // A stored value of 75 or less is replaced by 75..90 from nextInt(16)+75 and
                // saved; a stored value above 75 is kept.
                if (clearProgress <= 75) {
                    Random r = new Random(System.currentTimeMillis());
                    clearProgress = r.nextInt(16) + 75;
                    AppPrefs.setClearProgress(clearProgress);
                }
                String clearCooling = AppContext.get().getString(R.string.bl, clearProgress);
                mTvClear.setText(clearCooling);
                startRotation(itemView.findViewById(R.id.k9));
                break;
        }
    }

    /**
     * Reverses showGuideStep for one step. Cancelling an ObjectAnimator leaves the property at its
     * current mid-animation value, so each case resets alpha to 1 and, where a wobble ran,
     * rotation to 0.
     */
    public final void hideGuideStep(int step) {
        // step 0：加速当前网络
        // step 1：扫描网络安全
        // step 2：检测网速
        // step 3：电池降温
        // step 4：清理内存
        LogUtil.debug("test", "hideGuide: " + step);
        guideSteps.remove(step);
        switch (step) {
            case 0:
                stopAlpha(R.id.ie);
                ImageView ivNetSpeedup = itemView.findViewById(R.id.ie);
                ivNetSpeedup.setBackgroundResource(R.drawable.hq);
                ivNetSpeedup.setAlpha(1f);
                stopLottie(mLottieNetSpeed);
                break;
            case 1:
                stopAlpha(R.id.j4);
                ImageView ivNetSafety = itemView.findViewById(R.id.j4);
                ivNetSafety.setBackgroundResource(R.drawable.ho);
                ivNetSafety.setAlpha(1f);
                stopLottie(mLottieWifiSafe);
                break;
            case 2:
                stopAlpha(R.id.net_speed_test);
                stopRotation(R.id.kb);
                itemView.findViewById(R.id.kb).setRotation(0);
                ImageView ivNetSpeedTest = itemView.findViewById(R.id.net_speed_test);
                ivNetSpeedTest.setBackgroundResource(R.drawable.h8);
                ivNetSpeedTest.setAlpha(1f);
                TextView ivNetSpeedTestDesc = itemView.findViewById(R.id.ut);
                ivNetSpeedTestDesc.setText("网络测速");
                break;
            case 3:
                stopAlpha(R.id.hr);
                stopRotation(R.id.k_);
                itemView.findViewById(R.id.k_).setRotation(0);
                ImageView ivColling = itemView.findViewById(R.id.hr);
                ivColling.setBackgroundResource(R.drawable.h1);
                ivColling.setAlpha(1f);
                TextView textViewCooling = itemView.findViewById(R.id.tb);
                String textCooling = "电池降温";
                textViewCooling.setText(textCooling);
                break;
            case 4:
                stopAlpha(R.id.hk);
                stopRotation(R.id.k9);
                itemView.findViewById(R.id.k9).setRotation(0);
                ImageView ivAcceleration = itemView.findViewById(R.id.hk);
                ivAcceleration.setBackgroundResource(R.drawable.gz);
                ivAcceleration.setAlpha(1f);
                // Zeroing the time turns off progress growth in updateGuides until step 4 is shown
                // again.
                lastClearTime = 0;
                clearProgress = 0;
                mTvClear.setText("强力清理");
                break;
        }
    }

    /**
     * Fades the view from full opacity to 0.35 over one second and back again, repeating without
     * end until stopAlpha cancels it with the same view id.
     */
    public final void startAlphaBlink(View view) {
        if (alphaAnimators == null) {
            alphaAnimators = new SparseArray<>();
        }
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", 1f, 0.35f);
        alphaAnimators.put(view.getId(), alphaAnimator);
        alphaAnimator.setDuration(1000);
        alphaAnimator.setRepeatMode(ValueAnimator.REVERSE);
        alphaAnimator.setRepeatCount(ValueAnimator.INFINITE);
        alphaAnimator.start();
    }

    /**
     * Converts dp to pixels, and requires the view's layout params to be MarginLayoutParams; other
     * types throw ClassCastException.
     */
    public final void setBottomMargin(View view, int bottom) {
        ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).bottomMargin = DensityUtils.dp2px(AppContext.get(), bottom);
    }

    /**
     * Opens acceleration with the current wifiBean when on Wi-Fi, or without it when on mobile
     * data. If connected but neither test matches, no screen opens but the event is still logged.
     */
    public void onNetSpeedupClick() {
        if (NetUtils.isConnected(fragment.getContext())) {
            if (NetUtils.isWifiConnected(fragment.getContext())) {
                navigator.startFragment(fragment, NetAccelerateFragment.createWithWifi(wifiBean, "HomePageBtn"));
            } else if (NetUtils.isMobileConnected(fragment.getContext())) {
                navigator.startFragment(fragment, NetAccelerateFragment.createWithEntrance("HomePageBtn"));
            }
            // 20 * 60 * 1000 is 1,200,000 ms. Twenty minutes or more since the last speedup is
            // reported as cleanable.
            boolean cleanable = System.currentTimeMillis() - AppPrefs.getLastNetSpeedupTime() >= 20 * 60 * 1000;
            Analytics.onEvent("homePageClick", new String[]{
                    "ifFirst", AppPrefs.isFirstNetSpeedup() ? "firstin" : "UnFirstin",
                    "functionItem", "netSpeedup",
                    "functionStatus", cleanable ? "cleanable" : "finishcleaning",
            });
        } else {
            // Reached only when there is no connection at all; nothing is navigated or logged.
            ToastUtils.show("请打开移动网络，连接WiFi");
        }
    }

    public void onNetSafeClick() {
        navigator.startFragment(fragment, ArpCheckFragment.newInstance("HomePageBtn"));
        // Opens without a connectivity check and uses the same twenty-minute rule against the last
        // network safety check time.
        boolean cleanable = System.currentTimeMillis() - AppPrefs.getLastNetSafeTime() >= 20 * 60 * 1000;
        Analytics.onEvent("homePageClick", new String[]{
                "ifFirst", AppPrefs.isFirstNetSafe() ? "firstin" : "UnFirstin",
                "functionItem", "netSafe",
                "functionStatus", cleanable ? "cleanable" : "finishcleaning",
        });
    }

    public void onPhoneCoolingClick() {
        navigator.startFragment(fragment, PhoneCoolingFragment.newInstance("HomePageBtn"));
        // The same twenty-minute rule as the other handlers, measured from the last cooling run.
        boolean cleanable = System.currentTimeMillis() - AppPrefs.getLastPhoneCoolingTime() >= 20 * 60 * 1000;
        Analytics.onEvent("homePageClick", new String[]{
                "ifFirst", AppPrefs.isFirstPhoneCooling() ? "firstin" : "UnFirstin",
                "functionItem", "myPhoneCoolDown",
                "functionStatus", cleanable ? "cleanable" : "finishcleaning",
        });
    }

    public void onPhoneAccelerationClick() {
        navigator.startFragment(fragment, PhoneAccelerationFragment.newInstance("HomePageBtn"));
        // The same twenty-minute rule again, measured from the last acceleration run.
        boolean cleanable = System.currentTimeMillis() - AppPrefs.getLastPhoneAccelerationTime() >= 20 * 60 * 1000;
        Analytics.onEvent("homePageClick", new String[]{
                "ifFirst", AppPrefs.isFirstPhoneAcceleration() ? "firstin" : "UnFirstin",
                "functionItem", "myPhoneSpeeding",
                "functionStatus", cleanable ? "cleanable" : "finishcleaning",
        });
    }

    /**
     * Does nothing when no blink is recorded for the id. Otherwise the entry is removed before
     * cancelling, and the caller restores alpha.
     */
    public final void stopAlpha(int id) {
        if (alphaAnimators == null) {
            return;
        }
        Animator animator = alphaAnimators.get(id);
        if (animator == null) {
            return;
        }
        alphaAnimators.remove(id);
        animator.cancel();
    }

    /**
     * Rotates from 0 to 20 degrees under CycleInterpolator(3), which makes three swings between
     * +20 and -20 within one second and ends back at 0.
     */
    public final void startRotation(View view) {
        lastViewId = view.getId();
        if (rotationAnimators == null) {
            rotationAnimators = new SparseArray<>();
        }
        Animator animator;
        // An existing animator for the id is reused, so the end listener below is attached only
        // once per view and restarts do not pile up listeners.
        if ((animator = rotationAnimators.get(view.getId())) == null) {
            ObjectAnimator oa = ObjectAnimator.ofFloat(view, "rotation", 0f, 20f);
            rotationAnimators.put(view.getId(), oa);
            oa.setInterpolator(new CycleInterpolator(3));
            oa.setDuration(1000);
            oa.addListener(new AnimatorListenerAdapter() {
                // Cancelling an animator also calls onAnimationEnd, so stopRotation schedules this
                // task too. The id is looked up when the task runs, so an entry removed in the
                // meantime is skipped.
                @Override
                public void onAnimationEnd(Animator animation) {
                    // 一秒后重新播放最近一次启动的旋转动画
                    ThreadPool.runUITask(new Runnable() {
                        @Override
                        public void run() {
                            // lastViewId may belong to a different view than the one whose
                            // animation just ended.
                            if (rotationAnimators.get(lastViewId) != null) {
                                rotationAnimators.get(lastViewId).start();
                            }
                        }
                    }, 1000);
                }
            });
            animator = oa;
        }
        // Calling start on an animator that is already running restarts it from the beginning.
        animator.start();
    }

    /**
     * Removes the entry first, so the restart the cancel schedules finds nothing for this id. The
     * caller resets the rotation itself.
     */
    public final void stopRotation(@IdRes int id) {
        if (rotationAnimators == null) {
            return;
        }
        Animator animator = rotationAnimators.get(id);
        if (animator == null) {
            return;
        }
        rotationAnimators.remove(id);
        animator.cancel();
    }

    /**
     * Listeners are dropped so later ends schedule no restart, and a restart already queued finds
     * no lastViewId. Entries stay in the map, and startRotation reuses them.
     */
    public void cancelRotations() {
        if (rotationAnimators == null) {
            return;
        }
        lastViewId = View.NO_ID;
        for (int i = 0; i < rotationAnimators.size(); i++) {
            Animator animator = rotationAnimators.valueAt(i);
            if (animator != null) {
                animator.removeAllListeners();
                animator.cancel();
            }
        }
    }

    /**
     * Records the view so bind can resume it later. Play starts only when the view is not already
     * animating, so a running loop is not sent back to its first frame.
     */
    public final void playLottie(LottieAnimationView lottieAnimationView) {
        if (lottieAnimationView == null) {
            return;
        }
        if (lottieAnimators == null) {
            lottieAnimators = new SparseArray<>();
        }
        lottieAnimators.put(lottieAnimationView.getId(), lottieAnimationView);
        if (!lottieAnimationView.isAnimating()) {
            lottieAnimationView.removeAllAnimatorListeners();
            lottieAnimationView.playAnimation();
        }
    }

    /**
     * Removing the view from the map stops bind from replaying it. The view is rewound to progress
     * 0 only when it was animating.
     */
    public final void stopLottie(LottieAnimationView lottieAnimationView) {
        if (lottieAnimationView == null) {
            return;
        }
        if (lottieAnimators == null) {
            return;
        }
        lottieAnimators.remove(lottieAnimationView.getId());
        if (lottieAnimationView.isAnimating()) {
            lottieAnimationView.cancelAnimation();
            lottieAnimationView.removeAllAnimatorListeners();
            lottieAnimationView.setProgress(0f);
        }
    }
}

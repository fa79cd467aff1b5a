/*
 * Plays an antivirus Lottie animation, counts a percentage label from 50 to 100 as playback
 * starts, and replaces itself with FinishCleanFragment2 when the animation ends. initView wires
 * the listeners, starts playback and logs a page-show event. onDestroyView detaches the listeners
 * so that neither end callback runs after the view is gone.
 */
package com.solmelor.wifi.mvp.view.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.android.base.CleanItem;
import com.android.analytics.Analytics;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.solmelor.wifi.base.BaseMvpActivity;
import com.solmelor.wifi.base.BaseMvpFragment;
import com.wifi365.wifi.R;

import java.util.List;

public class SafeFragment extends BaseMvpFragment {


    public LottieAnimationView mLottieVirus;
    /**
     * Created anew in each Lottie start callback and cancelled in onDestroyView.
     */
    public ValueAnimator countAnimator;

    public TextView mTvValue;


    @Override
    public void initView(View mainView) {

        mLottieVirus.setImageAssetsFolder("lottie_in_anti_virus");
        mLottieVirus.setAnimation("lottie_in_anti_virus.json");
        mLottieVirus.useHardwareAcceleration(true);
        mLottieVirus.enableMergePathsForKitKatAndAbove(true);

        mLottieVirus.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Counts from 50 to 100 over 2000 ms, slowing at both ends; halfway through the
                // label reads "75%".
                countAnimator = ValueAnimator.ofInt(50, 100);
                countAnimator.setDuration(2000); // 动画持续时间，单位：毫秒
                countAnimator.setInterpolator(new AccelerateDecelerateInterpolator()); // 设置插值器

                countAnimator.addUpdateListener(animation1 -> {
                    int value = (int) countAnimator.getAnimatedValue();
                    mTvValue.setText(value + "%");
                });

                countAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The label is hidden whenever the counter ends, which includes when it is
                        // cancelled.
                        mTvValue.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(mTvValue, View.GONE);
                    }
                });

                countAnimator.start();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The cast requires the host activity to be a BaseMvpActivity; the result page
                // gets the "safe" tag, no ad and the entrance "instaClickIn".
                BaseMvpActivity activity = (BaseMvpActivity) getActivity();
                activity.replaceFragment(SafeFragment.this, FinishCleanFragment2.newInstance("应用已安全", "safe", false, "instaClickIn", isFirstIn(), 4));
            }
        });
        mLottieVirus.playAnimation();
        // Keys and values alternate: ifFirst is "firstin" or "UnFirstin" depending on isFirstIn,
        // and functionEntrance is fixed to "instaClickIn".
        Analytics.onEvent("killVirusPageShow",
                new String[]{"ifFirst", isFirstIn() ? "firstin" : "UnFirstin", "functionEntrance", "instaClickIn"});

    }

    @Override
    public void initListener(View mainView) {

    }

    @Override
    public void addPresenters(List<CleanItem> cleans) {

    }

    @Override
    public void onPageShow() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.ca;
    }


    @Override
    public void onDestroyView() {
        // Listeners are removed so the end callbacks can't replace the fragment or touch mTvValue
        // after the view is gone; the counter is cancelled so its updates stop too.
        if (mLottieVirus != null) {
            mLottieVirus.removeAllAnimatorListeners();
        }
        if (countAnimator != null) {
            countAnimator.removeAllListeners();
            countAnimator.cancel();
        }

        super.onDestroyView();
    }

}

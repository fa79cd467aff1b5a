/*
 * Shows a cleanup-finished screen whose result type and text arrive in fragment arguments; the
 * type picks the headline. Looping pulse and star-blink animations run while the view exists.
 * Closing the page or pressing back replaces it with FinishCleanFragment2, carrying the same three
 * values. showCleanItems reads the arguments, and initData switches on exType, so showCleanItems
 * has to run first.
 */
package com.solmelor.wifi.mvp.view.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.base.CleanItem;
import com.android.contract.CleanView;
import com.solmelor.wifi.base.BaseMvpActivity;
import com.solmelor.wifi.base.BaseMvpFragment;
import com.wifi365.wifi.R;

import java.util.List;

public class FinishCleanFragment extends BaseMvpFragment implements CleanView {

    public ImageView ivClose;
    public TextView tvFinishCleanDesc;

    public FrameLayout mAdContainerView1;
    public FrameLayout mAdContainerView2;

    public ImageView ivStar1;
    public ImageView ivStar2;
    public ImageView ivStar3;

    public ImageView ivBg3;
    public ImageView ivBg2;
    public ImageView ivBg1;

    /**
     * Copied from the arguments in showCleanItems and passed unchanged to FinishCleanFragment2
     * when leaving this page.
     */
    public String exText;
    public String exType;
    public boolean exIsClean;

    /** The looping background pulse and star blinks; the pulse's listeners read the bound views, so they end with them. */
    public AnimatorSet pulseAnimatorSet;
    public ObjectAnimator[] starAnimators;

    public FinishCleanFragment() {
    }

    @Override
    public void initView(View view) {
    }

    /**
     * Invoked from the close button's binding; it leaves the page the same way back does.
     */
    public void onViewClicked() {
        openNextPage();
    }

    @Override
    public int getLayoutId() {
        return R.layout.bs;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void showCleanItems(List<CleanItem> list) {
        // Without arguments the three fields keep their previous values. A missing or empty
        // ex_type falls back to garbageClean, so exType is never null or empty after this method.
        if (getArguments() != null) {
            exType = getArguments().getString("ex_type");
            exText = getArguments().getString("ex_text");
            exIsClean = getArguments().getBoolean("ex_is_clean", false);
        }
        if (TextUtils.isEmpty(exType)) {
            exType = "garbageClean";
        }

        switch (exType){
            case "speedup":
                break;
            case "wxClean":
                break;
            case "videoClean":
                break;
            case "garbageClean":
                break;
            case "coolDown":
                break;
        }


    }

    @Override
    public void initData(View view) {
         // Maps the type string to an index, then the index to a headline. A type not listed
         // leaves typeIndex at -1 and the headline as the layout set it. A String switch throws
         // NullPointerException on null, which is why exType must already be set.
         int typeIndex = -1;
        switch (exType) {
            case "wxClean":
                typeIndex = 0;
                break;
            case "garbageClean":
                typeIndex = 1;
                break;
            case "speedup":
                typeIndex = 2;
                break;
            case "coolDown":
                typeIndex = 3;
                break;
            case "videoClean":
                typeIndex = 4;
                break;
        }

        switch (typeIndex) {
            case 0:
                // The three cleaning types (wxClean, garbageClean, videoClean) share one headline,
                // while speedup and coolDown each get their own.
                tvFinishCleanDesc.setText("清理完成");
                break;
            case 1:
                tvFinishCleanDesc.setText("清理完成");
                break;
            case 2:
                tvFinishCleanDesc.setText("加速完成");
                break;
            case 3:
                tvFinishCleanDesc.setText("降温完成");
                break;
            case 4:
                tvFinishCleanDesc.setText("清理完成");
                break;
        }

        startAnimations();
    }


    /**
     * 打开下一页
     */
    public final void openNextPage() {

        FinishCleanFragment2.newInstance(exText, exType, exIsClean);
        // Navigation happens only when the host activity is a BaseMvpActivity; under any other
        // host nothing is switched.
        if (getActivity() instanceof BaseMvpActivity) {
            ((BaseMvpActivity) getActivity()).switchFragment(this, FinishCleanFragment2.newInstance(exText, exType, exIsClean));
        }
    }

    @Override
    public boolean onBackPressed() {
        openNextPage();
        return true;
    }

    @Override
    public void onDestroyView() {
        // Both animations repeat forever and never end on their own. Cancelling them before
        // super.onDestroyView stops the pulse update listener from writing alpha and scale to the
        // ivBg views during teardown.
        if (pulseAnimatorSet != null) {
            pulseAnimatorSet.cancel();
        }
        if (starAnimators != null) {
            for (ObjectAnimator star : starAnimators) {
                star.cancel();
            }
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 加载动画
     */
    public final void startAnimations() {
        //播放动画- 扩散效果
        final ValueAnimator animator1 = ValueAnimator.ofFloat(1f, 0f);
        // Both pulse animators run 1150 ms and restart from their start value each cycle. With the
        // default accelerate-decelerate interpolator, at 575 ms the alpha is 0.5 and the scale
        // 1.25, so the background images grow while fading.
        final ValueAnimator animator2 = ValueAnimator.ofFloat(1f, 1.5f);
        //动画扩散持续时间
        animator1.setDuration(1150);
        //动画重复播放
        animator1.setRepeatCount(ValueAnimator.INFINITE);
        //动画重新播放模式
        animator1.setRepeatMode(ValueAnimator.RESTART);

        //动画扩散持续时间
        animator2.setDuration(1150);
        //动画重复播放
        animator2.setRepeatCount(ValueAnimator.INFINITE);
        //动画重新播放模式
        animator2.setRepeatMode(ValueAnimator.RESTART);
        //刷新监听
        animator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                ivBg1.setAlpha((Float) animator.getAnimatedValue());
                ivBg2.setAlpha((Float) animator.getAnimatedValue());
                ivBg3.setAlpha((Float) animator.getAnimatedValue());

            }
        });

        animator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                ivBg1.setScaleX((Float) animator.getAnimatedValue());
                ivBg2.setScaleX((Float) animator.getAnimatedValue());
                ivBg3.setScaleX((Float) animator.getAnimatedValue());

                ivBg1.setScaleY((Float) animator.getAnimatedValue());
                ivBg2.setScaleY((Float) animator.getAnimatedValue());
                ivBg3.setScaleY((Float) animator.getAnimatedValue());



            }
        });
        //开始播放动画
        AnimatorSet animatorSet = pulseAnimatorSet = new AnimatorSet();
        // Playing both animators in one AnimatorSet starts them on the same frame, which keeps
        // fade and growth in step across cycles.
        animatorSet.playTogether(animator1, animator2);
        animatorSet.start();


        ObjectAnimator ivStar1Alpha = ObjectAnimator.ofFloat(ivStar1,"alpha",1.0f, 0.0f);
        ObjectAnimator ivStar2Alpha = ObjectAnimator.ofFloat(ivStar2,"alpha",1.0f, 0.0f);
        ObjectAnimator ivStar3Alpha = ObjectAnimator.ofFloat(ivStar3,"alpha",1.0f, 0.0f);
        //动画扩散持续时间
        ivStar1Alpha.setDuration(600);
        //动画重复播放
        ivStar1Alpha.setRepeatCount(ValueAnimator.INFINITE);
        //动画重新播放模式
        ivStar1Alpha.setRepeatMode(ValueAnimator.RESTART);
        ivStar1Alpha.start();

        //动画扩散持续时间
        ivStar2Alpha .setDuration(600);
        //动画重复播放
        ivStar2Alpha.setRepeatCount(ValueAnimator.INFINITE);
        //动画重新播放模式
        ivStar2Alpha.setRepeatMode(ValueAnimator.RESTART);
        // The start delays of 0, 300 and 600 ms apply only before the first 600 ms blink. After
        // that, stars 1 and 3 run in phase and star 2 runs half a cycle behind.
        ivStar2Alpha.setStartDelay(300);
        //动画扩散持续时间
        ivStar3Alpha.setDuration(600);
        //动画重复播放
        ivStar3Alpha.setRepeatCount(ValueAnimator.INFINITE);
        //动画重新播放模式
        ivStar3Alpha.setRepeatMode(ValueAnimator.RESTART);
        ivStar3Alpha.setStartDelay(600);
        ivStar1Alpha.start();
        ivStar2Alpha.start();
        ivStar3Alpha.start();
        starAnimators = new ObjectAnimator[]{ivStar1Alpha, ivStar2Alpha, ivStar3Alpha};
    }

}

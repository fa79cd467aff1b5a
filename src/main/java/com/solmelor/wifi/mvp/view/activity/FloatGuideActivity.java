/*
 * Plays a looping, hardware-accelerated Lottie animation and closes when onClick is called,
 * whatever view was clicked. It adds no presenters.
 */
package com.solmelor.wifi.mvp.view.activity;

import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.android.base.CleanItem;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solmelor.wifi.base.BaseMvpActivity;
import com.wifi365.wifi.R;

import java.util.List;

/**
 * 开启悬浮窗之后，出现的引导活动页
 */
public class FloatGuideActivity extends BaseMvpActivity {

    public LottieAnimationView lottieGuide;

    @Override
    public void addPresenters(List<CleanItem> presenters) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.b0;
    }

    @Override
    public void initData() {


        lottieGuide.useHardwareAcceleration(true);
        lottieGuide.playAnimation();
        // loop(true) keeps the animation repeating until the page finishes.
        lottieGuide.loop(true);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        finish();
    }
}

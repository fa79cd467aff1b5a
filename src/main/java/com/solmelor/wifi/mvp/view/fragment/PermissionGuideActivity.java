/*
 * Shows a full-screen permission guide with a looping Lottie animation and closes itself when the
 * close or help view is tapped. onCreate inflates the layout and binds the views first, because
 * the status-bar spacer and the animation view are null until binding fills them. The spacer is
 * sized again on every configuration change. The animation is started in onCreate and cancelled in
 * onDestroy.
 */
package com.solmelor.wifi.mvp.view.fragment;

import android.animation.ValueAnimator;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.gyf.immersionbar.ImmersionBar;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zentetec.common.app.BaseActivity;
import com.wifi365.wifi.R;

public class PermissionGuideActivity extends BaseActivity implements View.OnClickListener {

    public ImageView ivClose;
    public RelativeLayout rlGuideContent;

    public View statusBarView;
    public View viewHelp;

    public LottieAnimationView lottieSz;

    /**
     * Both bound click targets, close and help, arrive here; either one simply finishes the
     * activity.
     */
    @RequiresApi(api = 23)
    public void onViewClicked(View view) {
        finish();
    }

    /**
     * Sizes the status-bar spacer; runs after binding and again on configuration changes.
     */
    public final void updateStatusBar() {
        if (statusBarView != null) {
            ImmersionBar.setStatusBarView(this, statusBarView);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.b7);
        // Binding against the activity fills the fields from its window, so it must follow
        // setContentView and precede any use of statusBarView or lottieSz.
        ButterKnife.bind(this);
        updateStatusBar();

        ImmersionBar.with(this).init();

        // lottie引导动画
        lottieSz.setImageAssetsFolder("guide_sz");
        lottieSz.setAnimation("guide_sz.json");
        // With an infinite repeat count and restart mode, the animation loops from the first frame
        // until it is cancelled.
        lottieSz.setRepeatMode(ValueAnimator.RESTART);
        lottieSz.setRepeatCount(ValueAnimator.INFINITE);

        lottieSz.playAnimation();
    }

    @Override
    public void onDestroy() {
        // lottie 动画停止
        lottieSz.cancelAnimation();

        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateStatusBar();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The click is reported to VdsAgent before the activity finishes.
        VdsAgent.onClick(this, v);
        finish();
    }
}

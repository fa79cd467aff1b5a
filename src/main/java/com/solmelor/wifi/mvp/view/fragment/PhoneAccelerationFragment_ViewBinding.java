package com.solmelor.wifi.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.android.binding.ViewFinder;
import com.wifi365.wifi.R;

/**
 * Looks up the fragment's views by id and assigns them to its public fields. unbind clears them
 * again.
 */
public class PhoneAccelerationFragment_ViewBinding implements Unbinder {
    public PhoneAccelerationFragment target;

    @UiThread
    public PhoneAccelerationFragment_ViewBinding(PhoneAccelerationFragment target, View source) {
        this.target = target;

        target.statusBarView = ViewFinder.findView(source, R.id.qx, "field 'statusBarView'");
        target.tvTitle = ViewFinder.findViewAs(source, R.id.w9, "field 'tvTitle'", TextView.class);
        target.tvUsePercent = ViewFinder.findViewAs(source, R.id.wi, "field 'tvUsePercent'", TextView.class);
        target.lottieRocket = ViewFinder.findViewAs(source, R.id.kt, "field 'lottieRocket'", LottieAnimationView.class);
        target.lottieHelp = ViewFinder.findViewAs(source, R.id.kn, "field 'lottieHelp'", LottieAnimationView.class);
        target.rlBanner = ViewFinder.findViewAs(source, R.id.nb, "field 'rlBanner'", RelativeLayout.class);
        target.rlContainer = ViewFinder.findViewAs(source, R.id.nm, "field 'rlContainer'", RelativeLayout.class);
        target.tvPhoneCooling = ViewFinder.findViewAs(source, R.id.v8, "field 'tvPhoneCooling'", TextView.class);
        target.rlBottom = ViewFinder.findViewAs(source, R.id.ng, "field 'rlBottom'", RelativeLayout.class);
        target.rlMemoryInfo = ViewFinder.findViewAs(source, R.id.o4, "field 'rlMemoryInfo'", RelativeLayout.class);
        target.mCleanProgress = ViewFinder.findViewAs(source, R.id.ck, "field 'mCleanProgress'", ProgressBar.class);
        target.mTvScanTips = ViewFinder.findViewAs(source, R.id.vp, "field 'mTvScanTips'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PhoneAccelerationFragment target = this.target;
        // A second unbind fails, because the target is cleared on the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the views lets the fragment's own null checks, such as rlBanner in
        // startRocketAnimation and lottieRocket in its end listener, see that the views are gone.
        target.statusBarView = null;
        target.tvTitle = null;
        target.tvUsePercent = null;
        target.lottieRocket = null;
        target.lottieHelp = null;
        target.rlBanner = null;
        target.rlContainer = null;
        target.tvPhoneCooling = null;
        target.rlBottom = null;
        target.rlMemoryInfo = null;
        target.mCleanProgress = null;
        target.mTvScanTips = null;
    }
}

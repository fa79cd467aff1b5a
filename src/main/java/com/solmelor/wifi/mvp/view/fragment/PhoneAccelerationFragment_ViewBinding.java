/*
 * Binds the fragment's view fields: the constructor looks each view up by id in the inflated
 * layout and writes it into the fragment, and unbind writes null back. The fragment's animation
 * code then reads these fields, so they are valid only between construction and unbind.
 */
package com.solmelor.wifi.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import butterknife.internal.Utils;
import com.wifi365.wifi.R;

public class PhoneAccelerationFragment_ViewBinding implements Unbinder {
    public PhoneAccelerationFragment target;

    @UiThread
    public PhoneAccelerationFragment_ViewBinding(PhoneAccelerationFragment target, View source) {
        this.target = target;

        // Plain findViewById with no type check. Each other field uses findOptionalViewAsType,
        // which leaves the field null when the id is absent but casts the view to the given class.
        target.statusBarView = source.findViewById(R.id.qx);
        target.tvTitle = Utils.findOptionalViewAsType(source, R.id.w9, "field 'tvTitle'", TextView.class);
        target.tvUsePercent = Utils.findOptionalViewAsType(source, R.id.wi, "field 'tvUsePercent'", TextView.class);
        target.lottieRocket = Utils.findOptionalViewAsType(source, R.id.kt, "field 'lottieRocket'", LottieAnimationView.class);
        target.lottieHelp = Utils.findOptionalViewAsType(source, R.id.kn, "field 'lottieHelp'", LottieAnimationView.class);
        target.rlBanner = Utils.findOptionalViewAsType(source, R.id.nb, "field 'rlBanner'", RelativeLayout.class);
        target.rlContainer = Utils.findOptionalViewAsType(source, R.id.nm, "field 'rlContainer'", RelativeLayout.class);
        target.tvPhoneCooling = Utils.findOptionalViewAsType(source, R.id.v8, "field 'tvPhoneCooling'", TextView.class);
        target.rlBottom = Utils.findOptionalViewAsType(source, R.id.ng, "field 'rlBottom'", RelativeLayout.class);
        target.rlMemoryInfo = Utils.findOptionalViewAsType(source, R.id.o4, "field 'rlMemoryInfo'", RelativeLayout.class);
        target.mCleanProgress = Utils.findOptionalViewAsType(source, R.id.ck, "field 'mCleanProgress'", ProgressBar.class);
        target.mTvScanTips = Utils.findOptionalViewAsType(source, R.id.vp, "field 'mTvScanTips'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PhoneAccelerationFragment target = this.target;
        // A second unbind throws; target is cleared first so that this binding no longer refers to
        // the fragment.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these assignments, startRocketAnimation returns early at its rlBanner null check.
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

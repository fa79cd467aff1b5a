/*
 * Binds the guide page's Lottie view by id into lottieGuide and clears it again on unbind.
 * findRequiredViewAsType fails if the view is missing or has another type, and a second unbind
 * throws IllegalStateException because target is already null.
 */
package com.solmelor.wifi.mvp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import butterknife.internal.Utils;
import com.wifi365.wifi.R;

/**
 * Function:FloatGuideActivity_ViewBinding
 */
public class FloatGuideActivity_ViewBinding implements Unbinder {
    public FloatGuideActivity target;

    @UiThread
    public FloatGuideActivity_ViewBinding(FloatGuideActivity target, View source) {
        this.target = target;


        target.lottieGuide = Utils.findRequiredViewAsType(source, R.id.km, "field 'lottieGuide'", LottieAnimationView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FloatGuideActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lottieGuide = null;
    }
}

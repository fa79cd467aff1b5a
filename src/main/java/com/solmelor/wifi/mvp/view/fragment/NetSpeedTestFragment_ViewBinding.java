/*
 * Binds the views of a network speed-test screen from an inflated layout into eleven fields of
 * NetSpeedTestFragment, and clears them again. The constructor looks each view up by id in the
 * source view and casts it to the field's type. ButterKnife throws if an id is missing or the view
 * has the wrong type, so a layout change surfaces at bind time rather than as a later null. unbind
 * must be called at most once: it clears the target reference first, so a second call fails fast.
 */
package com.solmelor.wifi.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import butterknife.internal.Utils;
import com.wifi365.wifi.R;

public class NetSpeedTestFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; null is the marker that bindings were already
     * cleared.
     */
    public NetSpeedTestFragment target;

    @UiThread
    public NetSpeedTestFragment_ViewBinding(NetSpeedTestFragment target, View source) {
        this.target = target;

        // The string argument only names the field in the exception message when the id is absent
        // or the type does not match.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.w9, "field 'mTvTitle'", TextView.class);
        target.mTvNetDelay = Utils.findRequiredViewAsType(source, R.id.un, "field 'mTvNetDelay'", TextView.class);
        target.mTvDownLoadSpeed = Utils.findRequiredViewAsType(source, R.id.tz, "field 'mTvDownLoadSpeed'", TextView.class);
        target.mTvUploadSpeed = Utils.findRequiredViewAsType(source, R.id.wh, "field 'mTvUploadSpeed'", TextView.class);
        target.mTvTestSpeed = Utils.findRequiredViewAsType(source, R.id.w7, "field 'mTvTestSpeed'", TextView.class);
        target.mIvBgNeedle = Utils.findRequiredViewAsType(source, R.id.hc, "field 'mIvBgNeedle'", ImageView.class);
        target.mTvSpeedShow = Utils.findRequiredViewAsType(source, R.id.vw, "field 'mTvSpeedShow'", TextView.class);
        target.mTvStatusProgress = Utils.findRequiredViewAsType(source, R.id.vz, "field 'mTvStatusProgress'", TextView.class);
        target.mLottieNetDelay = Utils.findRequiredViewAsType(source, R.id.kp, "field 'mLottieNetDelay'", LottieAnimationView.class);
        target.mLottieDownloadSpeed = Utils.findRequiredViewAsType(source, R.id.kk, "field 'mLottieDownloadSpeed'", LottieAnimationView.class);
        target.mLottieUploadSpeed = Utils.findRequiredViewAsType(source, R.id.l3, "field 'mLottieUploadSpeed'", LottieAnimationView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local because the field is nulled below, before the view fields are cleared
        // through this reference.
        NetSpeedTestFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields so that any repeated unbind hits the check above and throws.
        this.target = null;

        target.mTvTitle = null;
        target.mTvNetDelay = null;
        target.mTvDownLoadSpeed = null;
        target.mTvUploadSpeed = null;
        target.mTvTestSpeed = null;
        target.mIvBgNeedle = null;
        target.mTvSpeedShow = null;
        target.mTvStatusProgress = null;
        target.mLottieNetDelay = null;
        target.mLottieDownloadSpeed = null;
        target.mLottieUploadSpeed = null;
    }
}

/*
 * Binds the Lottie view and the percentage label of a SafeFragment from its layout, throwing
 * IllegalStateException if either is missing or of the wrong type, and nulls both on unbind.
 */
package com.solmelor.wifi.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import butterknife.internal.Utils;
import com.wifi365.wifi.R;

public class SafeFragment_ViewBinding implements Unbinder {
  public SafeFragment target;

  @UiThread
  public SafeFragment_ViewBinding(SafeFragment target, View source) {
    this.target = target;

    target.mLottieVirus = Utils.findRequiredViewAsType(source, R.id.l4, "field 'mLottieVirus'", LottieAnimationView.class);
    target.mTvValue = Utils.findRequiredViewAsType(source, R.id.wk, "field 'mTvValue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SafeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a second unbind call throws at the check above.
    this.target = null;

    target.mLottieVirus = null;
    target.mTvValue = null;
  }
}

/*
 * Finds the screen's views in the inflated layout and assigns them to ArpCheckFragment's public
 * fields; unbind sets those fields back to null.
 */
package com.solmelor.wifi.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import butterknife.internal.Utils;
import com.wifi365.wifi.R;

public class ArpCheckFragment_ViewBinding implements Unbinder {
  public ArpCheckFragment target;

  @UiThread
  public ArpCheckFragment_ViewBinding(ArpCheckFragment target, View source) {
    this.target = target;

    // Each required lookup fails at bind time if the id is missing or has the wrong type. The
    // Wi-Fi-closed overlay is kept as a plain View.
    target.tvDevNumber = Utils.findRequiredViewAsType(source, R.id.tw, "field 'tvDevNumber'", TextView.class);
    target.rvDev = Utils.findRequiredViewAsType(source, R.id.oz, "field 'rvDev'", RecyclerView.class);
    target.mLottie = Utils.findRequiredViewAsType(source, R.id.kd, "field 'mLottie'", LottieAnimationView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.w9, "field 'mTvTitle'", TextView.class);
    target.mIncludeWifiCloseView = Utils.findRequiredView(source, R.id.gn, "field 'mIncludeWifiCloseView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ArpCheckFragment target = this.target;
    // A second unbind throws, since target is cleared on the first. After unbind, fragment code
    // touching these fields must expect null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDevNumber = null;
    target.rvDev = null;
    target.mLottie = null;
    target.mTvTitle = null;
    target.mIncludeWifiCloseView = null;
  }
}

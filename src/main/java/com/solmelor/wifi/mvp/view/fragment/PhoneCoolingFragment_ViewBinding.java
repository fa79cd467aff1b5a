/*
 * Binds the twelve view fields of a PhoneCoolingFragment to views found in an inflated layout, and
 * clears them again on unbind. The constructor has to run before any fragment code touches those
 * fields. unbind may run only once, because a second call finds target null and throws
 * IllegalStateException.
 */
package com.solmelor.wifi.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import butterknife.internal.Utils;
import com.wifi365.wifi.R;

public class PhoneCoolingFragment_ViewBinding implements Unbinder {
  public PhoneCoolingFragment target;

  @UiThread
  public PhoneCoolingFragment_ViewBinding(PhoneCoolingFragment target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the quoted field when the id is missing or
    // the view has another type, so a layout mismatch fails at bind time instead of later.
    target.rlAllLayout = Utils.findRequiredViewAsType(source, R.id.na, "field 'rlAllLayout'", RelativeLayout.class);
    target.rlPermissionLayout = Utils.findRequiredViewAsType(source, R.id.od, "field 'rlPermissionLayout'", RelativeLayout.class);
    target.initLottie = Utils.findRequiredViewAsType(source, R.id.qr, "field 'initLottie'", LottieAnimationView.class);
    target.rlContainer = Utils.findRequiredViewAsType(source, R.id.nm, "field 'rlContainer'", RelativeLayout.class);
    target.rlBg = Utils.findRequiredViewAsType(source, R.id.ne, "field 'rlBg'", RelativeLayout.class);
    target.ivScanPhone = Utils.findRequiredViewAsType(source, R.id.iq, "field 'ivScanPhone'", ImageView.class);
    target.ivScanLine = Utils.findRequiredViewAsType(source, R.id.ip, "field 'ivScanLine'", ImageView.class);
    target.rlPhoneCooling = Utils.findRequiredViewAsType(source, R.id.oe, "field 'rlPhoneCooling'", RelativeLayout.class);
    target.rlPhoneCoolingLayout = Utils.findRequiredViewAsType(source, R.id.of, "field 'rlPhoneCoolingLayout'", RelativeLayout.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tm, "field 'tvDesc'", TextView.class);
    target.mCleanProgress = Utils.findRequiredViewAsType(source, R.id.ck, "field 'mCleanProgress'", ProgressBar.class);
    target.mTvPhoneCooling = Utils.findRequiredViewAsType(source, R.id.v8, "field 'mTvPhoneCooling'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneCoolingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what lets a repeated unbind call hit the check above.
    this.target = null;

    // After this runs the fields are null, so fragment code that runs later must not use them.
    target.rlAllLayout = null;
    target.rlPermissionLayout = null;
    target.initLottie = null;
    target.rlContainer = null;
    target.rlBg = null;
    target.ivScanPhone = null;
    target.ivScanLine = null;
    target.rlPhoneCooling = null;
    target.rlPhoneCoolingLayout = null;
    target.tvDesc = null;
    target.mCleanProgress = null;
    target.mTvPhoneCooling = null;
  }
}

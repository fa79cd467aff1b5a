/*
 * Copies views from an item view into the holder's public fields by resource id, and unbind nulls
 * those fields again. findOptionalViewAsType returns null for an id that is not in the layout
 * instead of throwing, so every field may be null.
 */
package com.solmelor.wifi.mvp.view.adapter.vh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import butterknife.internal.Utils;
import com.wifi365.wifi.R;

public class WifiSpeedFunctionViewHolder_ViewBinding implements Unbinder {
  public WifiSpeedFunctionViewHolder target;

  /**
   * Ids tx, tb and ta are bound both to single fields and into mTypeFaceViews, so the holder
   * constructor applies the font to those views twice.
   */
  @UiThread
  public WifiSpeedFunctionViewHolder_ViewBinding(WifiSpeedFunctionViewHolder target, View source) {
    this.target = target;

    target.mTvDoNetSpeedTest = Utils.findOptionalViewAsType(source, R.id.tx, "field 'mTvDoNetSpeedTest'", TextView.class);
    target.mTvNetSpeedDesc = Utils.findOptionalViewAsType(source, R.id.us, "field 'mTvNetSpeedDesc'", TextView.class);
    target.mTvWifiSafeDesc = Utils.findOptionalViewAsType(source, R.id.wq, "field 'mTvWifiSafeDesc'", TextView.class);
    target.mTvColling = Utils.findOptionalViewAsType(source, R.id.tb, "field 'mTvColling'", TextView.class);
    target.mTvClear = Utils.findOptionalViewAsType(source, R.id.ta, "field 'mTvClear'", TextView.class);
    target.mLottieNetSpeed = Utils.findOptionalViewAsType(source, R.id.ka, "field 'mLottieNetSpeed'", LottieAnimationView.class);
    target.mLottieWifiSafe = Utils.findOptionalViewAsType(source, R.id.kc, "field 'mLottieWifiSafe'", LottieAnimationView.class);
    // The list holds the seven views in the order given here; a view missing from the layout shows
    // up as a null entry in the list.
    target.mTypeFaceViews = Utils.listOf(new TextView[] {
        Utils.findOptionalViewAsType(source, R.id.ur, "field 'mTypeFaceViews'", TextView.class), Utils.findOptionalViewAsType(source, R.id.tx, "field 'mTypeFaceViews'", TextView.class), Utils.findOptionalViewAsType(source, R.id.wp, "field 'mTypeFaceViews'", TextView.class), Utils.findOptionalViewAsType(source, R.id.ty, "field 'mTypeFaceViews'", TextView.class), Utils.findOptionalViewAsType(source, R.id.ut, "field 'mTypeFaceViews'", TextView.class), Utils.findOptionalViewAsType(source, R.id.tb, "field 'mTypeFaceViews'", TextView.class), Utils.findOptionalViewAsType(source, R.id.ta, "field 'mTypeFaceViews'", TextView.class)
    });
  }

  /**
   * The target is nulled before its fields are cleared, so a second call throws
   * IllegalStateException. Only these view fields are cleared; the holder's animator maps are left
   * as they are.
   */
  @Override
  @CallSuper
  public void unbind() {
    WifiSpeedFunctionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDoNetSpeedTest = null;
    target.mTvNetSpeedDesc = null;
    target.mTvWifiSafeDesc = null;
    target.mTvColling = null;
    target.mTvClear = null;
    target.mLottieNetSpeed = null;
    target.mLottieWifiSafe = null;
    target.mTypeFaceViews = null;
  }
}

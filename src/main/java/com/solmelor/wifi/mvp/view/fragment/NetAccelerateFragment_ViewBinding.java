/*
 * Binds NetAccelerateFragment's title bar, Lottie view, WiFi name text and row container by id. It
 * routes the back view's clicks to onClick through a debouncing listener. unbind may be called
 * only once: it nulls the target and the bound fields, then detaches the back listener.
 */
package com.solmelor.wifi.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.wifi365.wifi.R;

public class NetAccelerateFragment_ViewBinding implements Unbinder {
  public NetAccelerateFragment target;

  public View ivBackView;

  @UiThread
  public NetAccelerateFragment_ViewBinding(final NetAccelerateFragment target, View source) {
    this.target = target;

    target.mRlTitleTop = Utils.findRequiredViewAsType(source, R.id.op, "field 'mRlTitleTop'", RelativeLayout.class);
    target.mStatusBarView = Utils.findRequiredView(source, R.id.qx, "field 'mStatusBarView'");
    target.mLottieSpeed = Utils.findRequiredViewAsType(source, R.id.jc, "field 'mLottieSpeed'", LottieAnimationView.class);
    target.mTvWifiName = Utils.findRequiredViewAsType(source, R.id.wo, "field 'mTvWifiName'", TextView.class);
    target.mItemContainer = Utils.findRequiredViewAsType(source, R.id.k0, "field 'mItemContainer'", LinearLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.w9, "field 'mTvTitle'", TextView.class);
    View view;
    // ivBack is a plain View field, so no cast is needed. The same view is kept in ivBackView for
    // unbind.
    view = Utils.findRequiredView(source, R.id.h6, "field 'ivBack' and method 'onClick'");
    target.ivBack = view;
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NetAccelerateFragment target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlTitleTop = null;
    target.mStatusBarView = null;
    target.mLottieSpeed = null;
    target.mTvWifiName = null;
    target.mItemContainer = null;
    target.mTvTitle = null;
    target.ivBack = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}

/*
 * Binds the cleaning-animation layout to CleanAnimationFragment. It fills the background,
 * animation and status-text fields and wires the back view to onBackClicked. The back view is held
 * so unbind can later remove its listener.
 */
package com.solmelor.wifi.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.wifi365.wifi.R;

public class CleanAnimationFragment_ViewBinding implements Unbinder {
  public CleanAnimationFragment target;

  /**
   * Held only so unbind can detach the click listener set on it.
   */
  public View backView;

  @UiThread
  public CleanAnimationFragment_ViewBinding(final CleanAnimationFragment target, View source) {
    this.target = target;

    View view;
    target.mBgLayout = Utils.findRequiredViewAsType(source, R.id.je, "field 'mBgLayout'", ConstraintLayout.class);
    target.mLottieAnimationView = Utils.findRequiredViewAsType(source, R.id.kh, "field 'mLottieAnimationView'", LottieAnimationView.class);
    target.mTvCleaning = Utils.findRequiredViewAsType(source, R.id.t_, "field 'mTvCleaning'", TextView.class);
    view = Utils.findRequiredView(source, R.id.h6, "method 'onBackClicked'");
    backView = view;
    // The debouncing listener filters rapid repeat clicks before forwarding to onBackClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onBackClicked(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CleanAnimationFragment target = this.target;
    // A second unbind throws because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBgLayout = null;
    target.mLottieAnimationView = null;
    target.mTvCleaning = null;

    // Removing the listener drops the listener's reference to the fragment.
    backView.setOnClickListener(null);
    backView = null;
  }
}

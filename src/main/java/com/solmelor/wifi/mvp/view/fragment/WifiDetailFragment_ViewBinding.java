/*
 * Fills WifiDetailFragment's view fields with views found by id in the inflated layout, and routes
 * clicks on the main button and the back view to the fragment's onClick. The required-view lookups
 * throw if a view is absent or has another type, naming the field in the message. unbind clears
 * the fields and both listeners, and throws if it is called a second time.
 */
package com.solmelor.wifi.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.wifi365.wifi.R;

public class WifiDetailFragment_ViewBinding implements Unbinder {
  public WifiDetailFragment target;

  /**
   * Kept so that unbind can detach the back view's listener.
   */
  public View backView;

  /**
   * Kept so that unbind can detach the main button's listener.
   */
  public View buttonView;

  @UiThread
  public WifiDetailFragment_ViewBinding(final WifiDetailFragment target, View source) {
    this.target = target;

    target.mLlContainer = Utils.findRequiredViewAsType(source, R.id.jx, "field 'mLlContainer'", LinearLayout.class);
    View view;
    // One lookup serves both the field assignment and the click wiring.
    view = Utils.findRequiredView(source, R.id.sw, "field 'mTvButton' and method 'onClick'");
    target.mTvButton = Utils.castView(view, R.id.sw, "field 'mTvButton'", TextView.class);
    buttonView = view;
    // The debouncing listener drops a click that follows another too quickly, so a double tap does
    // not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mRlTitleTop = Utils.findRequiredViewAsType(source, R.id.op, "field 'mRlTitleTop'", RelativeLayout.class);
    target.mStatusBarView = Utils.findRequiredView(source, R.id.qx, "field 'mStatusBarView'");
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.w9, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.h6, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WifiDetailFragment target = this.target;
    // target is set to null on the first call, so this guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlContainer = null;
    target.mTvButton = null;
    target.mRlTitleTop = null;
    target.mStatusBarView = null;
    target.mTvTitle = null;

    // Detaching the listeners drops their references to the fragment.
    buttonView.setOnClickListener(null);
    buttonView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}

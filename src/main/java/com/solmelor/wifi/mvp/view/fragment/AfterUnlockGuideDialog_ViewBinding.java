/*
 * Assigns AfterUnlockGuideDialog's three text fields and routes clicks on the confirm and close
 * views to its onClick. The bound views are kept so that unbind can detach their listeners and
 * clear the fields.
 */
package com.solmelor.wifi.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.wifi365.wifi.R;

public class AfterUnlockGuideDialog_ViewBinding implements Unbinder {
  public AfterUnlockGuideDialog target;

  public View nextView;

  public View closeView;

  @UiThread
  public AfterUnlockGuideDialog_ViewBinding(final AfterUnlockGuideDialog target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.w9, "field 'mTvTitle'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.td, "field 'mTvContent'", TextView.class);
    // The confirm view is looked up once and used both as the mTvNext field and as a click target.
    view = Utils.findRequiredView(source, R.id.uw, "field 'mTvNext' and method 'onClick'");
    target.mTvNext = Utils.castView(view, R.id.uw, "field 'mTvNext'", TextView.class);
    // Held so unbind can remove this view's click listener.
    nextView = view;
    // DebouncingOnClickListener drops clicks that come in while an earlier one is still pending,
    // so a double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The close view has no field on the dialog and is only a click target.
    view = Utils.findRequiredView(source, R.id.hl, "method 'onClick'");
    closeView = view;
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
    AfterUnlockGuideDialog target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvContent = null;
    target.mTvNext = null;

    // Removing the listeners drops the anonymous classes that hold the dialog.
    nextView.setOnClickListener(null);
    nextView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}

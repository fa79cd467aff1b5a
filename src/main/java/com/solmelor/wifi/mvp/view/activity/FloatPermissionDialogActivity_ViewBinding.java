/*
 * Binds the views of FloatPermissionDialogActivity. The constructor finds two clickable views and
 * a title text view in the source view and stores them on the target activity. Clicks on the two
 * views go to the activity's jumpPermissionMonitorPage and finishDialog handlers. The binding
 * keeps its own references to those two views so that unbind can detach their listeners later.
 * unbind may run only once; it drops the target first and then clears the target's fields and both
 * listeners.
 */
package com.solmelor.wifi.mvp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.wifi365.wifi.R;

public class FloatPermissionDialogActivity_ViewBinding implements Unbinder {
  public FloatPermissionDialogActivity target;

  public View tvPositiveView;

  public View closeView;

  @UiThread
  public FloatPermissionDialogActivity_ViewBinding(final FloatPermissionDialogActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.v9, "field 'tvPositive' and method 'jumpPermissionMonitorPage'");
    target.tvPositive = Utils.castView(view, R.id.v9, "field 'tvPositive'", TextView.class);
    tvPositiveView = view;
    // ButterKnife's DebouncingOnClickListener ignores a second click that arrives before the first
    // one has been handled, so a quick double tap calls jumpPermissionMonitorPage only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.jumpPermissionMonitorPage(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.w9, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.g5, "field 'mCloseView' and method 'finishDialog'");
    target.mCloseView = view;
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.finishDialog(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FloatPermissionDialogActivity target = this.target;
    // A null target means unbind has already run, so a second call throws instead of touching
    // views that were already released.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tvPositive = null;
    target.tvTitle = null;
    target.mCloseView = null;

    tvPositiveView.setOnClickListener(null);
    tvPositiveView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}

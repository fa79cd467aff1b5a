/*
 * Connects a DeepCleanDialog to its inflated layout. The constructor looks up two required views
 * into the dialog's fields and attaches debounced click handlers to two more views, both of which
 * forward to the dialog's click method. unbind reverses all of this. The constructor runs before
 * unbind, and a second unbind throws IllegalStateException.
 */
package com.solmelor.wifi.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.wifi365.wifi.R;

public class DeepCleanDialog_ViewBinding implements Unbinder {
  public DeepCleanDialog target;

  public View closeView;

  public View actionView;

  @UiThread
  public DeepCleanDialog_ViewBinding(final DeepCleanDialog target, View source) {
    this.target = target;

    View view;
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.td, "field 'tvContent'", TextView.class);
    target.ivBgAnim = Utils.findRequiredViewAsType(source, R.id.ha, "field 'ivBgAnim'", ImageView.class);
    // Both clickable views share one handler, so the dialog's click method has to tell them apart
    // by the view it receives. The views are kept in binding fields only so unbind can detach
    // their listeners.
    view = Utils.findRequiredView(source, R.id.nq, "method 'click'");
    actionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.hl, "method 'click'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeepCleanDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
    target.ivBgAnim = null;

    actionView.setOnClickListener(null);
    actionView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}

/*
 * Binds the connected-device layout to ConnectedDeviceFragment. It fills the title, list and
 * progress-bar fields and adds a debounced back click that calls OnClick. unbind clears the fields
 * and the back listener, and may run only once.
 */
package com.solmelor.wifi.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.wifi365.wifi.R;

public class ConnectedDeviceFragment_ViewBinding implements Unbinder {
  public ConnectedDeviceFragment target;

  /**
   * Held so unbind can remove the click listener set on it.
   */
  public View backView;

  @UiThread
  public ConnectedDeviceFragment_ViewBinding(final ConnectedDeviceFragment target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.w9, "field 'mTvTitle'", TextView.class);
    target.mRvDevice = Utils.findRequiredViewAsType(source, R.id.p0, "field 'mRvDevice'", RecyclerView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.k7, "field 'mProgressBar'", ProgressBar.class);
    // OnClick compares the clicked id against this same id, so clicks from this view navigate
    // back.
    view = Utils.findRequiredView(source, R.id.h6, "method 'OnClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.OnClick(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConnectedDeviceFragment target = this.target;
    // Throws on a second call, since target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mRvDevice = null;
    target.mProgressBar = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}

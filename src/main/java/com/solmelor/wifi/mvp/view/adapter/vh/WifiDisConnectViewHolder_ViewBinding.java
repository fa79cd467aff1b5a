/*
 * Connects WifiDisConnectViewHolder's two buttons, with ids uz and is under the row view, to its
 * onClick through debouncing listeners. It keeps both views so unbind can detach them. Build it
 * once per holder and call unbind at most once, because a second call throws.
 */
package com.solmelor.wifi.mvp.view.adapter.vh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.wifi365.wifi.R;

public class WifiDisConnectViewHolder_ViewBinding implements Unbinder {
  public WifiDisConnectViewHolder target;

  public View wifiButton;

  public View settingsButton;

  @UiThread
  public WifiDisConnectViewHolder_ViewBinding(final WifiDisConnectViewHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if source has no view with this id, so a layout missing either
    // button fails at construction, not on click.
    view = Utils.findRequiredView(source, R.id.uz, "method 'onClick'");
    wifiButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.is, "method 'onClick'");
    settingsButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners drops the anonymous classes' hold on the holder as well as on the
    // views.
    wifiButton.setOnClickListener(null);
    wifiButton = null;
    settingsButton.setOnClickListener(null);
    settingsButton = null;
  }
}

/*
 * Binds WifiConnectDialog's password field and network-name label. Taps on both the cancel and
 * connect views go to the single onClick method, which tells them apart by id. Both clickable
 * views are held so unbind can detach their listeners, and a second unbind throws.
 */
package com.solmelor.wifi.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.wifi365.wifi.R;

public class WifiConnectDialog_ViewBinding implements Unbinder {
  public WifiConnectDialog target;

  public View cancelView;

  public View connectView;

  @UiThread
  public WifiConnectDialog_ViewBinding(final WifiConnectDialog fragment, View source) {
    this.target = fragment;

    fragment.mEtPwd = Utils.findRequiredViewAsType(source, R.id.er, "field 'mEtPwd'", EditText.class);
    fragment.mTvWifiName = Utils.findRequiredViewAsType(source, R.id.wo, "field 'mTvWifiName'", TextView.class);
    // Cancel and connect share one handler, so these ids must match the cases in
    // WifiConnectDialog.onClick, or a tap does nothing.
    View view = Utils.findRequiredView(source, R.id.sx, "method 'onClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tc, "method 'onClick'");
    connectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WifiConnectDialog target = this.target;
    // Nulling target first makes a second unbind throw instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // With mEtPwd null, getPassword and submitPassword must not run after unbind.
    target.mEtPwd = null;
    target.mTvWifiName = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    connectView.setOnClickListener(null);
    connectView = null;
  }
}

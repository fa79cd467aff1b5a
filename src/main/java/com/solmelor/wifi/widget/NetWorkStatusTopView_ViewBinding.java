/*
 * Fills the view fields of a NetWorkStatusTopView from its inflated layout and sends clicks on the
 * settings icon and the Wi-Fi area to its onClick. unbind undoes both.
 */
package com.solmelor.wifi.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.wifi365.wifi.R;

public class NetWorkStatusTopView_ViewBinding implements Unbinder {
  public NetWorkStatusTopView targetView;

  public View settingView;

  public View wifiActionView;

  @UiThread
  public NetWorkStatusTopView_ViewBinding(final NetWorkStatusTopView target, View source) {
    this.targetView = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, so a layout
    // without one of these views fails at bind time.
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.vy, "field 'mTvStatus'", TextView.class);
    target.mTvWifiName = Utils.findRequiredViewAsType(source, R.id.wo, "field 'mTvWifiName'", TextView.class);
    target.mTvAppName = Utils.findRequiredViewAsType(source, R.id.sq, "field 'mTvAppName'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.is, "field 'mIvSetting' and method 'onClick'");
    target.mIvSetting = Utils.castView(view, R.id.is, "field 'mIvSetting'", ImageView.class);
    settingView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before doClick forwards to the target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View value) {
        target.onClick(value);
      }
    });
    // R.id.j5 gets a click handler but no field. It is kept in wifiActionView so that unbind can
    // detach the handler.
    view = Utils.findRequiredView(source, R.id.j5, "method 'onClick'");
    wifiActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View value) {
        target.onClick(value);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NetWorkStatusTopView target = this.targetView;
    // Calling unbind a second time throws, because targetView is cleared on the first call.
    // Nulling the target's fields is why its setters check for null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.targetView = null;

    target.mTvStatus = null;
    target.mTvWifiName = null;
    target.mTvAppName = null;
    target.mIvSetting = null;

    settingView.setOnClickListener(null);
    settingView = null;
    wifiActionView.setOnClickListener(null);
    wifiActionView = null;
  }
}

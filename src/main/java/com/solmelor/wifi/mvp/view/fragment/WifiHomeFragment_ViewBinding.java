/*
 * Fills WifiHomeFragment's sliding panel, Wi-Fi list, status header, bottom bar and swipe-refresh
 * fields from the inflated layout by id. Each lookup throws an exception naming the field if the
 * view is missing or of the wrong type. No click listeners are attached here. unbind sets the same
 * five fields to null and throws on a second call, because target is cleared on the first.
 */
package com.solmelor.wifi.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import butterknife.internal.Utils;
import com.solmelor.wifi.widget.MySlidingUpPanelLayout;
import com.solmelor.wifi.widget.NetWorkStatusTopView;
import com.wifi365.wifi.R;

public class WifiHomeFragment_ViewBinding implements Unbinder {
  public WifiHomeFragment target;

  @UiThread
  public WifiHomeFragment_ViewBinding(WifiHomeFragment target, View source) {
    this.target = target;

    target.mSlidingLayout = Utils.findRequiredViewAsType(source, R.id.q7, "field 'mSlidingLayout'", MySlidingUpPanelLayout.class);
    target.mRvWifi = Utils.findRequiredViewAsType(source, R.id.p4, "field 'mRvWifi'", RecyclerView.class);
    target.mNetWorkStatusTopView = Utils.findRequiredViewAsType(source, R.id.s_, "field 'mNetWorkStatusTopView'", NetWorkStatusTopView.class);
    target.mRlBottom = Utils.findRequiredViewAsType(source, R.id.ng, "field 'mRlBottom'", RelativeLayout.class);
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.r6, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WifiHomeFragment target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSlidingLayout = null;
    target.mRvWifi = null;
    target.mNetWorkStatusTopView = null;
    target.mRlBottom = null;
    target.mSwipeLayout = null;
  }
}

/*
 * Binds the password setup fragment's title, description and gesture view by id, each of which may
 * be missing, and routes the back control to onBackClick. unbind nulls those fields, detaches the
 * listener and throws if called twice.
 */
package com.solmelor.wifi.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.wangnan.library.GestureLockView;
import com.wifi365.wifi.R;

public class AppLockSetPasswordFragment_ViewBinding implements Unbinder {
  public AppLockSetPasswordFragment target;

  public View mBackClickTarget;

  @UiThread
  public AppLockSetPasswordFragment_ViewBinding(final AppLockSetPasswordFragment target,
      View source) {
    this.target = target;

    target.mTvTitle = Utils.findOptionalViewAsType(source, R.id.v2, "field 'mTvTitle'", TextView.class);
    target.mTvDesc = Utils.findOptionalViewAsType(source, R.id.v1, "field 'mTvDesc'", TextView.class);
    target.mLockView = Utils.findOptionalViewAsType(source, R.id.k8, "field 'mLockView'", GestureLockView.class);
    View view;
    // Unlike the fields above, this view must exist, since a listener is set on it straight away.
    view = source.findViewById(R.id.h6);
    mBackClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AppLockSetPasswordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvDesc = null;
    target.mLockView = null;

    // Removing the listener drops the view's reference back to the fragment.
    mBackClickTarget.setOnClickListener(null);
    mBackClickTarget = null;
  }
}

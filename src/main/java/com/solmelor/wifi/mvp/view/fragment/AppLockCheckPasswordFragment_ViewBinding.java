/*
 * Looks up the password view and the permission stub of AppLockCheckPasswordFragment in the
 * inflated root by id. It assigns them to the fragment's fields and clears them again on unbind.
 */
package com.solmelor.wifi.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;

import butterknife.Unbinder;

import butterknife.internal.Utils;
import com.solmelor.wifi.widget.AppLockPasswordView;
import com.wifi365.wifi.R;

public class AppLockCheckPasswordFragment_ViewBinding implements Unbinder {
  public AppLockCheckPasswordFragment target;

  @UiThread
  public AppLockCheckPasswordFragment_ViewBinding(AppLockCheckPasswordFragment target,
      View source) {
    this.target = target;

    // The required lookups throw if a view is missing or has the wrong type, so the layout must
    // contain both ids.
    target.mAppLockPasswordView = Utils.findRequiredViewAsType(source, R.id.ma, "field 'mAppLockPasswordView'", AppLockPasswordView.class);
    target.mViewStubPermission = Utils.findRequiredViewAsType(source, R.id.xl, "field 'mViewStubPermission'", ViewStub.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppLockCheckPasswordFragment target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAppLockPasswordView = null;
    target.mViewStubPermission = null;
  }
}

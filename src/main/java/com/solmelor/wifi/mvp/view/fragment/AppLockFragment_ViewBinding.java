/*
 * Looks up six views of AppLockFragment by id and assigns them to its fields. It wires four click
 * targets to its handler methods through debouncing listeners that drop rapid repeat clicks. The
 * clicked views are kept in their own fields, so unbind can detach the listeners as well as clear
 * the fragment's fields.
 */
package com.solmelor.wifi.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.wifi365.wifi.R;

public class AppLockFragment_ViewBinding implements Unbinder {
  public AppLockFragment target;

  public View checkAllView;

  public View closeAppLockView;

  public View backView;

  public View settingView;

  @UiThread
  public AppLockFragment_ViewBinding(final AppLockFragment target, View source) {
    this.target = target;

    View view;
    target.mRvAppList = Utils.findRequiredViewAsType(source, R.id.oy, "field 'mRvAppList'", RecyclerView.class);
    target.mLoadingView = Utils.findRequiredView(source, R.id.mr, "field 'mLoadingView'");
    target.mScrollView = Utils.findRequiredView(source, R.id.r4, "field 'mScrollView'");
    // One view serves as both the mIvCheckAll field and the check-all click target. It is looked
    // up once and then cast to ImageView.
    view = Utils.findRequiredView(source, R.id.ir, "field 'mIvCheckAll' and method 'onCheckAllClick'");
    target.mIvCheckAll = Utils.castView(view, R.id.ir, "field 'mIvCheckAll'", ImageView.class);
    checkAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCheckAllClick();
      }
    });
    // mViewCloseAppLock is both a field and the click target that opens the password page.
    view = Utils.findRequiredView(source, R.id.bu, "field 'mViewCloseAppLock' and method 'onCloseAppLockClick'");
    target.mViewCloseAppLock = view;
    closeAppLockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseAppLockClick();
      }
    });
    target.mMaskView = Utils.findRequiredView(source, R.id.o3, "field 'mMaskView'");
    // The back and setting views have no fragment field. They are kept only here so their
    // listeners can be removed.
    view = Utils.findRequiredView(source, R.id.h6, "method 'onBackClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.is, "method 'onSettingClick'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSettingClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AppLockFragment target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvAppList = null;
    target.mLoadingView = null;
    target.mScrollView = null;
    target.mIvCheckAll = null;
    target.mViewCloseAppLock = null;
    target.mMaskView = null;

    // Removing the listeners stops the retained views from calling into the fragment after unbind.
    checkAllView.setOnClickListener(null);
    checkAllView = null;

    closeAppLockView.setOnClickListener(null);
    closeAppLockView = null;

    backView.setOnClickListener(null);
    backView = null;

    settingView.setOnClickListener(null);
    settingView = null;

  }
}

package com.solmelor.wifi.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.android.binding.OnClickAction;
import com.android.binding.ViewFinder;
import com.wifi365.wifi.R;

/**
 * Binds six views onto the fragment and wires four click handlers. The clicked views are kept here
 * so unbind can detach their listeners.
 */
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
    target.mRvAppList = ViewFinder.findRequiredViewAs(source, R.id.oy, "field 'mRvAppList'", RecyclerView.class);
    target.mLoadingView = ViewFinder.findRequiredView(source, R.id.mr, "field 'mLoadingView'");
    target.mScrollView = ViewFinder.findRequiredView(source, R.id.r4, "field 'mScrollView'");
    // One view serves as both the check-all field and its click target. castView requires it to be
    // an ImageView.
    view = ViewFinder.findRequiredView(source, R.id.ir, "field 'mIvCheckAll' and method 'onCheckAllClick'");
    target.mIvCheckAll = ViewFinder.castView(view, R.id.ir, "field 'mIvCheckAll'", ImageView.class);
    checkAllView = view;
    view.setOnClickListener(new OnClickAction() {
      @Override
      public void doClick(View v) {
        target.onCheckAllClick();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.bu, "field 'mViewCloseAppLock' and method 'onCloseAppLockClick'");
    target.mViewCloseAppLock = view;
    closeAppLockView = view;
    view.setOnClickListener(new OnClickAction() {
      @Override
      public void doClick(View v) {
        target.onCloseAppLockClick();
      }
    });
    target.mMaskView = ViewFinder.findRequiredView(source, R.id.o3, "field 'mMaskView'");
    // The back and settings views have no field on the fragment. They are held only here, so their
    // listeners can be removed later.
    view = ViewFinder.findRequiredView(source, R.id.h6, "method 'onBackClick'");
    backView = view;
    view.setOnClickListener(new OnClickAction() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.is, "method 'onSettingClick'");
    settingView = view;
    view.setOnClickListener(new OnClickAction() {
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
    // Unbinding is allowed once. A second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvAppList = null;
    target.mLoadingView = null;
    target.mScrollView = null;
    target.mIvCheckAll = null;
    target.mViewCloseAppLock = null;
    target.mMaskView = null;

    // The listeners are removed because each one calls into target. Left attached, a click after
    // unbinding would still reach the fragment.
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

package com.solmelor.wifi.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.android.binding.OnClickAction;
import com.android.binding.ViewFinder;
import com.zentetec.common.ui.widget.ripple.RippleTextView;
import com.wifi365.wifi.R;

/**
 * Binds the views and click handlers of AppLockRecommendFragment. Each field is set once in the
 * constructor and cleared once in unbind.
 */
public class AppLockRecommendFragment_ViewBinding implements Unbinder {
  public AppLockRecommendFragment target;

  public View mBtnViewClickTarget;

  public View mTvPermission1ClickTarget;

  public View mTvPermission2ClickTarget;

  public View mBackClickTarget;

  public View mBackIconClickTarget;

  /**
   * Finds every view in source and assigns it to the fragment. Must run on the UI thread, before
   * the fragment's initView uses the fields.
   */
  @UiThread
  public AppLockRecommendFragment_ViewBinding(final AppLockRecommendFragment target, View source) {
    this.target = target;

    target.tvRecommendTitle = ViewFinder.findViewAsType(source, R.id.ve, "field 'tvRecommendTitle'", TextView.class);
    target.mRvAppList = ViewFinder.findViewAsType(source, R.id.oy, "field 'mRvAppList'", RecyclerView.class);
    target.mLoadingView = ViewFinder.findView(source, R.id.mr, "field 'mLoadingView'");
    View view;
    view = ViewFinder.findView(source, R.id.bw, "field 'mBtnView' and method 'onLockUpBtnClick'");
    target.mBtnView = ViewFinder.castView(view, R.id.bw, "field 'mBtnView'", RippleTextView.class);
    mBtnViewClickTarget = view;
    view.setOnClickListener(new OnClickAction() {
      @Override
      public void onAction(View v) {
        target.onLockUpBtnClick();
      }
    });
    target.mScrollView = ViewFinder.findView(source, R.id.r4, "field 'mScrollView'");
    target.mLayoutPermission = ViewFinder.findView(source, R.id.o9, "field 'mLayoutPermission'");
    view = ViewFinder.findView(source, R.id.by, "field 'mTvPermission1' and method 'onRequestFirstPermissionClick'");
    target.mTvPermission1 = ViewFinder.castView(view, R.id.by, "field 'mTvPermission1'", TextView.class);
    mTvPermission1ClickTarget = view;
    view.setOnClickListener(new OnClickAction() {
      @Override
      public void onAction(View v) {
        target.onRequestFirstPermissionClick();
      }
    });
    view = ViewFinder.findView(source, R.id.bz, "field 'mTvPermission2' and method 'onRequestSecondPermissionClick'");
    target.mTvPermission2 = ViewFinder.castView(view, R.id.bz, "field 'mTvPermission2'", TextView.class);
    mTvPermission2ClickTarget = view;
    view.setOnClickListener(new OnClickAction() {
      @Override
      public void onAction(View v) {
        target.onRequestSecondPermissionClick();
      }
    });
    // Two separate views, h6 and ho, both lead to onBackClick.
    view = ViewFinder.findView(source, R.id.h6, "method 'onBackClick'");
    mBackClickTarget = view;
    view.setOnClickListener(new OnClickAction() {
      @Override
      public void onAction(View v) {
        target.onBackClick();
      }
    });
    view = ViewFinder.findView(source, R.id.ho, "method 'onBackClick'");
    mBackIconClickTarget = view;
    view.setOnClickListener(new OnClickAction() {
      @Override
      public void onAction(View v) {
        target.onBackClick();
      }
    });
  }

  /**
   * A second call throws. After this call the fragment's view fields are null, which
   * updatePermissionViews checks for.
   */
  @Override
  @CallSuper
  public void unbind() {
    AppLockRecommendFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRecommendTitle = null;
    target.mRvAppList = null;
    target.mLoadingView = null;
    target.mBtnView = null;
    target.mScrollView = null;
    target.mLayoutPermission = null;
    target.mTvPermission1 = null;
    target.mTvPermission2 = null;

    // Removes the listeners so the views no longer hold references to the fragment.
    mBtnViewClickTarget.setOnClickListener(null);
    mBtnViewClickTarget = null;
    mTvPermission1ClickTarget.setOnClickListener(null);
    mTvPermission1ClickTarget = null;
    mTvPermission2ClickTarget.setOnClickListener(null);
    mTvPermission2ClickTarget = null;
    mBackClickTarget.setOnClickListener(null);
    mBackClickTarget = null;
    mBackIconClickTarget.setOnClickListener(null);
    mBackIconClickTarget = null;
  }
}

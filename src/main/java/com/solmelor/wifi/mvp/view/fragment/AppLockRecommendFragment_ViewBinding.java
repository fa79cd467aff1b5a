/*
 * Wires the recommend fragment to its layout. It looks up views by id, stores them in the
 * fragment's fields, and routes clicks on the lock button, both permission rows and two back
 * controls to the fragment's handlers. unbind reverses this: it nulls every field it set, detaches
 * each listener, and may be called only once.
 */
package com.solmelor.wifi.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.zentetec.common.ui.widget.ripple.RippleTextView;
import com.wifi365.wifi.R;

public class AppLockRecommendFragment_ViewBinding implements Unbinder {
  public AppLockRecommendFragment target;

  public View mBtnViewClickTarget;

  public View mTvPermission1ClickTarget;

  public View mTvPermission2ClickTarget;

  public View mBackClickTarget;

  public View mBackIconClickTarget;

  @UiThread
  public AppLockRecommendFragment_ViewBinding(final AppLockRecommendFragment target, View source) {
    this.target = target;

    // Optional lookups may leave a field null when the layout lacks the id. The views found with
    // findViewById below get a listener at once, so they must exist.
    target.tvRecommendTitle = Utils.findOptionalViewAsType(source, R.id.ve, "field 'tvRecommendTitle'", TextView.class);
    target.mRvAppList = Utils.findOptionalViewAsType(source, R.id.oy, "field 'mRvAppList'", RecyclerView.class);
    target.mLoadingView = source.findViewById(R.id.mr);
    View view;
    view = source.findViewById(R.id.bw);
    target.mBtnView = Utils.castView(view, R.id.bw, "field 'mBtnView'", RippleTextView.class);
    mBtnViewClickTarget = view;
    // DebouncingOnClickListener ignores further clicks after a handled one until it re-enables
    // itself on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLockUpBtnClick();
      }
    });
    target.mScrollView = source.findViewById(R.id.r4);
    target.mLayoutPermission = source.findViewById(R.id.o9);
    view = source.findViewById(R.id.by);
    target.mTvPermission1 = Utils.castView(view, R.id.by, "field 'mTvPermission1'", TextView.class);
    mTvPermission1ClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRequestFirstPermissionClick();
      }
    });
    view = source.findViewById(R.id.bz);
    target.mTvPermission2 = Utils.castView(view, R.id.bz, "field 'mTvPermission2'", TextView.class);
    mTvPermission2ClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRequestSecondPermissionClick();
      }
    });
    // Two separate controls both lead to onBackClick.
    view = source.findViewById(R.id.h6);
    mBackClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
    view = source.findViewById(R.id.ho);
    mBackIconClickTarget = view;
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
    // A second call finds target already null and throws, so each binding is released once.
    AppLockRecommendFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields is what makes updatePermissionViews return early once the views are
    // gone.
    target.tvRecommendTitle = null;
    target.mRvAppList = null;
    target.mLoadingView = null;
    target.mBtnView = null;
    target.mScrollView = null;
    target.mLayoutPermission = null;
    target.mTvPermission1 = null;
    target.mTvPermission2 = null;

    // Each click target keeps its own reference so its listener can be removed here, which
    // releases the handlers that hold the fragment.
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

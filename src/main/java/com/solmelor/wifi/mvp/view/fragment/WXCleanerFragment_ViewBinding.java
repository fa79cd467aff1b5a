/*
 * Wires WXCleanerFragment's views and click handlers from an inflated layout, and undoes that
 * wiring later. The constructor looks up each required view by id in source and assigns it to a
 * fragment field. It also keeps the four views that get click listeners in fields of its own, so
 * unbind can detach them. Clicks reach the fragment's handler methods through debouncing
 * listeners. The constructor runs on the UI thread once per inflated view tree, and unbind may be
 * called once afterwards; a second call throws.
 */
package com.solmelor.wifi.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.solmelor.wifi.widget.SpreadItem;
import com.wifi365.wifi.R;

public class WXCleanerFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound. unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  public WXCleanerFragment target;

  /**
   * View found under R.id.ck. It is also the fragment's cleanProgress bar, and it is held here so
   * unbind can remove its listener.
   */
  public View clearView;

  public View permissionCloseView;

  public View permissionRequestView;

  public View backView;

  @UiThread
  public WXCleanerFragment_ViewBinding(final WXCleanerFragment fragment, View source) {
    this.target = fragment;

    // Each lookup throws if source has no view with that id or the view is not of the given class,
    // so the layout must contain every one of these ids. The quoted text only labels the error
    // message.
    fragment.mTvAllTotalSize = Utils.findRequiredViewAsType(source, R.id.so, "field 'mTvAllTotalSize'", TextView.class);
    fragment.mTvAllUnit = Utils.findRequiredViewAsType(source, R.id.sp, "field 'mTvAllUnit'", TextView.class);
    fragment.mTvScan = Utils.findRequiredViewAsType(source, R.id.vo, "field 'mTvScan'", TextView.class);
    fragment.mTvSelectedSize = Utils.findRequiredViewAsType(source, R.id.t1, "field 'mTvSelectedSize'", TextView.class);
    fragment.mViewSafeJunk = Utils.findRequiredViewAsType(source, R.id.xh, "field 'mViewSafeJunk'", SpreadItem.class);
    fragment.mViewUselessCache = Utils.findRequiredViewAsType(source, R.id.xi, "field 'mViewUselessCache'", SpreadItem.class);
    fragment.mViewChatImages = Utils.findRequiredViewAsType(source, R.id.x8, "field 'mViewChatImages'", SpreadItem.class);
    fragment.tvClean = Utils.findRequiredViewAsType(source, R.id.t4, "field 'tvClean'", TextView.class);
    // One view serves as both the cleanProgress field and the clear button. It is found once
    // without a type and then cast, so a tap on the progress bar calls onClearClicked.
    View view = Utils.findRequiredView(source, R.id.ck, "field 'cleanProgress' and method 'onClearClicked'");
    fragment.cleanProgress = Utils.castView(view, R.id.ck, "field 'cleanProgress'", ProgressBar.class);
    clearView = view;
    // The debouncing listener drops a tap that arrives before the previous one has been
    // dispatched, so a double tap does not run onClearClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClearClicked();
      }
    });
    fragment.rlPermissionLayout = Utils.findRequiredViewAsType(source, R.id.od, "field 'rlPermissionLayout'", RelativeLayout.class);
    fragment.mTvRW = Utils.findRequiredViewAsType(source, R.id.vb, "field 'mTvRW'", TextView.class);
    fragment.mTvUserSituation = Utils.findRequiredViewAsType(source, R.id.wj, "field 'mTvUserSituation'", TextView.class);
    fragment.tvWxCleanTips = Utils.findRequiredViewAsType(source, R.id.wr, "field 'tvWxCleanTips'", TextView.class);
    fragment.rlBtn = Utils.findRequiredViewAsType(source, R.id.ni, "field 'rlBtn'", RelativeLayout.class);
    // The local view variable is reused for each later lookup; the per-view fields keep the
    // references that unbind needs.
    view = Utils.findRequiredView(source, R.id.gf, "field 'imgClose2' and method 'onPermissionCloseClicked'");
    fragment.imgClose2 = Utils.castView(view, R.id.gf, "field 'imgClose2'", ImageView.class);
    permissionCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onPermissionCloseClicked(v);
      }
    });
    fragment.mTopBg = Utils.findRequiredViewAsType(source, R.id.b7, "field 'mTopBg'", ConstraintLayout.class);
    // This view is bound only for its click and has no fragment field, so permissionRequestView
    // holds the only reference to it here.
    view = Utils.findRequiredView(source, R.id.mv, "method 'onPermissionRequest'");
    permissionRequestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onPermissionRequest(v);
      }
    });
    // The same back id is bound in WXImagesFragment_ViewBinding, but here it calls onBackClick.
    view = Utils.findRequiredView(source, R.id.h6, "method 'onBackClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onBackClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WXCleanerFragment target = this.target;
    // Reading and nulling target before clearing anything makes a second unbind fail at once
    // rather than clear twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the fragment no longer references the old view tree, so none of
    // these fields may be used until a new binding is made.
    target.mTvAllTotalSize = null;
    target.mTvAllUnit = null;
    target.mTvScan = null;
    target.mTvSelectedSize = null;
    target.mViewSafeJunk = null;
    target.mViewUselessCache = null;
    target.mViewChatImages = null;
    target.tvClean = null;
    target.cleanProgress = null;
    target.rlPermissionLayout = null;
    target.mTvRW = null;
    target.mTvUserSituation = null;
    target.tvWxCleanTips = null;
    target.rlBtn = null;
    target.imgClose2 = null;
    target.mTopBg = null;

    // Each anonymous DebouncingOnClickListener captures the fragment, so removing the listeners stops the
    // views from keeping it reachable.
    clearView.setOnClickListener(null);
    clearView = null;
    permissionCloseView.setOnClickListener(null);
    permissionCloseView = null;
    permissionRequestView.setOnClickListener(null);
    permissionRequestView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}

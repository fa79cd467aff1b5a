/*
 * Binds a FinishCleanFragment2 to its inflated layout. The constructor resolves its view fields
 * through required lookups and attaches debounced click handlers to the finish-description text
 * and the back view; both handlers call onBackClicked. unbind nulls every field and then detaches
 * both listeners. It throws IllegalStateException if the binding was already cleared.
 */
package com.solmelor.wifi.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.wifi365.wifi.R;

public class FinishCleanFragment2_ViewBinding implements Unbinder {
  public FinishCleanFragment2 target;

  /**
   * Holds the same view as the mTvFinishDesc field. It is kept here because unbind nulls the
   * fragment field before it removes the listener.
   */
  public View finishDescView;

  public View backView;

  @UiThread
  public FinishCleanFragment2_ViewBinding(final FinishCleanFragment2 target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the field if the id is missing from
    // the layout or the view is of another type. Every id listed must therefore exist in the
    // layout this fragment inflates.
    target.svContent = Utils.findRequiredViewAsType(source, R.id.r5, "field 'svContent'", NestedScrollView.class);
    target.mAdContainerView1 = Utils.findRequiredViewAsType(source, R.id.f4, "field 'mAdContainerView1'", FrameLayout.class);
    target.mAdContainerView2 = Utils.findRequiredViewAsType(source, R.id.f5, "field 'mAdContainerView2'", FrameLayout.class);
    target.rvNews = Utils.findRequiredViewAsType(source, R.id.p2, "field 'rvNews'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.w9, "field 'tvTitle'", TextView.class);
    target.rlBanner = Utils.findRequiredViewAsType(source, R.id.nb, "field 'rlBanner'", RelativeLayout.class);
    target.deepCleanLayout = Utils.findRequiredViewAsType(source, R.id.dn, "field 'deepCleanLayout'", RelativeLayout.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.td, "field 'tvContent'", TextView.class);
    target.tvDeepClean = Utils.findRequiredViewAsType(source, R.id.tl, "field 'tvDeepClean'", TextView.class);
    target.ivBgAnim = Utils.findRequiredViewAsType(source, R.id.ha, "field 'ivBgAnim'", ImageView.class);
    target.mRlTitleTop = Utils.findRequiredViewAsType(source, R.id.op, "field 'mRlTitleTop'", RelativeLayout.class);
    target.mLottieFinishClean = Utils.findRequiredViewAsType(source, R.id.kl, "field 'mLottieFinishClean'", LottieAnimationView.class);
    target.mRlResult = Utils.findRequiredViewAsType(source, R.id.oi, "field 'mRlResult'", RelativeLayout.class);
    target.mTvFinishTitle = Utils.findRequiredViewAsType(source, R.id.u2, "field 'mTvFinishTitle'", TextView.class);
    // The description text is handled exactly like the back view. onBackClicked receives the
    // tapped view in case it needs to tell the two apart.
    view = Utils.findRequiredView(source, R.id.u1, "field 'mTvFinishDesc' and method 'onBackClicked'");
    target.mTvFinishDesc = Utils.castView(view, R.id.u1, "field 'mTvFinishDesc'", TextView.class);
    finishDescView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBackClicked(clicked);
      }
    });
    // Bound as a ViewStub, so the stub must not have been inflated before binding, because
    // inflating removes the stub from the hierarchy.
    target.stubNetSafe = Utils.findRequiredViewAsType(source, R.id.r0, "field 'stubNetSafe'", ViewStub.class);
    view = Utils.findRequiredView(source, R.id.h6, "method 'onBackClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBackClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FinishCleanFragment2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first means a repeated unbind throws at the check above rather than
    // touching the fragment again.
    this.target = null;

    target.svContent = null;
    target.mAdContainerView1 = null;
    target.mAdContainerView2 = null;
    target.rvNews = null;
    target.tvTitle = null;
    target.rlBanner = null;
    target.deepCleanLayout = null;
    target.tvContent = null;
    target.tvDeepClean = null;
    target.ivBgAnim = null;
    target.mRlTitleTop = null;
    target.mLottieFinishClean = null;
    target.mRlResult = null;
    target.mTvFinishTitle = null;
    target.mTvFinishDesc = null;
    target.stubNetSafe = null;

    finishDescView.setOnClickListener(null);
    finishDescView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}

/*
 * Binds a FinishCleanFragment to its layout. The close image serves both as a field and as a
 * debounced click target that calls onViewClicked. The remaining lookups fill the headline text,
 * two FrameLayout containers, three star images and three background images that the fragment's
 * animations drive. unbind nulls those fields, detaches the close listener through its own
 * reference and rejects a second call.
 */
package com.solmelor.wifi.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.wifi365.wifi.R;

public class FinishCleanFragment_ViewBinding implements Unbinder {
  public FinishCleanFragment target;

  public View closeView;

  @UiThread
  public FinishCleanFragment_ViewBinding(final FinishCleanFragment target, View source) {
    this.target = target;

    View view;
    // A single untyped lookup feeds both the ivClose field, through castView's ImageView check,
    // and the click listener, so the field and the handler refer to the same view.
    view = Utils.findRequiredView(source, R.id.hl, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.hl, "field 'ivClose'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view is not passed on, since onViewClicked takes no argument.
        target.onViewClicked();
      }
    });
    target.tvFinishCleanDesc = Utils.findRequiredViewAsType(source, R.id.u0, "field 'tvFinishCleanDesc'", TextView.class);
    target.mAdContainerView1 = Utils.findRequiredViewAsType(source, R.id.f4, "field 'mAdContainerView1'", FrameLayout.class);
    target.mAdContainerView2 = Utils.findRequiredViewAsType(source, R.id.f5, "field 'mAdContainerView2'", FrameLayout.class);
    target.ivStar1 = Utils.findRequiredViewAsType(source, R.id.iv, "field 'ivStar1'", ImageView.class);
    target.ivStar2 = Utils.findRequiredViewAsType(source, R.id.iw, "field 'ivStar2'", ImageView.class);
    target.ivStar3 = Utils.findRequiredViewAsType(source, R.id.ix, "field 'ivStar3'", ImageView.class);
    target.ivBg3 = Utils.findRequiredViewAsType(source, R.id.h_, "field 'ivBg3'", ImageView.class);
    target.ivBg2 = Utils.findRequiredViewAsType(source, R.id.h9, "field 'ivBg2'", ImageView.class);
    // ivBg1 to ivBg3 must be bound before initData starts the pulse, whose update listener writes
    // alpha and scale to all three images on every frame.
    target.ivBg1 = Utils.findRequiredViewAsType(source, R.id.h8, "field 'ivBg1'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FinishCleanFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.tvFinishCleanDesc = null;
    target.mAdContainerView1 = null;
    target.mAdContainerView2 = null;
    target.ivStar1 = null;
    target.ivStar2 = null;
    target.ivStar3 = null;
    target.ivBg3 = null;
    target.ivBg2 = null;
    target.ivBg1 = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}

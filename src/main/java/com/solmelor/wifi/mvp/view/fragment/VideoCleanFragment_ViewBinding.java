package com.solmelor.wifi.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.android.binding.OnClickAction;
import com.android.binding.ViewFinder;
import com.wifi365.wifi.R;

public class VideoCleanFragment_ViewBinding implements Unbinder {
  private VideoCleanFragment target;

  @UiThread
  public VideoCleanFragment_ViewBinding(final VideoCleanFragment target, View source) {
    this.target = target;

    target.container = ViewFinder.findViewAs(source, R.id.cw, "field 'container'", RelativeLayout.class);
    View view;
    view = ViewFinder.findView(source, R.id.h6, "field 'ivBack' and method 'click'");
    target.ivBack = ViewFinder.castView(view, R.id.h6, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new OnClickAction() {
      @Override
      public void doClick(View view) {
        target.click(view);
      }
    });
    target.tvScan = ViewFinder.findViewAs(source, R.id.vo, "field 'tvScan'", TextView.class);
    target.tvTotalSize = ViewFinder.findViewAs(source, R.id.wc, "field 'tvTotalSize'", TextView.class);
    target.tvUnit = ViewFinder.findViewAs(source, R.id.we, "field 'tvUnit'", TextView.class);
    target.cleanProgress = ViewFinder.findViewAs(source, R.id.cl, "field 'cleanProgress'", ProgressBar.class);
    target.tvSelectedSize = ViewFinder.findViewAs(source, R.id.vr, "field 'tvSelectedSize'", TextView.class);
    target.tvClean = ViewFinder.findViewAs(source, R.id.t4, "field 'tvClean'", TextView.class);
    target.rlTopBanner = ViewFinder.findViewAs(source, R.id.or, "field 'rlTopBanner'", RelativeLayout.class);
    target.rlPermissionLayout = ViewFinder.findViewAs(source, R.id.od, "field 'rlPermissionLayout'", RelativeLayout.class);
    target.tvReadAndWrite = ViewFinder.findViewAs(source, R.id.vb, "field 'tvReadAndWrite'", TextView.class);
    target.rlBottom = ViewFinder.findViewAs(source, R.id.ng, "field 'rlBottom'", RelativeLayout.class);
    view = ViewFinder.findView(source, R.id.gf, "method 'click'");
    exitButton = view;
    view.setOnClickListener(new OnClickAction() {
      @Override
      public void doClick(View view) {
        target.click(view);
      }
    });
    view = ViewFinder.findView(source, R.id.mv, "method 'click'");
    permissionButton = view;
    view.setOnClickListener(new OnClickAction() {
      @Override
      public void doClick(View view) {
        target.click(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoCleanFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.ivBack = null;
    target.tvScan = null;
    target.tvTotalSize = null;
    target.tvUnit = null;
    target.cleanProgress = null;
    target.tvSelectedSize = null;
    target.tvClean = null;
    target.rlTopBanner = null;
    target.rlPermissionLayout = null;
    target.tvReadAndWrite = null;
    target.rlBottom = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    exitButton.setOnClickListener(null);
    exitButton = null;
    permissionButton.setOnClickListener(null);
    permissionButton = null;
  }

  private View ivBackView;
  private View exitButton;
  private View permissionButton;
}

package com.solmelor.wifi.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.wifi365.wifi.R;

public class VideoCleanFragment_ViewBinding implements Unbinder {
  private VideoCleanFragment target;

  @UiThread
  public VideoCleanFragment_ViewBinding(final VideoCleanFragment target, View source) {
    this.target = target;

    target.container = Utils.findOptionalViewAsType(source, R.id.cw, "field 'container'", RelativeLayout.class);
    View view;
    view = source.findViewById(R.id.h6);
    target.ivBack = Utils.castView(view, R.id.h6, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.click(view);
      }
    });
    target.tvScan = Utils.findOptionalViewAsType(source, R.id.vo, "field 'tvScan'", TextView.class);
    target.tvTotalSize = Utils.findOptionalViewAsType(source, R.id.wc, "field 'tvTotalSize'", TextView.class);
    target.tvUnit = Utils.findOptionalViewAsType(source, R.id.we, "field 'tvUnit'", TextView.class);
    target.cleanProgress = Utils.findOptionalViewAsType(source, R.id.cl, "field 'cleanProgress'", ProgressBar.class);
    target.tvSelectedSize = Utils.findOptionalViewAsType(source, R.id.vr, "field 'tvSelectedSize'", TextView.class);
    target.tvClean = Utils.findOptionalViewAsType(source, R.id.t4, "field 'tvClean'", TextView.class);
    target.rlTopBanner = Utils.findOptionalViewAsType(source, R.id.or, "field 'rlTopBanner'", RelativeLayout.class);
    target.rlPermissionLayout = Utils.findOptionalViewAsType(source, R.id.od, "field 'rlPermissionLayout'", RelativeLayout.class);
    target.tvReadAndWrite = Utils.findOptionalViewAsType(source, R.id.vb, "field 'tvReadAndWrite'", TextView.class);
    target.rlBottom = Utils.findOptionalViewAsType(source, R.id.ng, "field 'rlBottom'", RelativeLayout.class);
    view = source.findViewById(R.id.gf);
    exitButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.click(view);
      }
    });
    view = source.findViewById(R.id.mv);
    permissionButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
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

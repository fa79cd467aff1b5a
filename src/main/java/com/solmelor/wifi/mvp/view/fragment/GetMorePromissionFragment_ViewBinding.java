/*
 * Wires six views in GetMorePromissionFragment's layout to its onViewClicked without assigning any
 * fragment fields. Each view is found by id, kept in its own field, and given a debouncing
 * listener that forwards the clicked view. unbind clears the target, then detaches and drops each
 * of the six listeners; calling it twice throws.
 */
package com.solmelor.wifi.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.wifi365.wifi.R;

public class GetMorePromissionFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the check in unbind relies on that.
   */
  public GetMorePromissionFragment target;

  public View closeView;

  public View linearMoreView;

  public View turnDownTemperatureView;

  public View phoneAccelerateView;

  public View phoneSoftwareView;

  public View promissionOpenView;

  /**
   * Every lookup is required, so a layout missing any of the six ids makes construction throw. The
   * text names the bound method for that error.
   */
  @UiThread
  public GetMorePromissionFragment_ViewBinding(final GetMorePromissionFragment target,
      View source) {
    this.target = target;

    View view;
    // The single local view is reused for each lookup, so each result is copied into its own field
    // before the next lookup overwrites it.
    view = Utils.findRequiredView(source, R.id.gf, "method 'onViewClicked'");
    closeView = view;
    // Debouncing lets one tap through and drops repeats until the main thread re-enables it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.jq, "method 'onViewClicked'");
    linearMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sj, "method 'onViewClicked'");
    turnDownTemperatureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mh, "method 'onViewClicked'");
    phoneAccelerateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mi, "method 'onViewClicked'");
    phoneSoftwareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mv, "method 'onViewClicked'");
    promissionOpenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GetMorePromissionFragment target = this.target;
    // The target is nulled before any listener is touched, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    closeView.setOnClickListener(null);
    closeView = null;
    linearMoreView.setOnClickListener(null);
    linearMoreView = null;
    turnDownTemperatureView.setOnClickListener(null);
    turnDownTemperatureView = null;
    phoneAccelerateView.setOnClickListener(null);
    phoneAccelerateView = null;
    phoneSoftwareView.setOnClickListener(null);
    phoneSoftwareView = null;
    promissionOpenView.setOnClickListener(null);
    promissionOpenView = null;
  }
}

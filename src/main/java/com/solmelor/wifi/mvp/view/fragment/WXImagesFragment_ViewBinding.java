/*
 * Binds WXImagesFragment's image list and clear button from its layout. Taps on the clear button
 * and the back control reach the fragment through debouncing listeners. The two clickable views
 * are kept so unbind can remove their listeners. unbind also clears the fragment's fields and
 * throws if called a second time.
 */
package com.solmelor.wifi.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.wifi365.wifi.R;

public class WXImagesFragment_ViewBinding implements Unbinder {
  public WXImagesFragment target;

  public View clearView;

  public View backView;

  @UiThread
  public WXImagesFragment_ViewBinding(final WXImagesFragment fragment, View source) {
    this.target = fragment;

    fragment.mRvImages = Utils.findRequiredViewAsType(source, R.id.p1, "field 'mRvImages'", RecyclerView.class);
    // mBtnClear is both a field and the click target, so it is looked up once and then cast to
    // Button.
    View view = Utils.findRequiredView(source, R.id.bs, "field 'mBtnClear' and method 'onClearClicked'");
    fragment.mBtnClear = Utils.castView(view, R.id.bs, "field 'mBtnClear'", Button.class);
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClearClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.h6, "method 'onBackClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onBackClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WXImagesFragment target = this.target;
    // Nulling target first turns a repeated unbind into an immediate exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, so updateClearButton and initView must not
    // run until it is bound again.
    target.mRvImages = null;
    target.mBtnClear = null;

    clearView.setOnClickListener(null);
    clearView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}

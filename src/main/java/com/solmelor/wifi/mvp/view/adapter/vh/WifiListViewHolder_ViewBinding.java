/*
 * Looks up the name text and the icon by ids uk and i4 under the row view and writes them into
 * WifiListViewHolder's public fields for bind to use. unbind clears those fields and the target,
 * and it can run only once.
 */
package com.solmelor.wifi.mvp.view.adapter.vh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;
import com.wifi365.wifi.R;

public class WifiListViewHolder_ViewBinding implements Unbinder {
  public WifiListViewHolder target;

  @UiThread
  public WifiListViewHolder_ViewBinding(WifiListViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is missing or is not of the given class.
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.uk, "field 'mTvName'", TextView.class);
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.i4, "field 'mIvIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets this.target be cleared first while the holder's fields are still reachable
    // for nulling.
    WifiListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvName = null;
    target.mIvIcon = null;
  }
}

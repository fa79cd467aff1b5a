/*
 * Wires the cancel and confirm views of the permission explanation dialog to its onViewClicked and
 * binds no fields. Both views are kept here so unbind can detach their listeners. unbind may run
 * once only, because the cleared target reference makes a second call throw.
 */
package com.solmelor.wifi.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.wifi365.wifi.R;

public class PermissionDescFragment_ViewBinding implements Unbinder {
    public PermissionDescFragment target;

    public View cancelView;
    public View confirmView;

    @UiThread
    public PermissionDescFragment_ViewBinding(final  PermissionDescFragment target, View source) {
        this.target = target;

        View view;
        // The string only names the method in the exception thrown when the id is missing.
        view = Utils.findRequiredView(source, R.id.sx, "method 'onViewClicked'");
        cancelView = view;
        // Both views share the fragment's handler, which tells them apart by id; debouncing drops
        // overlapping clicks.
        cancelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onViewClicked(p);
            }
        });
        view = Utils.findRequiredView(source, R.id.ux, "method 'onViewClicked'");
        confirmView = view;
        confirmView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onViewClicked(p);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PermissionDescFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulled before the listeners are removed, so a repeated unbind throws instead of hitting
        // the already-null views.
        this.target = null;

        cancelView.setOnClickListener(null);
        cancelView = null;

        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}

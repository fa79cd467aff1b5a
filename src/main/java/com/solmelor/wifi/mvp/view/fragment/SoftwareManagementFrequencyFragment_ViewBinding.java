/*
 * Binds the view with id R.id.qc from the inflated view into
 * SoftwareManagementFrequencyFragment.softwareManageRecycler, failing with an exception naming
 * that field if the view is missing or not a RecyclerView. unbind clears that field and the stored
 * target.
 */
package com.solmelor.wifi.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.Utils;
import com.wifi365.wifi.R;

public class SoftwareManagementFrequencyFragment_ViewBinding implements Unbinder {
    public SoftwareManagementFrequencyFragment target;

    @UiThread
    public SoftwareManagementFrequencyFragment_ViewBinding(SoftwareManagementFrequencyFragment target, View source) {
        this.target = target;

        target.softwareManageRecycler = Utils.findRequiredViewAsType(source, R.id.qc, "field 'softwareManageRecycler'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SoftwareManagementFrequencyFragment target = this.target;
        // A second unbind finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.softwareManageRecycler = null;
    }
}

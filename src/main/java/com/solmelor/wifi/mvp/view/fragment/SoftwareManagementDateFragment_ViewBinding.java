/*
 * Binds SoftwareManagementDateFragment's RecyclerView field from the inflated layout and fails at
 * bind time if the id is missing. unbind clears that field and may run only once: the null target
 * marks a finished unbind, and a second call throws.
 */
package com.solmelor.wifi.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.Utils;
import com.wifi365.wifi.R;

public class SoftwareManagementDateFragment_ViewBinding implements Unbinder {
    public SoftwareManagementDateFragment target;

    @UiThread
    public SoftwareManagementDateFragment_ViewBinding(SoftwareManagementDateFragment target, View source) {
        this.target = target;

        target.softwareManageRecycler = Utils.findRequiredViewAsType(source, R.id.qc, "field 'softwareManageRecycler'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SoftwareManagementDateFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.softwareManageRecycler = null;
    }
}

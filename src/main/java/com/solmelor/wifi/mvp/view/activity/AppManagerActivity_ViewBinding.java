/*
 * Looks up AppManagerActivity's views by id in the source view and stores them in the activity's
 * public fields. Clicks on the uninstall, close and permission views are routed to the activity's
 * click method through a debouncing listener. The three clickable views are also kept here so
 * unbind can detach their listeners. unbind nulls every field it set and may be called only once;
 * a second call throws IllegalStateException.
 */
package com.solmelor.wifi.mvp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.solmelor.wifi.widget.SlideTapTopLayout;
import com.solmelor.wifi.widget.ViewPagerSlideForbid;
import com.wifi365.wifi.R;

/**
 * Function: AppManagerActivity_ViewBinding
 */
public class AppManagerActivity_ViewBinding implements Unbinder {
    public AppManagerActivity target;

    public View viewUninstall;
    public View viewClose;
    public View viewOpenPermission;

    @UiThread
    public AppManagerActivity_ViewBinding(final AppManagerActivity target, View source) {
        this.target = target;

        View view;
        // The uninstall view is bound both as tvUninstall and as a click source, so click receives
        // a view whose id is wd.
        view = Utils.findRequiredView(source, R.id.wd, "field 'tvUninstall' and method 'click'");
        target.tvUninstall = Utils.castView(view, R.id.wd, "field 'tvUninstall'", TextView.class);
        viewUninstall = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.xj, "field 'viewPager'", ViewPagerSlideForbid.class);
        target.slideTapTopLayout = Utils.findRequiredViewAsType(source, R.id.q6, "field 'slideTapTopLayout'", SlideTapTopLayout.class);
        target.rlPermissionLayout = Utils.findRequiredViewAsType(source, R.id.od, "field 'rlPermissionLayout'", RelativeLayout.class);
        target.loadingView = Utils.findRequiredView(source, R.id.mr, "field 'loadingView'");
        // The close and permission views get no field in the activity; they are held here only so
        // their listeners can be removed later.
        view = Utils.findRequiredView(source, R.id.h6, "method 'click'");
        viewClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.mv, "method 'click'");
        viewOpenPermission = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AppManagerActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvUninstall = null;
        target.viewPager = null;
        target.slideTapTopLayout = null;
        target.rlPermissionLayout = null;
        target.loadingView = null;

        viewUninstall.setOnClickListener(null);
        viewUninstall = null;
        viewClose.setOnClickListener(null);
        viewClose = null;
        viewOpenPermission.setOnClickListener(null);
        viewOpenPermission = null;
    }
}

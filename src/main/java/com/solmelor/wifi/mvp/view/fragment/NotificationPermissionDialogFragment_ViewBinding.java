/*
 * Binds the two buttons, a layout and a title of the notification permission dialog, and routes
 * both button clicks to the fragment's single onViewClicked. The fragment tells the buttons apart
 * by view id. The clicked views are kept in this binding's own fields so unbind can detach their
 * listeners. After the fields are nulled, those listeners no longer call into the fragment.
 */
package com.solmelor.wifi.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.wifi365.wifi.R;

public class NotificationPermissionDialogFragment_ViewBinding implements Unbinder {
    public NotificationPermissionDialogFragment target;

    /**
     * Kept only so unbind can remove the listeners; the fragment's own fields are nulled
     * separately.
     */
    public View cancelView;
    public View positiveView;

    @UiThread
    public NotificationPermissionDialogFragment_ViewBinding(final NotificationPermissionDialogFragment target, View source) {
        this.target = target;

        View view;
        // Found untyped first so the same view can be both cast into the typed field and given a
        // listener; the same pattern follows for the positive button.
        view = Utils.findRequiredView(source, R.id.sx, "field 'tvCancel' and method 'onViewClicked'");
        target.tvCancel = Utils.castView(view, R.id.sx, "field 'tvCancel'", TextView.class);
        cancelView = view;
        // ButterKnife's debouncing listener ignores a click that arrives while a previous one is
        // still being dispatched, so a double tap cannot open settings twice.
        cancelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onViewClicked(p);
            }
        });
        view = Utils.findRequiredView(source, R.id.v9, "field 'tvPositive' and method 'onViewClicked'");
        target.tvPositive = Utils.castView(view, R.id.v9, "field 'tvPositive'", TextView.class);
        positiveView = view;
        positiveView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onViewClicked(p);
            }
        });
        target.llTv = Utils.findRequiredViewAsType(source, R.id.k1, "field 'llTv'", LinearLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.w9, "field 'tvTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NotificationPermissionDialogFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling this first makes any second unbind throw at the check above.
        this.target = null;

        target.tvCancel = null;
        target.tvPositive = null;
        target.llTv = null;
        target.tvTitle = null;

        // Listeners are removed after the fields are cleared; the views themselves outlive this
        // binding.
        cancelView.setOnClickListener(null);
        cancelView = null;

        positiveView.setOnClickListener(null);
        positiveView = null;
    }
}

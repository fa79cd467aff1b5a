/*
 * Wires the privacy dialog's views: four TextViews (R.id.mp, R.id.mo, R.id.dx, R.id.dw) are found,
 * cast and stored on the fragment, each with a debouncing click listener that forwards to
 * onViewClicked, and the checkbox R.id.c8 is stored without a listener. The clickable views are
 * also kept here so unbind can detach their listeners after nulling the fragment's fields. Lookup
 * fails with an exception naming the field if a view is missing or of the wrong type.
 */
package com.solmelor.wifi.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.wifi365.wifi.R;

public class UserAgreementPrivacyFragment_ViewBinding implements Unbinder {
    public UserAgreementPrivacyFragment target;

    /**
     * Held only so unbind can remove the click listeners; the fragment's own fields are nulled
     * separately.
     */
    public View userAgreementView;
    public View privacyView;
    public View disAgreeView;
    public View agreeView;

    @UiThread
    public UserAgreementPrivacyFragment_ViewBinding(final UserAgreementPrivacyFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.mp, "field 'tvUserAgreement' and method 'onViewClicked'");
        target.tvUserAgreement = Utils.castView(view, R.id.mp, "field 'tvUserAgreement'", TextView.class);
        userAgreementView = view;
        // DebouncingOnClickListener drops further clicks until it is re-enabled on the main
        // thread, so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.mo, "field 'tvPrivacy' and method 'onViewClicked'");
        target.tvPrivacy = Utils.castView(view, R.id.mo, "field 'tvPrivacy'", TextView.class);
        privacyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The disagree and agree views are bound the same way, all sharing onViewClicked, which
        // branches on the view id.
        view = Utils.findRequiredView(source, R.id.dx, "field 'tvDisAgreement' and method 'onViewClicked'");
        target.tvDisAgreement = Utils.castView(view, R.id.dx, "field 'tvDisAgreement'", TextView.class);
        disAgreeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.dw, "field 'tvAgreement' and method 'onViewClicked'");
        target.tvAgreement = Utils.castView(view, R.id.dw, "field 'tvAgreement'", TextView.class);
        agreeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mCbCheck = Utils.findRequiredViewAsType(source, R.id.c8, "field 'mCbCheck'", CheckBox.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserAgreementPrivacyFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes a second unbind throw IllegalStateException.
        this.target = null;

        target.tvUserAgreement = null;
        target.tvPrivacy = null;
        target.tvDisAgreement = null;
        target.tvAgreement = null;
        target.mCbCheck = null;

        // Removing the listeners stops these views from calling back into the detached fragment.
        userAgreementView.setOnClickListener(null);
        userAgreementView = null;
        privacyView.setOnClickListener(null);
        privacyView = null;
        disAgreeView.setOnClickListener(null);
        disAgreeView = null;
        agreeView.setOnClickListener(null);
        agreeView = null;
    }
}

/*
 * Binds SettingsPageFragment's views from an inflated layout and routes their events to it. The
 * constructor looks up each view by id, stores most of them in the fragment's public fields, and
 * attaches debounced click listeners that call onClick or a page method. The switch instead gets a
 * checked-change listener that calls handleSwitchStateChanged. Each view with a listener is also
 * kept here so unbind can detach it; unbind nulls the fragment's fields and clears every listener,
 * and a second call throws.
 */
package com.solmelor.wifi.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.wifi365.wifi.R;

public class SettingsPageFragment_ViewBinding implements Unbinder {
    /**
     * The fragment that receives views and events; it is null once unbind has run, which is how a
     * repeated unbind is detected.
     */
    public SettingsPageFragment target;

    /**
     * Kept only so unbind can remove listeners. The memory-analysis and mail views get no fragment
     * field and are held solely here.
     */
    public View viewBack;
    public View viewQuickClean;
    public View viewUserContract;
    public View viewPrivatePolicy;
    public View viewAbout;
    public View viewQuickCleanSwitch;
    public View viewMemorySpaceAnalyze;
    public View viewSendMail;

    @UiThread
    public SettingsPageFragment_ViewBinding(final SettingsPageFragment target, View source) {
        this.target = target;

        View view;
        // The findRequired methods throw when the id is missing from source, with the quoted text
        // naming the field or method that needed it, so a layout that drops one of these ids fails
        // at bind time.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.w9, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.h6, "field 'ivBack' and method 'onClick'");
        target.ivBack = Utils.castView(view, R.id.h6, "field 'ivBack'", ImageView.class);
        viewBack = view;
        // DebouncingOnClickListener drops further clicks until it re-enables itself on the main
        // thread, so a quick double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // Both the back view and this row go to target.onClick, which tells them apart by view id.
        view = Utils.findRequiredView(source, R.id.pw, "field 'layoutQuickClean' and method 'onClick'");
        target.layoutQuickClean = Utils.castView(view, R.id.pw, "field 'layoutQuickClean'", RelativeLayout.class);
        viewQuickClean = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.py, "field 'layoutUserContract' and method 'jumpUserContractPage'");
        target.layoutUserContract = Utils.castView(view, R.id.py, "field 'layoutUserContract'", RelativeLayout.class);
        viewUserContract = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.jumpUserContractPage();
            }
        });
        view = Utils.findRequiredView(source, R.id.pv, "field 'layoutPrivatePolicy' and method 'jumpPrivatePolicyPage'");
        target.layoutPrivatePolicy = Utils.castView(view, R.id.pv, "field 'layoutPrivatePolicy'", RelativeLayout.class);
        viewPrivatePolicy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.jumpPrivatePolicyPage();
            }
        });
        view = Utils.findRequiredView(source, R.id.pt, "field 'layoutAbout' and method 'jumpAboutPage'");
        target.layoutAbout = Utils.castView(view, R.id.pt, "field 'layoutAbout'", RelativeLayout.class);
        viewAbout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.jumpAboutPage();
            }
        });
        // A checked-change listener fires on every state change, including setChecked calls from
        // the fragment's own code, not only on user taps.
        view = Utils.findRequiredView(source, R.id.px, "field 'switchQuickClean' and method 'handleSwitchStateChanged'");
        target.switchQuickClean = Utils.castView(view, R.id.px, "field 'switchQuickClean'", Switch.class);
        viewQuickCleanSwitch = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton view, boolean isChecked) {
                VdsAgent.onCheckedChanged(this, view, isChecked);
                target.handleSwitchStateChanged(isChecked);
            }
        });
        target.mAdContainerView = Utils.findRequiredViewAsType(source, R.id.f3, "field 'mAdContainerView'", ViewGroup.class);
        target.ivRedDot = Utils.findRequiredViewAsType(source, R.id.il, "field 'ivRedDot'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.pu, "method 'onAppMemorySpaceAnalyzeClick'");
        viewMemorySpaceAnalyze = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onAppMemorySpaceAnalyzeClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.ew, "method 'sendMail'");
        viewSendMail = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.sendMail();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingsPageFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing target first makes a second unbind throw instead of working on views already
        // released.
        this.target = null;

        target.tvTitle = null;
        target.ivBack = null;
        target.layoutQuickClean = null;
        target.layoutUserContract = null;
        target.layoutPrivatePolicy = null;
        target.layoutAbout = null;
        target.switchQuickClean = null;
        target.mAdContainerView = null;
        target.ivRedDot = null;

        // Removing the listeners stops the views from keeping the fragment reachable through the
        // anonymous classes that capture target.
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewQuickClean.setOnClickListener(null);
        viewQuickClean = null;
        viewUserContract.setOnClickListener(null);
        viewUserContract = null;
        viewPrivatePolicy.setOnClickListener(null);
        viewPrivatePolicy = null;
        viewAbout.setOnClickListener(null);
        viewAbout = null;
        ((CompoundButton) viewQuickCleanSwitch).setOnCheckedChangeListener(null);
        viewQuickCleanSwitch = null;
        viewMemorySpaceAnalyze.setOnClickListener(null);
        viewMemorySpaceAnalyze = null;
        viewSendMail.setOnClickListener(null);
        viewSendMail = null;
    }
}

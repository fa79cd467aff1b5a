/*
 * Binds the close icon, guide content, status-bar spacer, help view and animation view of
 * PermissionGuideActivity, and routes clicks on the close and help views to its onViewClicked. The
 * status-bar spacer and help view are plain Views, so they need no cast. The clicked views are
 * held in this binding's own fields so unbind can detach their listeners after nulling the
 * activity's fields. unbind throws on a second call.
 */
package com.solmelor.wifi.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.wifi365.wifi.R;

public class PermissionGuideActivity_ViewBinding implements Unbinder {
    public PermissionGuideActivity target;

    /**
     * Holds the close view only so its listener can be removed in unbind; the activity's ivClose
     * field is cleared separately.
     */
    public View closeView;

    public View helpView;

    @UiThread
    public PermissionGuideActivity_ViewBinding(final PermissionGuideActivity target, View source) {
        this.target = target;

        View view;
        // Looked up once untyped, then cast for the typed field and reused for the listener.
        view = Utils.findRequiredView(source, R.id.hl, "field 'ivClose' and method 'onViewClicked'");
        target.ivClose = Utils.castView(view, R.id.hl, "field 'ivClose'", ImageView.class);
        closeView = view;
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onViewClicked(p);
            }
        });
        target.rlGuideContent = Utils.findRequiredViewAsType(source, R.id.nu, "field 'rlGuideContent'", RelativeLayout.class);
        // Required like the others; the activity's status-bar sizing relies on this field being
        // set.
        target.statusBarView = Utils.findRequiredView(source, R.id.qx, "field 'statusBarView'");
        // The help view is stored as a plain View and also gets the same click handler as the
        // close icon.
        view = Utils.findRequiredView(source, R.id.xa, "field 'viewHelp' and method 'onViewClicked'");
        target.viewHelp = view;
        helpView = view;
        helpView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onViewClicked(p);
            }
        });
        target.lottieSz = Utils.findRequiredViewAsType(source, R.id.l1, "field 'lottieSz'", LottieAnimationView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PermissionGuideActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulled first so a repeated unbind throws at the check above.
        this.target = null;

        target.ivClose = null;
        target.rlGuideContent = null;
        target.statusBarView = null;
        target.viewHelp = null;
        target.lottieSz = null;

        // Detaching the listeners stops clicks from reaching the activity after its fields are
        // cleared.
        closeView.setOnClickListener(null);
        closeView = null;

        helpView.setOnClickListener(null);
        helpView = null;
    }
}

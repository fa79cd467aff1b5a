package com.solmelor.wifi.mvp.view.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.android.analytics.Analytics;
import com.android.push.PushConfig;
import com.android.event.PushConfirmEvent;
import org.greenrobot.eventbus.EventBus;
import com.android.util.PrefsStore;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solmelor.wifi.base.BaseDialogFragment;
import com.wifi365.wifi.R;

/**
 * Dialog that shows the push content. When the config is forced, the dialog can't be dismissed by
 * the user.
 */
public class PushDialog extends BaseDialogFragment {

    private static final String STOP_SERVICE_TAG = "stop_service_dialog";

    public PushConfig config;

    @Override
    public int getLayoutId() {
        return R.layout.b9;
    }

    @Override
    public void initData() {


    }

    @Override
    public void initView(View view) {
        // The back key is always consumed, forced or not, so back never closes this dialog.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        // A dialog the system re-created (rotation, process restore) takes its config back from
        // its arguments.
        if (config == null && getArguments() != null) {
            config = new Gson().fromJson(getArguments().getString("config"), PushConfig.class);
        }
        if (config != null && config.isForce()) {
            setCancelable(false);
        }
        Analytics.track("PushPopupShow");
        TextView contentText = view.findViewById(R.id.w9);
        contentText.setText(config.getContent());
        View confirm = view.findViewById(R.id.bt);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // In forced mode, confirm only posts a PushConfirmEvent. The dialog stays
                // up until it is hidden from outside.
                if (config != null && config.isForce()) {
                    EventBus.getDefault().post(new PushConfirmEvent());
                } else {
                    dismissAllowingStateLoss();
                }
            }
        });
    }

    @Override
    public void initListener(View view) {

    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            //设置 Dialog 的宽高
            Window window = dialog.getWindow();
            if (window != null) {
                // A zero dimAmount removes the background dim.
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.dimAmount = 0.0f;
                window.setAttributes(lp);

            }
            // Forced mode is set again on the Dialog itself, and touches outside are blocked too.
            if (config != null && config.isForce()) {
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
            }
        }
    }


    public static PushDialog showPushDialog(FragmentActivity activity, PushConfig config, String tag) {
        FragmentManager fm = activity.getSupportFragmentManager();
        // The tag is the prefix plus the caller's tag, e.g. "a" becomes "stop_service_dialoga". A
        // push dialog already up, under any tag, is returned as is, and its config is not replaced;
        // one the system re-created (rotation) gets this one if its view is not built yet.
        for (Fragment fragment : fm.getFragments()) {
            if (fragment instanceof PushDialog) {
                if (((PushDialog) fragment).config == null) {
                    ((PushDialog) fragment).config = config;
                }
                return (PushDialog) fragment;
            }
        }
        final PushDialog dialog = new PushDialog();
        dialog.config = config;
        Bundle args = new Bundle();
        args.putString("config", new Gson().toJson(config));
        dialog.setArguments(args);
        // Shown at once, so a second call right after finds it.
        dialog.showNow(fm, STOP_SERVICE_TAG+tag);
        // The same tag is reported to VdsAgent.
        VdsAgent.showDialogFragment(dialog, fm, STOP_SERVICE_TAG+tag);
        return dialog;
    }

    /**
     * Shows the push config stored under "PUSH_DIALOG_MASSAGE" when it asks to be shown; without
     * one nothing is shown and null is returned.
     */
    public static PushDialog show(FragmentActivity activity, String tag) {
        String json = PrefsStore.getInstance().getString("PUSH_DIALOG_MASSAGE");
        PushConfig config = TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, PushConfig.class);
        if (config == null || !config.shouldShow()) {
            return null;
        }
        return showPushDialog(activity, config, tag);
    }

    /**
     * Does nothing if no PushDialog is found under that tag.
     */
    public static void hidePushDialog(FragmentActivity activity, String tag) {
        FragmentManager fm = activity.getSupportFragmentManager();
        Fragment fragment = fm.findFragmentByTag(STOP_SERVICE_TAG+tag);
        if (fragment instanceof PushDialog) {
            ((PushDialog) fragment).dismissAllowingStateLoss();
        }
    }
}

/*
 * Shows a dialog that sends the user to the system settings where notifications for this app can
 * be enabled. The generated binding wires both buttons to onViewClicked and fills the view fields
 * after the base class inflates the layout from getLayoutId.
 */
package com.solmelor.wifi.mvp.view.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmelor.wifi.base.BaseDialogFragment;
import com.wifi365.wifi.R;

/**
 * @Description: 推送引导弹窗
 */
public class NotificationPermissionDialogFragment extends BaseDialogFragment {

    // 取消、确认
    public TextView tvCancel;
    public TextView tvPositive;

    /**
     * Bound from the layout by the binding; not read in this class.
     */
    public LinearLayout llTv;
    public TextView tvTitle;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_notification_permission;
    }

    /**
     * Both buttons' clicks arrive here from the binding, told apart by view id. Positive opens
     * this app's notification settings; either button closes the dialog.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.v9:
                String pkg = getContext().getPackageName();
                Intent intent;
                // From Android 8.0 the app's own notification page exists and takes the package as
                // an extra. Older versions fall back to the app details page, addressed by a
                // package: URI.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                    intent.putExtra(Settings.EXTRA_APP_PACKAGE, pkg);
                } else {
                    intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + pkg));
                }
                startActivity(intent);
                break;
            case R.id.sx:
            default:
                break;
        }
        // Runs for both buttons. The state-loss variant does not throw if the host has already
        // saved its state.
        dismissAllowingStateLoss();
    }
}

/*
 * Shows a permission explanation dialog with cancel and confirm buttons and reports the choice to
 * an optional ActionListener. showPermissionDesc reuses an instance already registered under the
 * same tag, so repeated calls return one dialog instead of stacking copies. The dialog cannot be
 * closed by an outside touch or the back key, only by a button. Each button calls the listener,
 * then dismisses the dialog.
 */
package com.solmelor.wifi.mvp.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.solmelor.wifi.base.BaseDialogFragment;
import com.wifi365.wifi.R;

public class PermissionDescFragment extends BaseDialogFragment {

    /**
     * May stay null; every callback checks for null before calling it.
     */
    public ActionListener listener;

    public interface ActionListener {

        void onCancel();

        void onConfirm();
    }

    /**
     * Returns the existing instance if one is registered under the tag. Otherwise it shows a new
     * one and reports that show to VdsAgent with the same manager and tag. The listener must be
     * set on the returned object by the caller.
     */
    public static PermissionDescFragment showPermissionDesc(FragmentActivity activity) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag("permission_desc");
        if (fragment instanceof PermissionDescFragment) {
            return (PermissionDescFragment) fragment;
        }

        PermissionDescFragment fragment1 = new PermissionDescFragment();
        fragment1.show(fragmentManager, "permission_desc");
        VdsAgent.showDialogFragment(fragment1, fragmentManager, "permission_desc");

        return fragment1;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The dialog already exists at this point, since a dialog fragment creates it before its
        // view. Blocking outside touches and the back key leaves the two buttons as the only way
        // out.
        getDialog().setCanceledOnTouchOutside(false);
        // 返回键不消费事件
        setCancelable(false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.b6;
    }

    @Override
    public void initView(View view) {

    }

    @Override
    public void initListener(View view) {

    }

    @Override
    public void loadData() {

    }

    /**
     * Cancel and confirm reach their callbacks before the dialog is dismissed. Any other id only
     * dismisses.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sx:
                if (listener != null) {
                    listener.onCancel();
                }
                break;
            case R.id.ux:
                if (listener != null) {
                    listener.onConfirm();
                }
                break;
        }

        dismissAllowingStateLoss();
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }
}

package com.solmelor.wifi.mvp.view.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmelor.wifi.base.BaseDialogFragment;

/**
 * @Description: 推送引导弹窗
 */
public class NotificationPermissionDialogFragment extends BaseDialogFragment {

    // 取消、确认
    public TextView tvCancel;
    public TextView tvPositive;

    public LinearLayout llTv;
    public TextView tvTitle;

    /**
     * Both buttons' clicks arrive here from the binding, told apart by view id.
     */
    public void onViewClicked(View view) {
        throw null;
    }
}

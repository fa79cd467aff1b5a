/*
 * Shows a page that offers to open the permission settings, with close and shortcut actions.
 * onViewClicked dispatches by view id, and showFragment swaps in another fragment through the host
 * activity.
 */
package com.solmelor.wifi.mvp.view.fragment;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.android.contract.BackPressListener;
import com.android.base.CleanItem;
import com.android.util.PermissionUtils;
import com.solmelor.wifi.base.BaseMvpActivity;
import com.solmelor.wifi.base.BaseMvpFragment;
import com.wifi365.wifi.R;

import java.util.List;

public class GetMorePromissionFragment extends BaseMvpFragment implements BackPressListener {

    @Override
    public int getLayoutId() {
        return R.layout.ch;
    }

    @Override
    public void initData() {
    }

    /**
     * Does nothing when the host activity is not a BaseMvpActivity, including when getActivity
     * returns null.
     */
    public void showFragment(BaseMvpFragment fragment) {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseMvpActivity) {
            ((BaseMvpActivity) activity).switchFragment(this, fragment);
        }
    }

    @Override
    public void showCleanItems(List<CleanItem> list) {

    }

    /**
     * Ids not listed fall to default and are ignored. The two permission ids open the settings and
     * then also leave this page.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.gf:
                goBack();
                break;
            case R.id.jq:
            case R.id.mv:
                PermissionUtils.openPermissionSettings(getContext());
                goBack();
                break;
            case R.id.mh:
                // 手机加速
                showFragment(PhoneAccelerationFragment.create());
                break;
            default:
                break;
        }
    }

    @Override
    public void initView(View view) {

    }

    @Override
    public void initListener(View view) {

    }
}

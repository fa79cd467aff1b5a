/*
 * Shows a dialog that cannot be closed by touching outside or by back, asking the user to accept
 * the user agreement and privacy policy. Checking the box sets agreed and restyles the agree
 * button. onViewClicked, wired by the view binding, opens either document's activity, or on agree
 * stores the choice in AppPrefs, posts UserAgreeEvent(true) and dismisses. The agree button only
 * acts once agreed is true, and the back key finishes the host activity instead of closing the
 * dialog.
 */
package com.solmelor.wifi.mvp.view.fragment;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.android.event.UserAgreeEvent;
import org.greenrobot.eventbus.EventBus;
import com.android.fragment.AppPrefs;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solmelor.wifi.base.BaseDialogFragment;
import com.solmelor.wifi.mvp.view.activity.SecurityPrivacyActivity;
import com.solmelor.wifi.mvp.view.activity.UserPrivacyActivity;
import com.wifi365.wifi.R;

public class UserAgreementPrivacyFragment extends BaseDialogFragment {
    public TextView tvUserAgreement;
    public TextView tvPrivacy;
    public TextView tvDisAgreement;
    public TextView tvAgreement;
    public CheckBox mCbCheck;

    /**
     * Mirrors the checkbox; false until the user checks it.
     */
    public boolean agreed;

    public static UserAgreementPrivacyFragment newInstance(boolean isHome) {
        UserAgreementPrivacyFragment fragment = new UserAgreementPrivacyFragment();
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.b8;
    }

    @Override
    public void initData() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Set before calling the superclass, so the dialog stays up until agree succeeds or the
        // activity finishes.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setCancelable(false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void initListener(View view) {
        mCbCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Reports the change to VdsAgent before the fragment's own handling.
                VdsAgent.onCheckedChanged(this, buttonView, isChecked);
                agreed = isChecked;
                // Checked gives white text on R.drawable.ar, unchecked gives grey #c1c1c1 on
                // R.drawable.as.
                tvAgreement.setTextColor(Color.parseColor(isChecked ? "#FFFFFF" : "#c1c1c1"));
                tvAgreement.setBackground(getActivity().getResources().getDrawable(isChecked ? R.drawable.ar : R.drawable.as));
            }
        });
    }

    @Override
    public void initView(View view) {

    }
    @Override
    public void onResume() {
        super.onResume();
        // Installed on every resume; back returns true so the dialog does not handle it, while
        // other keys return false for normal handling.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    getActivity().finish();
                    return true;
                }
                return false;
            }
        });

    }
    /**
     * Receives clicks on R.id.mp, R.id.mo, R.id.dw and R.id.dx from the view binding's listeners;
     * any other id does nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mp:
                UserPrivacyActivity.start(getActivity());
                break;
            case R.id.mo:
                SecurityPrivacyActivity.start(getActivity());
                break;
            case R.id.dw:
                if (agreed) {
                    // The stored value and the UserAgreeEvent(true) call come before dismissal.
                    // dismissAllowingStateLoss still dismisses after state has been saved.
                    AppPrefs.setPrivacyAgreement("Agree");
                    EventBus.getDefault().post(new UserAgreeEvent(true));
                    dismissAllowingStateLoss();
                }else {
                    // Shown when agree is tapped with the box unchecked; the dialog stays open.
                    Toast toast = Toast.makeText(getContext(),"请确认已阅读《用户协议》及《隐私政策》", Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                }
                break;
            // Disagree leaves the dialog open. It only shows R.string.ar and makes the
            // UserAgreeEvent(false) call.
            case R.id.dx:
                Toast toast = Toast.makeText(getContext(),getResources().getString(R.string.ar), Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
                EventBus.getDefault().post(new UserAgreeEvent(false));
                break;
        }

    }
}

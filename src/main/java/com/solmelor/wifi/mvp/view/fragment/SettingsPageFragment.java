/*
 * Runs the settings screen: a title, a red-dot badge set from a launch argument, and a quick-clean
 * switch kept in step with the presenter's notify and auto-clean flags and with the
 * floating-window permission. SettingsPageFragment_ViewBinding wires the switch, its row and the
 * other rows, so any setChecked call here that changes the switch state goes back through
 * handleSwitchStateChanged. The presenter is created in addPresenters, and initData,
 * setUserVisibleHint, onResume and setQuickCleanChecked all need it to exist by then. The other
 * rows open the about, privacy and user-agreement pages, the system storage settings, or a mail
 * chooser.
 */
package com.solmelor.wifi.mvp.view.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.android.analytics.Analytics;
import com.android.base.CleanItem;
import com.android.cleaner.AppLockManager;
import com.android.contract.SettingsView;
import com.android.lock.LockScreenController;
import com.android.presenter.SettingsPresenter;
import com.android.utils.FloatWindowUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solmelor.wifi.base.BaseMvpActivity;
import com.solmelor.wifi.base.BaseMvpFragment;
import com.solmelor.wifi.mvp.view.activity.FloatPermissionDialogActivity;
import com.solmelor.wifi.mvp.view.activity.SecurityPrivacyActivity;
import com.solmelor.wifi.mvp.view.activity.UserPrivacyActivity;
import com.wifi365.wifi.R;

import java.util.List;

public class SettingsPageFragment extends BaseMvpFragment implements View.OnClickListener, SettingsView {

    /**
     * Bundle key under which newInstance stores the red-dot flag that initView reads back.
     */
    private static final String SETTINGSHOWREDOT = "SETTINGSHOWREDOT";

    public TextView tvTitle;
    public ImageView ivBack;
    public RelativeLayout layoutQuickClean;
    public RelativeLayout layoutUserContract;
    public RelativeLayout layoutPrivatePolicy;
    public RelativeLayout layoutAbout;
    public Switch switchQuickClean;
    public ViewGroup mAdContainerView;
    public ImageView ivRedDot;

    public SettingsPresenter presenter;
    public boolean showRedDot;
    public boolean quickCleanEnabled;

    /**
     * The flag travels in the arguments bundle, so it is kept with the fragment's arguments;
     * initView falls back to false when the key is absent.
     */
    public static SettingsPageFragment newInstance(boolean showRedDot){
        Bundle bundle = new Bundle();
        bundle.putBoolean(SETTINGSHOWREDOT,showRedDot);
        SettingsPageFragment fragment = new SettingsPageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * @description 设置快速清理的状态
     * @param isChecked 是否选中
     */
    public final void setQuickCleanChecked(boolean isChecked) {
        // The flag is stored in the presenter before the switch moves. CompoundButton notifies its
        // listener only on a real change, so the nested handleSwitchStateChanged call this may
        // trigger finds the switch already in the requested state and stops there.
        presenter.setNotify(isChecked);
        switchQuickClean.setChecked(isChecked);
    }

    @Override
    public int getLayoutId() {
        return R.layout.cb;
    }

    @Override
    public void initData() {
        // Clears the presenter's auto-clean flag at startup; onResume and setUserVisibleHint later
        // read it back through isAutoClean.
        presenter.setAutoClean(false);
    }

    @Override
    public void initView(View view) {
        tvTitle.setText("设置");
        showRedDot = getArguments().getBoolean(SETTINGSHOWREDOT,false);
        // INVISIBLE keeps the badge's space in the layout, whereas setRedDotVisible(false) uses
        // GONE and removes it.
        ivRedDot.setVisibility(showRedDot?View.VISIBLE:View.INVISIBLE);
    }

    @Override
    public void initListener(View view) {
        // The app lock opens from here: its lock list behind the password, or, while it is off, the recommend page.
        view.findViewById(R.id.applock_entry).setOnClickListener(v -> ((BaseMvpActivity) getActivity()).startFragment(this,
                AppLockManager.getInstance().isLockDisabled() ? new AppLockRecommendFragment() : AppLockCheckPasswordFragment.newInstance(0)));
    }

    @Override
    public void addPresenters(List<CleanItem> items) {
        // Every other method that reads presenter depends on this assignment having run first.
        presenter = new SettingsPresenter(getContext());
        items.add(presenter);
    }

    /**
     * Turning on needs the floating-window permission. Without it the switch is forced back off
     * and the permission dialog activity is launched; with it the flag is stored as on and the red
     * dot is hidden. Turning off only stores off. Example: tapping the switch on without
     * permission calls this with true, then setQuickCleanChecked(false), which fires this again
     * with false and changes nothing further.
     */
    public void handleSwitchStateChanged(boolean checked) {
        if (checked) {
            boolean passed = FloatWindowUtils.isPermissionGranted(getActivity());
            if (!passed) {
                //显示权限对话框权限框
                setQuickCleanChecked(false);
                showFloatPermissionDialog();
            } else {
                setQuickCleanChecked(true);
                setRedDotVisible(false);
            }
        } else {
            setQuickCleanChecked(false);
        }
    }

    public void showFloatPermissionDialog() {
        FloatPermissionDialogActivity.launch(getContext());
    }

    /**
     * The null check covers calls made after unbind has cleared ivRedDot.
     */
    public void setRedDotVisible(boolean visible) {
        if(ivRedDot!=null) {
            if (visible)
                ivRedDot.setVisibility(View.VISIBLE);
            else
                ivRedDot.setVisibility(View.GONE);
        }
    }

    public void jumpAboutPage() {
        AboutUsFragment mFragment = AboutUsFragment.newInstance();
        ((BaseMvpActivity) getActivity()).startFragment(this, mFragment);
    }

    public void jumpPrivatePolicyPage() {
        SecurityPrivacyActivity.start(getActivity());
    }

    public void jumpUserContractPage() {
        UserPrivacyActivity.start(getActivity());
    }

    public void onAppMemorySpaceAnalyzeClick() {
        Intent intent = new Intent(Settings.ACTION_INTERNAL_STORAGE_SETTINGS);
        startActivity(intent);
        LockScreenController.getInstance().setDisabled(true);
    }

    public void sendMail() {
        // Builds a SENDTO mailto intent with an empty CC and a fixed subject, then wraps it in a
        // chooser so the user picks the mail app each time.
        Uri uri = Uri.parse("mailto:feedback@support.example");
        Intent i = new Intent(Intent.ACTION_SENDTO, uri);
        i.putExtra(Intent.EXTRA_CC, "");
        i.putExtra(Intent.EXTRA_SUBJECT, "我要反馈");
        i = Intent.createChooser(i, "请选择邮件类应用");
        startActivity(i);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // The switch takes the presenter's auto-clean flag or the local quickCleanEnabled. The
            // same value is then passed to handleSwitchStateChanged, so the permission check still
            // runs when setChecked made no change and fired no listener.
            boolean isAutoClean = presenter.isAutoClean();
            switchQuickClean.setChecked(isAutoClean || quickCleanEnabled);
            handleSwitchStateChanged(isAutoClean || quickCleanEnabled);
            Analytics.trackEvent("settingpageShow");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.trackEvent("settingpageShow");
        // The permission is rechecked on every resume. Without it the switch and flag go off; with
        // it the switch follows isAutoClean and the red dot shows exactly when auto-clean is off.
        boolean passed = FloatWindowUtils.isPermissionGranted(getActivity());
        if (!passed) {
            setQuickCleanChecked(false);
        } else {
            if (!presenter.isNotify()) {
                setQuickCleanChecked(false);
            }
            boolean isAutoClean = presenter.isAutoClean();
            setQuickCleanChecked(isAutoClean);
            setRedDotVisible(!isAutoClean);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // These ids are the ones the binding gives ivBack and layoutQuickClean. Flipping the
        // switch here reaches handleSwitchStateChanged through its checked-change listener.
        switch (v.getId()) {
            case R.id.h6:
                goBack();
                break;
            case R.id.pw:
                switchQuickClean.setChecked(!switchQuickClean.isChecked());
                break;
            default:
                break;
        }
    }
}

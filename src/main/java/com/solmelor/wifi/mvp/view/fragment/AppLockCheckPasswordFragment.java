/*
 * Shows a password screen for the app lock and, next to it, a panel that asks for the overlay and
 * usage-access permissions. The password view reports close or success. On success, action type 1
 * resets AppLockManager and finishes the page, and any other type swaps in AppLockFragment and
 * shows a guide dialog. refreshPermissionViews inflates the panel from its stub the first time a
 * permission is missing and hides it once both are granted. It runs from initViews, when usage
 * settings return with request code 11, and one second after each resume. wasUsageAccessGranted is
 * recorded by refreshHeaderView and decides when the app cache gets rebuilt.
 */
package com.solmelor.wifi.mvp.view.fragment;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.android.analytics.Analytics;
import com.android.cleaner.AppLockManager;
import com.android.app.AppContext;
import com.android.fragment.AppCacheManager;
import com.android.base.CleanItem;
import com.android.utils.FloatWindowUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zentetec.common.utils.thread.ThreadPool;
import com.solmelor.wifi.base.BaseMvpActivity;
import com.solmelor.wifi.base.BaseMvpFragment;
import com.solmelor.wifi.widget.AppLockPasswordView;
import com.wifi365.wifi.R;

import java.util.List;

/**
 * 应用锁检查
 */
public class AppLockCheckPasswordFragment extends BaseMvpFragment implements View.OnClickListener {

    /**
     * Action type 1: a correct password turns the app lock off and finishes the page.
     */
    public static AppLockCheckPasswordFragment newInstance() {
        return newInstance(1);
    }

    /**
     * Action type 1 turns the app lock off; any other opens the lock list once the password is
     * entered correctly.
     */
    public static AppLockCheckPasswordFragment newInstance(int actionType) {

        // The key must match the one read in onCreate, where a missing value falls back to 0,
        // which takes the lock-list path rather than the reset path.
        Bundle args = new Bundle();
        args.putInt("ex_action_type", actionType);
        AppLockCheckPasswordFragment fragment = new AppLockCheckPasswordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Set by AppLockCheckPasswordFragment_ViewBinding and set back to null on unbind, together
     * with mViewStubPermission.
     */
    public AppLockPasswordView mAppLockPasswordView;

    public ViewStub mViewStubPermission;

    /**
     * Stays null until the stub is first inflated. floatPermissionButton and usageAccessButton are
     * assigned in the same step, so all three are null or non-null together.
     */
    public View permissionView;

    public TextView floatPermissionButton;

    public TextView usageAccessButton;

    public int actionType;

    /**
     * A snapshot taken in refreshHeaderView. refreshPermissionViews reads it but never updates it.
     */
    public boolean wasUsageAccessGranted;

    @Override
    public int getLayoutId() {
        return R.layout.d0;
    }

    @Override
    public void initViews(View rootView) {
        mAppLockPasswordView.setAppLockListener(new AppLockPasswordView.AppLockListener() {
            @Override
            public void onClose() {
                closePage();
            }

            @Override
            public void onSuccess() {
                // For example, newInstance() gives type 1, so a correct password clears the lock
                // and leaves. newInstance(2) opens the lock list instead.
                if (actionType == 1) {
                    AppLockManager.getInstance().reset();
                    finishPage();
                } else {
                    ((BaseMvpActivity) getActivity()).showFragment(AppLockCheckPasswordFragment.this, AppLockFragment.newInstance());
                    new AfterUnlockGuideDialog().show(getFragmentManager(), "AfterUnlockGuideDialog");
                }

            }
        });
        // Runs after the listener is set, so the permission panel reflects the current grants as
        // soon as the views exist.
        refreshPermissionViews();
    }

    @Override
    public void addHeaderItems(List<CleanItem> cleanItems) {

    }

    @Override
    public void onViewReady(View rootView) {

    }

    @Override
    public void initStatusBar() {
        ImmersionBar statusBar = ImmersionBar.with(this);
        statusBar.fullScreen(true);
        statusBar.statusBarDarkFont(true);
        statusBar.init();
    }

    @Override
    public void refreshHeaderView() {
        wasUsageAccessGranted = hasUsageStatsPermission();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 11 is the request code onClick uses for the usage-access settings screen, so only that
        // return triggers a refresh.
        if (requestCode == 11) {
            refreshPermissionViews();
        }
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        if (view.getId() == R.id.by) {
            FloatWindowUtils.openPermissionSettings(getContext());
            Analytics.trackEvent("sysPermissionPageShow", new String[]{"functionItem", "appLock"});
        } else if (view.getId() == R.id.bz) {
            // The settings screen is started for a result first, and the guide activity is then
            // opened on top of it.
            startActivityForResult(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), 11);
            startActivity(new Intent(getActivity(), PermissionGuideActivity.class));
            Analytics.trackEvent("sysPermissionPageShow", new String[]{"functionItem", "appLock"});
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionType = getArguments().getInt("ex_action_type", 0);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The one-second delayed refresh also picks up the overlay permission, which has no result
        // callback of its own.
        ThreadPool.runUITask(this::refreshPermissionViews, 1000L);
    }

    public final void refreshPermissionViews() {
        // Null before the views are bound or after unbind. The delayed task from onResume can
        // arrive in either state.
        if (mViewStubPermission == null) {
            return;
        }

        boolean nowFloat = hasFloatPermission();
        boolean nowUsage = hasUsageStatsPermission();
        // For example, if usage access was off when refreshHeaderView ran and is on now, the app
        // cache is rebuilt. Because the flag is not updated here, this repeats on every later
        // refresh until refreshHeaderView runs again.
        if (nowUsage && !wasUsageAccessGranted) {
            AppCacheManager.refreshAppCache(getActivity());
        }
        // If both are granted before the stub was ever inflated, permissionView is still null and
        // setPermissionViewVisible does nothing.
        if (nowFloat && nowUsage) {
            setPermissionViewVisible(false);
        } else {
            // A ViewStub can be inflated only once, so the inflated view is kept and reused on
            // every later refresh.
            if (permissionView == null) {
                permissionView = mViewStubPermission.inflate();
                floatPermissionButton = permissionView.findViewById(R.id.by);
                usageAccessButton = permissionView.findViewById(R.id.bz);
                floatPermissionButton.setOnClickListener(this);
                usageAccessButton.setOnClickListener(this);
            }
            // A granted permission gets a disabled button with string f0 and background bs. A
            // missing one gets an enabled button with ez and br. Each refresh logs one result
            // event per permission.
            if (nowFloat) {
                floatPermissionButton.setEnabled(false);
                floatPermissionButton.setClickable(false);
                floatPermissionButton.setText(R.string.f0);
                floatPermissionButton.setBackgroundResource(R.drawable.bs);
                Analytics.trackEvent("sysPermissionResult",
                        new String[]{"functionItem", "appLock", "permissionResult", "allow", "permissionItem", "float"});
            } else {
                floatPermissionButton.setEnabled(true);
                floatPermissionButton.setClickable(true);
                floatPermissionButton.setText(R.string.ez);
                floatPermissionButton.setBackgroundResource(R.drawable.br);
                Analytics.trackEvent("sysPermissionResult",
                        new String[]{"functionItem", "appLock", "permissionResult", "reject", "permissionItem", "float"});
            }
            if (nowUsage) {
                usageAccessButton.setEnabled(false);
                usageAccessButton.setClickable(false);
                usageAccessButton.setText(R.string.f0);
                usageAccessButton.setBackgroundResource(R.drawable.bs);
                Analytics.trackEvent("sysPermissionResult",
                        new String[]{"functionItem", "appLock", "permissionResult", "allow", "permissionItem", "app_usage"});
            } else {
                usageAccessButton.setEnabled(true);
                usageAccessButton.setClickable(true);
                usageAccessButton.setText(R.string.ez);
                usageAccessButton.setBackgroundResource(R.drawable.br);
                Analytics.trackEvent("sysPermissionResult",
                        new String[]{"functionItem", "appLock", "permissionResult", "reject", "permissionItem", "app_usage"});
            }
            setPermissionViewVisible(true);
        }

    }

    public final boolean hasFloatPermission() {
        return FloatWindowUtils.isPermissionGranted(getActivity());
    }

    /**
     * AppOpsManager exists only from API 19.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public final boolean hasUsageStatsPermission() {
        AppOpsManager appOps = (AppOpsManager) getActivity().getSystemService(Context.APP_OPS_SERVICE);
        int mode = 0;
        // Below API 21 the check is skipped. mode then stays 0, which equals MODE_ALLOWED, so
        // those versions count as granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                    android.os.Process.myUid(), AppContext.getPackageName());
        }
        // Any mode other than MODE_ALLOWED, including MODE_DEFAULT, counts as not granted.
        if (mode == AppOpsManager.MODE_ALLOWED) {
            return true;
        }
        return false;
    }

    public final void setPermissionViewVisible(boolean visible) {
        // Before the stub is inflated there is nothing to show or hide, so the call is ignored.
        if (permissionView != null) {
            int visibility = visible ? View.VISIBLE : View.GONE;
            permissionView.setVisibility(visibility);
            VdsAgent.onSetViewVisibility(permissionView, visibility);
        }
    }
}

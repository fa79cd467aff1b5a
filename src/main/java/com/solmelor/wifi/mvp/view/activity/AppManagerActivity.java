/*
 * Lists installed apps for uninstalling across four tabs, but only while usage-access permission
 * is held; otherwise it shows a permission page whose button opens the usage-access settings.
 * initData picks between the two layouts, and onActivityResult runs it again when the settings
 * screen returns, so granting access switches the page without recreating it. The uninstall button
 * opens a system uninstall prompt for each app in the presenter's shared selection.
 * AfterUninstallEvent posts send the removed package back to the presenter. A resumed flag and a
 * delayed UI task reset uninstallCount to zero one second after the last event or resume, but only
 * while the page is in front.
 */
package com.solmelor.wifi.mvp.view.activity;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.analytics.Analytics;
import com.android.contract.SoftManageView;
import com.android.fragment.AppCacheManager;
import com.android.base.CleanItem;
import org.greenrobot.eventbus.Subscribe;
import com.android.presenter.SoftManagePresenter;
import com.gyf.immersionbar.ImmersionBar;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.zentetec.common.utils.thread.ThreadPool;
import com.solmelor.wifi.base.BaseMvpActivity;
import com.solmelor.wifi.bean.event.AfterUninstallEvent;
import com.solmelor.wifi.bean.event.CloseLoadingEvent;
import com.solmelor.wifi.bean.event.UnInstallButtonStateEvent;
import com.solmelor.wifi.bean.softwaremanagement.SoftInfo;
import com.solmelor.wifi.mvp.view.fragment.PermissionGuideActivity;
import com.solmelor.wifi.mvp.view.fragment.SoftwareManagementDateFragment;
import com.solmelor.wifi.mvp.view.fragment.SoftwareManagementElecQuanFragment;
import com.solmelor.wifi.mvp.view.fragment.SoftwareManagementFrequencyFragment;
import com.solmelor.wifi.mvp.view.fragment.SoftwareManagementSizeFragment;
import com.solmelor.wifi.widget.SlideTapTopLayout;
import com.solmelor.wifi.widget.ViewBottomNavigation;
import com.solmelor.wifi.widget.ViewPagerSlideForbid;
import com.wifi365.wifi.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class AppManagerActivity extends BaseMvpActivity implements SoftManageView {

    public TextView tvUninstall;

    public ViewPagerSlideForbid viewPager;

    public SlideTapTopLayout slideTapTopLayout;

    public RelativeLayout rlPermissionLayout;

    public View loadingView;

    /**
     * Tab pages in pager order: date, frequency, size, power use. They are rebuilt from scratch
     * each time initData finds access granted.
     */
    public List<Fragment> fragments = new ArrayList<>();
    public FragmentPagerAdapter pagerAdapter;
    public Fragment dateFragment;
    public Fragment frequencyFragment;
    public Fragment sizeFragment;
    public Fragment elecQuanFragment;//耗电量

    /**
     * Holds the selection of apps to uninstall. It is created in addPresenters and read by the
     * uninstall button, the uninstall event and onDestroy.
     */
    public SoftManagePresenter softManager;

    public Runnable emptyTask = () -> {
    };
    /**
     * Zeroes uninstallCount only while the page is resumed. Each scheduling first removes any
     * pending run, so only the latest one-second delay counts.
     */
    public Runnable resetCountTask = () -> {
        if (this.resumed) {
            this.uninstallCount = 0;
        }
    };
    /**
     * Set to zero on each uninstall-button press and raised by one for each AfterUninstallEvent.
     */
    public int uninstallCount;
    public boolean resumed;

    @Override
    public void addPresenters(List<CleanItem> presenters) {
        softManager = new SoftManagePresenter(getApplicationContext());
        presenters.add(softManager);
    }

    @Override
    public int getLayoutId() {
        return R.layout.bm;
    }

    @Override
    public void initData() {


        ImmersionBar systemBar = ImmersionBar.with(this);
        systemBar.statusBarView(R.id.qx);
        systemBar.statusBarDarkFont(true, 0.2f);
        systemBar.init();


        // With usage access the app lists are built. Without it only the permission layout shows
        // and no pager adapter is set.
        if (hasUsageStatsPermission()) {

            Analytics.onEvent("appManagePageShow");
            rlPermissionLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(rlPermissionLayout, View.GONE);
            // The content may have been hidden by the permission page before access was given.
            View content = findViewById(R.id.mh);
            content.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(content, View.VISIBLE);
            loadingView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(loadingView, View.VISIBLE);
            // Cleared first because initData runs again after the settings screen returns; without
            // this the list would then hold eight fragments.
            fragments.clear();
            dateFragment = SoftwareManagementDateFragment.newInstance();
            frequencyFragment = SoftwareManagementFrequencyFragment.newInstance();
            sizeFragment = SoftwareManagementSizeFragment.newInstance();
            elecQuanFragment = SoftwareManagementElecQuanFragment.newInstance();
            fragments.add(dateFragment);
            fragments.add(frequencyFragment);
            fragments.add(sizeFragment);
            fragments.add(elecQuanFragment);


            pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
                @Override
                public int getCount() {
                    return fragments.size();
                }

                @Override
                public Fragment getItem(int position) {
                    return fragments.get(position);
                }
            };
            viewPager.setAdapter(pagerAdapter);
            // Swiping is turned off, so pages change only through the tab listener set in
            // initTabs. An offscreen limit of 4 covers all four tabs, so each one stays loaded
            // once created.
            viewPager.setSlide(false);
            viewPager.setOffscreenPageLimit(4);
            viewPager.setCurrentItem(0);
        } else {
            rlPermissionLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(rlPermissionLayout, View.VISIBLE);
            Analytics.onEventWithParams("permissionPageShow", new String[]{"functionItem", "appManage"});
            View view = findViewById(R.id.mh);
            view.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(view, View.GONE);
        }

        // Runs in both branches, so the tab listener is set even while the permission page is
        // shown.
        initTabs();
    }

    public void click(View view) {
        switch (view.getId()) {

            // Opens the usage-access settings with request code 0, which onActivityResult checks,
            // then starts PermissionGuideActivity second so it comes after the settings screen.
            case R.id.mv:
                startActivityForResult(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), 0);
                Intent guideIntent = new Intent(this, PermissionGuideActivity.class);
                Analytics.onEventWithParams("permissionGivenButtonClick", new String[]{"functionItem", "appManage", "permissionItem", "app_usage"});
                startActivity(guideIntent);
                Analytics.onEventWithParams("sysPermissionPageShow", new String[]{"functionItem", "appManage"});
                break;

            // Close button: the close is logged only when the permission page is showing, then the
            // page finishes.
            case R.id.h6:

                //if current page is permission page, send analytics
                if (rlPermissionLayout.getVisibility() == View.VISIBLE) {
                    Analytics.onEventWithParams("permissionPageCloseButtonClick", new String[]{"functionItem", "appManage"});
                }

                finish();
                break;

            // Uninstall button: one system uninstall prompt is opened per selected package. A null
            // or empty selection does nothing and logs nothing.
            case R.id.wd:
                uninstallCount = 0;
                List<SoftInfo> list = softManager.getSoftList();
                if (list != null && list.size() != 0) {
                    for (SoftInfo info : list) {
                        uninstallPackage(info.getPackageName());
                    }
                    Analytics.onEvent("uninstallBtnClick");
                }
                break;

            default:
        }
    }

    /**
     * Asks the system to uninstall pkg through ACTION_DELETE with a package URI such as
     * package:com.example.app.
     */
    public final void uninstallPackage(String pkg) {
        Uri packageURI = Uri.parse("package:" + pkg);
        Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
        uninstallIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(uninstallIntent);
    }

    /**
     * Reads the usage-stats app-op for this app's uid and package. Only MODE_ALLOWED counts as
     * granted, so on API 21 and up default or ignored modes read as denied.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public final boolean hasUsageStatsPermission() {

        boolean granted = false;

        AppOpsManager appOps = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
        int mode = 0;
        // Below API 21, mode stays 0, the value of MODE_ALLOWED, so access counts as granted
        // there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                    android.os.Process.myUid(), getPackageName());
        }

        granted = mode == AppOpsManager.MODE_ALLOWED;

        return granted;
    }

    public void initTabs() {
        // A tab index maps straight to the pager page with no scroll animation, so the tab order
        // must match the order of the fragments list.
        slideTapTopLayout.setTabChangeListener(new ViewBottomNavigation.OnTabChangeListener() {
            @Override
            public void onTabChange(int i) {
                viewPager.setCurrentItem(i, false);
            }
        });
    }

    /**
     * The tabs show the lists; this page only keeps the shared selection.
     */
    @Override
    public void refreshList() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 is the usage-access settings screen opened from click. The app cache is
        // refreshed only when access was granted, and initData rebuilds the page either way.
        if (requestCode == 0) {
            if (hasUsageStatsPermission()) {

                AppCacheManager.refreshAppCache(getApplicationContext());

                Analytics.onEventWithParams("sysPermissionResult", new String[]{"functionItem", "appManage", "permissionResult", "allow", "permissionItem", "app_usage"});
            } else {
                Analytics.onEventWithParams("sysPermissionResult", new String[]{"functionItem", "appManage", "permissionResult", "reject", "permissionItem", "app_usage"});
            }
            initData();
        }
    }

    @Override
    public void onBackPressed() {

        //if current page is permission page, send analytics
        if (rlPermissionLayout.getVisibility() == View.VISIBLE) {
            Analytics.onEventWithParams("permissionPageCloseButtonClick", new String[]{"functionItem", "appManage"});
        }

        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // Drops pending delayed tasks so neither runs after the page is gone, then clears the
        // presenter's selection.
        ThreadPool.removeUITaskCallbacks(resetCountTask);
        ThreadPool.removeUITaskCallbacks(emptyTask);
        if (softManager != null) {
            softManager.clearSoftList();
        }
        super.onDestroy();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AfterUninstallEvent event) {
        // The presenter is told the package is gone before it is counted; then the one-second
        // reset delay starts again.
        softManager.onSoftChanged(event.getPakcName());
        String pakcName = event.getPakcName();

        uninstallCount++;
        ThreadPool.removeUITaskCallbacks(resetCountTask);
        ThreadPool.runUITask(resetCountTask, 1000);

        Analytics.onEvent("uninstallSuccess");
    }

    @Override
    public void onPreInit() {
        // App sizes are otherwise read only right after access is given on this page.
        if (hasUsageStatsPermission() && AppCacheManager.getAppSizes().isEmpty()) {
            AppCacheManager.refreshAppCache(getApplicationContext());
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Marks the page resumed before scheduling the reset, so the task running one second later
        // can zero the count if the page is still in front.
        resumed = true;
        ThreadPool.removeUITaskCallbacks(resetCountTask);
        ThreadPool.runUITask(resetCountTask, 1000);
        ThreadPool.removeUITaskCallbacks(emptyTask);
        ThreadPool.runUITask(emptyTask, 2000);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UnInstallButtonStateEvent event) {

        // Only the background changes here: red when the event enables uninstalling, plain
        // otherwise.
        if (event.isEnable()) {

            tvUninstall.setBackgroundResource(R.drawable.shape_unintall_bt_red);


        } else {
            tvUninstall.setBackgroundResource(R.drawable.shape_unintall_bt);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CloseLoadingEvent event) {

        // loadingView is null after unbind, so events that arrive after that point change nothing.
        if (loadingView != null) {
            int visibility = event.isShowLoading() ? View.VISIBLE : View.GONE;
            loadingView.setVisibility(visibility);
            VdsAgent.onSetViewVisibility(loadingView, visibility);
        }
    }
}

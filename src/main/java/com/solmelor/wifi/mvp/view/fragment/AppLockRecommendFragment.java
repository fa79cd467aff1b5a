/*
 * Shows the installed apps that can be locked, lets the user toggle which ones to lock, and passes
 * the chosen package names to AppLockManager before moving to the password setup fragment. The
 * presenter created in initPresenters loads the list in initData and again on every
 * AppInstallEvent. It hands the list to showSoftwareList, which keeps mApps and mSelectedCount in
 * step and builds the adapter only once. A second panel tracks two system permissions, overlay and
 * usage access. updatePermissionViews re-reads both on view setup, on each resume after a delay,
 * and on return from the usage access screen, and hides the panel once both are granted.
 */
package com.solmelor.wifi.mvp.view.fragment;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.adapter.ItemViewHolder;
import com.android.adapter.RecyclerAdapter;
import com.android.analytics.Analytics;
import com.android.app.AppContext;
import com.android.fragment.AppCacheManager;
import com.android.contract.SoftwareListView;
import com.android.event.AppInstallEvent;
import com.android.cleaner.AppLockManager;
import com.android.log.LogUtil;
import com.android.model.LockAppInfo;
import com.android.base.CleanItem;
import com.android.presenter.SoftwareListPresenter;
import com.gyf.immersionbar.ImmersionBar;
import com.android.util.DensityUtils;
import com.android.utils.FloatWindowUtils;
import com.android.utils.ToastUtils;
import com.zentetec.common.ui.widget.ripple.RippleTextView;
import com.zentetec.common.utils.thread.ThreadPool;
import com.solmelor.wifi.base.BaseMvpActivity;
import com.solmelor.wifi.base.BaseMvpFragment;
import com.wifi365.wifi.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * app锁推荐页
 **/

public class AppLockRecommendFragment extends BaseMvpFragment implements SoftwareListView<LockAppInfo> {

    /**
     * Twelve density-independent pixels, converted to pixels once when the class loads; used as
     * the gap above every row of the app list.
     */
    public static final int itemTopMargin = DensityUtils.dp2px(12.0F);
    /**
     * Set by the matching request click and cleared at the end of updatePermissionViews, so a
     * grant or reject result is sent to analytics only on the first check after the user visited
     * that settings page.
     */
    public boolean mRequestedFirstPermission;
    public boolean mRequestedSecondPermission;

    public TextView tvRecommendTitle;
    public RecyclerView mRvAppList;
    public View mLoadingView;
    public RippleTextView mBtnView;
    public View mScrollView;
    public View mLayoutPermission;
    public TextView mTvPermission1;
    public TextView mTvPermission2;

    /**
     * Replaced wholesale by each showSoftwareList call. The click listener indexes into it by
     * adapter position, so it must be the same list the adapter shows.
     */
    public List<LockAppInfo> mApps = new ArrayList<>();
    /**
     * Number of entries in mApps whose selected flag is set; recounted on each new list and moved
     * by one on each row click.
     */
    public int mSelectedCount;
    public RecyclerAdapter mAdapter;
    /**
     * Usage access state captured once in initData; updatePermissionViews compares the live state
     * against it to notice a fresh grant.
     */
    public boolean mHasUsagePermission;
    public SoftwareListPresenter mListPresenter;

    @Override
    public int getLayoutId() {
        return R.layout.c_;
    }

    @Override
    public void initView(View view) {
        mBtnView.setMask(R.drawable.bc);
        updatePermissionViews();
    }

    /**
     * Each load resets the count from the items' own flags. For example, five apps with two
     * preselected give a title built from 2 and the active button background.
     */
    @Override
    public void showSoftwareList(List<LockAppInfo> apps) {
        mApps = apps;
        mSelectedCount = 0;
        for (LockAppInfo item : mApps) {
            if (item.isSelected()) mSelectedCount++;
        }
        mBtnView.setVisibility(View.VISIBLE);
        mScrollView.setVisibility(View.VISIBLE);
        mLoadingView.setVisibility(View.GONE);
        tvRecommendTitle.setText(getResources().getString(R.string.az, mSelectedCount));
        updateButtonBackground(mSelectedCount > 0);
        // The adapter, layout manager and item decoration are set up only on the first load. Later
        // loads just swap the data, so the decoration is never added twice.
        if (null == mAdapter) {
            mAdapter = new RecyclerAdapter<LockAppInfo, ItemViewHolder>(R.layout.cl, mApps) {
                @Override
                public void bindItem(@NonNull ItemViewHolder helper, LockAppInfo item) {
                    helper.setImageDrawable(R.id.i4, item.getIcon());
                    helper.setText(R.id.sq, item.getName());
                    if (item.isSelected()) {
                        helper.setImageResource(R.id.hh, R.drawable.gr);
                    } else {
                        helper.setImageResource(R.id.hh, R.drawable.gq);
                    }
                }
            };
            mAdapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerAdapter adapter, View view, int position) {
                    // Flipping the flag and moving the count by one keeps mSelectedCount equal to
                    // the number of selected items without rescanning the list.
                    LockAppInfo item = mApps.get(position);
                    item.setSelected(!item.isSelected());
                    if (item.isSelected()) {
                        mSelectedCount++;
                    } else {
                        mSelectedCount--;
                    }
                    updateButtonBackground(mSelectedCount > 0);
                    // The tapped row's checkbox image is updated in place instead of notifying the
                    // adapter.
                    if (item.isSelected()) {
                        ((ImageView) (view.findViewById(R.id.hh))).setImageResource(R.drawable.gr);
                    } else {
                        ((ImageView) (view.findViewById(R.id.hh))).setImageResource(R.drawable.gq);
                    }
                }
            });
            // Vertical scrolling is turned off for the RecyclerView itself.
            mRvAppList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            mRvAppList.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    outRect.top = itemTopMargin;
                }
            });
            mRvAppList.setAdapter(mAdapter);
        } else {
            mAdapter.setNewData(mApps);
        }
    }

    /**
     * Swaps only the background; the button stays clickable, and onLockUpBtnClick handles an empty
     * selection with a toast.
     */
    public final void updateButtonBackground(boolean isValid) {
        if (isValid) {
            mBtnView.setBackgroundResource(R.drawable.bb);
        } else {
            mBtnView.setBackgroundResource(R.drawable.bc);
        }
    }

    @Override
    public void initListener(View view) {
    }

    /**
     * Must run before initData, which calls loadList on the presenter created here.
     */
    @Override
    public void initPresenters(List<CleanItem> cleanerList) {
        mListPresenter = new SoftwareListPresenter(getContext());
        cleanerList.add(mListPresenter);
    }

    @Override
    public void initData() {
        // Snapshot taken before the load so that updatePermissionViews can detect a later grant.
        mHasUsagePermission = hasUsageStatsPermission();
        mListPresenter.loadList();
    }

    @Override
    public void initSystemBar() {
        ImmersionBar request = ImmersionBar.with(this);
        request.statusBarDarkFont(true);
        request.fitsSystemWindows(true);
        request.init();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 11: returned from the usage access settings page
        if (requestCode == 11) {
            updatePermissionViews();
        }
    }

    public void onBackClick() {
        goBack();
    }

    /**
     * With nothing selected, only a toast appears. Otherwise the selected package names go into a
     * set, so a name that appears twice is stored once. The set becomes the locked app list, and
     * this fragment is replaced by the password setup fragment.
     */
    public void onLockUpBtnClick() {
        if (mSelectedCount <= 0) {
            ToastUtils.show(R.string.gd);
        } else {
            Set<String> resultSet = new HashSet<>();
            for (LockAppInfo item : mApps) {
                if (item.isSelected()) {
                    resultSet.add(item.getPackageName());
                }
            }
            AppLockManager.getInstance().setLockedApps(resultSet);
            ((BaseMvpActivity) getActivity()).switchFragment(this, AppLockSetPasswordFragment.newInstance());
            Analytics.track("appLockBtnClick");
        }
    }

    public void onRequestFirstPermissionClick() {
        mRequestedFirstPermission = true;
        FloatWindowUtils.openPermissionSettings(getContext());
        Analytics.trackParams("sysPermissionPageShow", new String[]{"functionItem", "appLock"});
    }

    /**
     * Opens the usage access settings with request code 11, which onActivityResult waits for, then
     * starts the guide activity right after it.
     */
    public void onRequestSecondPermissionClick() {
        mRequestedSecondPermission = true;
        startActivityForResult(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), 11);
        startActivity(new Intent(getActivity(), PermissionGuideActivity.class));
        Analytics.trackParams("sysPermissionPageShow", new String[]{"functionItem", "appLock"});
    }

    @Override
    public void onResume() {
        super.onResume();
        // re-check the permissions after a 1s delay
        ThreadPool.runUITask(new Runnable() {
            @Override
            public void run() {
                updatePermissionViews();
            }
        }, 1000L);
    }

    /**
     * Delivered on the main thread. Reloading makes showSoftwareList rebuild the selection count
     * from the fresh list, so earlier taps are not kept.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnAndInstallEnvent(AppInstallEvent event) {
        mListPresenter.loadList();
    }

    /**
     * Each permission row ends up either as a disabled done state or as an enabled request button,
     * and the panel shows while either permission is missing.
     */
    public final void updatePermissionViews() {
        // unbind in the view binding nulls this field, so a delayed call from onResume that
        // arrives after the views are released stops here.
        if (mTvPermission1 == null) {
            return;
        }
        // Refreshes the app cache when usage access is granted now but was missing when initData
        // ran.
        if (hasUsageStatsPermission() && !mHasUsagePermission) {
            AppCacheManager.refreshAppCache(getActivity());
        }
        boolean hasAllPermission = true;
        if (hasOverlayPermission()) {
            mTvPermission1.setEnabled(false);
            mTvPermission1.setClickable(false);
            mTvPermission1.setText(R.string.f0);
            mTvPermission1.setBackgroundResource(R.drawable.bs);
            if (mRequestedFirstPermission) {
                Analytics.trackParams("sysPermissionResult", new String[]{"functionItem", "appLock", "permissionResult", "allow", "permissionItem", "float"});
                LogUtil.log("EVENT_SYSPERMISSIONRESULT", "hasPermission: " + hasOverlayPermission());
            }
        } else {
            hasAllPermission = false;
            mTvPermission1.setEnabled(true);
            mTvPermission1.setClickable(true);
            mTvPermission1.setText(R.string.ez);
            mTvPermission1.setBackgroundResource(R.drawable.br);
            if (mRequestedFirstPermission) {
                Analytics.trackParams("sysPermissionResult", new String[]{"functionItem", "appLock", "permissionResult", "reject", "permissionItem", "float"});
                LogUtil.log("EVENT_SYSPERMISSIONRESULT", "hasPermission: " + hasOverlayPermission());
            }
        }
        if (hasUsageStatsPermission()) {
            mTvPermission2.setEnabled(false);
            mTvPermission2.setClickable(false);
            mTvPermission2.setText(R.string.f0);
            mTvPermission2.setBackgroundResource(R.drawable.bs);
            if (mRequestedSecondPermission) {
                Analytics.trackParams("sysPermissionResult", new String[]{"functionItem", "appLock", "permissionResult", "allow", "permissionItem", "app_usage"});
                LogUtil.log("EVENT_SYSPERMISSIONRESULT", "hasUsagePermission: " + hasUsageStatsPermission());
            }
        } else {
            hasAllPermission = false;
            mTvPermission2.setEnabled(true);
            mTvPermission2.setClickable(true);
            mTvPermission2.setText(R.string.ez);
            mTvPermission2.setBackgroundResource(R.drawable.br);
            if (mRequestedSecondPermission) {
                Analytics.trackParams("sysPermissionResult", new String[]{"functionItem", "appLock", "permissionResult", "reject", "permissionItem", "app_usage"});
                LogUtil.log("EVENT_SYSPERMISSIONRESULT", "hasUsagePermission: " + hasUsageStatsPermission());
            }
        }
        if (hasAllPermission) {
            updatePermissionLayout(false);
        } else {
            updatePermissionLayout(true);
        }
        // Clearing both flags means later resumes or returns from settings log no more results
        // until the user taps a request button again.
        mRequestedFirstPermission = mRequestedSecondPermission = false;
    }

    public final boolean hasOverlayPermission() {
        return FloatWindowUtils.isPermissionGranted(getActivity());
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public final boolean hasUsageStatsPermission() {
        // Below Lollipop the check is skipped. mode then stays 0, which equals MODE_ALLOWED,
        // so the method reports access as granted.
        AppOpsManager appOpsManager = (AppOpsManager) getActivity().getSystemService(Context.APP_OPS_SERVICE);
        int mode = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Any mode other than MODE_ALLOWED, including the default and ignored modes, counts as
            // not granted.
            mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                    android.os.Process.myUid(), AppContext.getPackageName());
        }
        return mode == AppOpsManager.MODE_ALLOWED;
    }

    /**
     * The panel-shown event is tracked only when the panel goes from gone to visible, so repeated
     * checks while it is already showing log nothing.
     */
    public final void updatePermissionLayout(boolean show) {
        if (show && mLayoutPermission.getVisibility() == View.GONE) {
            Analytics.trackParams("permissionPageShow", new String[]{"functionItem", "appLock"});
        }
        mLayoutPermission.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}

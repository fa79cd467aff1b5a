/*
 * Lists installed apps, each with a lock toggle, plus a check-all toggle and a slide-in panel that
 * offers to turn the app lock off. SoftwareListPresenter is created as a header item, and its list
 * arrives through showSoftwareList, which rebuilds or refreshes the adapter. Toggles change the
 * AppLockItem objects in memory only. saveAppLockConfig writes them to AppLockManager on pause and
 * on back, unless the manager is running. Tapping the mask hides the panel, and the panel's button
 * opens AppLockCheckPasswordFragment with action type 1.
 */
package com.solmelor.wifi.mvp.view.fragment;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.android.adapter.BaseRecyclerAdapter;
import com.android.adapter.ViewHolder;
import com.android.analytics.Analytics;
import com.android.bean.AppLockItem;
import com.android.cleaner.AppLockManager;
import com.android.event.AppInstallEvent;
import com.android.base.CleanItem;
import com.android.presenter.SoftwareListPresenter;
import com.gyf.immersionbar.ImmersionBar;
import com.android.util.DensityUtils;
import com.android.contract.SoftwareListView;
import com.growingio.android.sdk.autoburry.VdsAgent;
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
 * 应用锁
 */
public class AppLockFragment extends BaseMvpFragment implements SoftwareListView<AppLockItem> {

    public static AppLockFragment newInstance() {
        return new AppLockFragment();
    }

    public RecyclerView mRvAppList;
    public View mLoadingView;
    public View mScrollView;
    public ImageView mIvCheckAll;
    public View mViewCloseAppLock;
    public View mMaskView;

    public SoftwareListPresenter listPresenter;
    /**
     * 12 dp converted to pixels once, when the class loads, and used as the top gap of every row.
     */
    public static final int itemSpacing = DensityUtils.dpToPx(12.0F);

    public BaseRecyclerAdapter appAdapter;

    /**
     * showSoftwareList sets it to whether every item is locked, while onCheckAllClick flips it either
     * way.
     */
    public boolean allChecked = true;

    /**
     * Replaced wholesale by showSoftwareList. The item-click handler indexes into it, so it must
     * hold the same items the adapter shows.
     */
    public List<AppLockItem> appList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.bk;
    }

    @Override
    public void initViews(View rootView) {
        mMaskView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    setPanelVisible(false);
                }
                return false;
            }
        });
        Analytics.trackEvent("appLockPageShow");
    }

    @Override
    public void showSoftwareList(List<AppLockItem> appList) {
        this.appList = appList;
        // An empty list leaves allChecked true, so the check-all icon shows m5 with no rows. One
        // unlocked item makes it false and shows m4.
        allChecked = true;
        for (AppLockItem item : this.appList) {
            if (!item.isLocked()) {
                allChecked = false;
                break;
            }
        }
        mScrollView.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(mScrollView, View.VISIBLE);
        mLoadingView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(mLoadingView, View.GONE);

        if (allChecked) {
            mIvCheckAll.setImageResource(R.drawable.m5);
        } else {
            mIvCheckAll.setImageResource(R.drawable.m4);
        }

        // The adapter, layout manager and decoration are set up only on the first list. Later
        // lists go through setData, so the spacing decoration is not added twice.
        if (appAdapter == null) {
            appAdapter = new BaseRecyclerAdapter<AppLockItem, ViewHolder>(R.layout.cl, appList) {
                @Override
                public void convert(@NonNull ViewHolder helper, AppLockItem lockItem) {
                    helper.setImageDrawable(R.id.i4, lockItem.getIcon());
                    helper.setText(R.id.sq, lockItem.getLabel());
                    if (lockItem.isLocked()) {
                        helper.setImageResource(R.id.hh, R.drawable.m5);
                    } else {
                        helper.setImageResource(R.id.hh, R.drawable.m4);
                    }
                }
            };
            appAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
                    // position is looked up in appList, not in the adapter, which relies on the
                    // two holding the same order.
                    AppLockItem item = AppLockFragment.this.appList.get(position);
                    // The row icon is set directly on the clicked view instead of notifying the
                    // adapter. allChecked and the check-all icon are left unchanged.
                    item.setLocked(!item.isLocked());
                    if (item.isLocked()) {
                        ((ImageView) view.findViewById(R.id.hh)).setImageResource(R.drawable.m5);
                        Analytics.trackEvent("closeOpenSingleAppLockBtnClick", new String[]{"appLockStatus", "open"});
                    } else {
                        ((ImageView) view.findViewById(R.id.hh)).setImageResource(R.drawable.m4);
                        Analytics.trackEvent("closeOpenSingleAppLockBtnClick", new String[]{"appLockStatus", "close"});
                    }
                }
            });
            // canScrollVertically returns false, so the RecyclerView never scrolls by itself.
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
                    // Every row, including the first, gets the 12 dp top offset.
                    outRect.top = itemSpacing;
                }
            });
            mRvAppList.setAdapter(appAdapter);
        } else {
            appAdapter.setData(appList);
        }
    }

    @Override
    public void addHeaderItems(List<CleanItem> items) {
        // refreshHeaderView and the install-event handler both use listPresenter, so this must run
        // before either of them.
        listPresenter = new SoftwareListPresenter(getContext());
        items.add(listPresenter);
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
        // listPresenter is created in addHeaderItems. It is null before that runs.
        listPresenter.refreshList();
    }

    public void onBackClick() {
        saveAppLockConfig();
        finishPage();
    }

    /**
     * The new state comes from flipping the flag, not from the items. For example, a mixed list
     * has allChecked false, so one click locks every app.
     */
    public void onCheckAllClick() {
        allChecked = !allChecked;
        if (allChecked) {
            mIvCheckAll.setImageResource(R.drawable.m5);
            for (AppLockItem item : appList) {
                item.setLocked(true);
                appAdapter.notifyDataSetChanged();
            }
        } else {
            mIvCheckAll.setImageResource(R.drawable.m4);
            for (AppLockItem item : appList) {
                item.setLocked(false);
                appAdapter.notifyDataSetChanged();
            }
        }

    }

    public void onSettingClick() {
        setPanelVisible(true);
    }

    public void onCloseAppLockClick() {
        ((BaseMvpActivity) getActivity()).showFragment(AppLockFragment.this, AppLockCheckPasswordFragment.newInstance());
        setPanelVisible(false);
        Analytics.trackEvent("closeAllAppLock");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saving on pause keeps toggles made on this page when it is left by any route other than
        // the back button.
        saveAppLockConfig();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnAndInstallEnvent(AppInstallEvent e) {
        listPresenter.refreshList();
    }

    @Override
    public boolean onBackPressed() {
        // Back press takes the same path as the back button: save, then finish.
        onBackClick();
        return true;
    }

    public final void saveAppLockConfig() {
        // While AppLockManager reports it is running, nothing is saved, and toggles made on this
        // page are not stored.
        if (AppLockManager.getInstance().isRunning()) {
            return;
        }
        Set<String> lockedApps = new HashSet<>();
        for (AppLockItem item : appList) {
            if (item.isLocked()) {
                lockedApps.add(item.getPackageName());
            }
        }
        // The full item list and the set of locked package names are stored separately. Using a
        // set collapses any repeated package name.
        AppLockManager.getInstance().saveAppList(appList);
        AppLockManager.getInstance().saveLockedPackages(lockedApps);
    }

    public final void setPanelVisible(boolean visible) {
        if (visible) {
            // Showing sets the panel visible before starting animation y, so the animation plays
            // on a visible view. The mask is shown as well, so a tap outside reaches its touch
            // listener.
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.y);
            mViewCloseAppLock.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mViewCloseAppLock, View.VISIBLE);
            mViewCloseAppLock.startAnimation(animation);
            mMaskView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mMaskView, View.VISIBLE);
        } else {
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.z);
            // When hiding, animation z is started and the panel is set to GONE right away in the
            // same call.
            mViewCloseAppLock.startAnimation(animation);
            mViewCloseAppLock.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mViewCloseAppLock, View.GONE);
            mMaskView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mMaskView, View.GONE);

        }
    }
}

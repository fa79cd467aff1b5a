/*
 * Shows the same kind of list as SoftwareManagementDateFragment but fills it from the presenter's
 * installed list. initData loads nothing here. Every time the page becomes visible, including the
 * first, it posts a loading event with true and refreshes 200 ms later. There is no
 * AppRefreshEvent handler, only UpdateSoftListEvent. Item checks add or remove the entry in the
 * presenter's selection, and refreshList refills the list it shares with the adapter in place.
 */
package com.solmelor.wifi.mvp.view.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.base.CleanItem;
import com.android.contract.SoftManageView;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.android.presenter.SoftManagePresenter;
import com.gyf.immersionbar.ImmersionBar;
import com.zentetec.common.utils.thread.ThreadPool;
import com.solmelor.wifi.base.BaseMvpFragment;
import com.solmelor.wifi.bean.event.CloseLoadingEvent;
import com.solmelor.wifi.bean.event.UpdateSoftListEvent;
import com.solmelor.wifi.bean.softwaremanagement.SoftInfo;
import com.solmelor.wifi.mvp.view.adapter.SoftwareManagementDateAdapter;
import com.wifi365.wifi.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class SoftwareManagementElecQuanFragment extends BaseMvpFragment implements SoftManageView {

    public RecyclerView softwareManageRecycler;
    public List<SoftInfo> softInfoList = new ArrayList<>();
    public SoftwareManagementDateAdapter adapter;
    public SoftManagePresenter presenter;

    public static SoftwareManagementElecQuanFragment newInstance() {
        SoftwareManagementElecQuanFragment fragment = new SoftwareManagementElecQuanFragment();
        return fragment;
    }

    @Override
    public void setupStatusBar() {
        super.setupStatusBar();
        ImmersionBar statusBar = ImmersionBar.with(this);
        statusBar.statusBarDarkFont(true, 0.2f);
        statusBar.init();
    }

    @Override
    public int getLayoutId() {
        // Uses the same layout as SoftwareManagementDateFragment, so both bind their recycler by
        // the same id.
        return R.layout.cc;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView(View view) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        softwareManageRecycler.setLayoutManager(layoutManager);
        // The adapter holds softInfoList by reference, so refreshList must mutate that list rather
        // than assign a new one.
        adapter = new SoftwareManagementDateAdapter(getActivity(), softInfoList);
        softwareManageRecycler.setAdapter(adapter);
    }

    @Override
    public void initListener(View view) {
        adapter.setOnItemCheckListener(new SoftwareManagementDateAdapter.OnItemCheckListener() {
            @Override
            public void onItemCheck(View v, int position, boolean checked) {
                // Positions at or past the current size are ignored, so a stale row cannot index
                // past the list.
                if (position < softInfoList.size()) {
                    SoftInfo soft = softInfoList.get(position);
                    if (checked) {
                        presenter.addSoft(soft);
                    } else {
                        presenter.removeSoft(soft);
                    }
                }
            }
        });
    }

    @Override
    public void addPresenters(List<CleanItem> items) {
        presenter = new SoftManagePresenter(getActivity());
        items.add(presenter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateSoftListEvent pEvent) {
        refreshList();
    }

    @Override
    public void refreshList() {
        // A null installed list leaves the shared list empty.
        softInfoList.clear();
        List<SoftInfo> softInfos = presenter.getInstalledList();
        if (softInfos != null) {
            softInfoList.addAll(softInfos);
        }
        if (adapter != null) {
            EventBus.getDefault().post(new CloseLoadingEvent(false));
            // Notifying while RecyclerView computes a layout is rejected, so in that case the
            // notify is posted to run afterwards.
            if (softwareManageRecycler.isComputingLayout()) {
                softwareManageRecycler.post(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                    }
                });
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The refresh runs on the UI thread 200 ms after the loading event with true; if adapter
        // is still null at that point, the list is refilled but nothing is notified.
        if (isVisibleToUser) {
            EventBus.getDefault().post(new CloseLoadingEvent(true));
            ThreadPool.runUITask(new Runnable() {
                @Override
                public void run() {
                    refreshList();
                }
            }, 200);
        }
    }

}

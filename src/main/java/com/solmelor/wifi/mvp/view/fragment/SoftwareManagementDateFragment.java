/*
 * Lists software entries from the presenter's update list in a vertical RecyclerView and forwards
 * each item check to the presenter's selection. The list object is shared with the adapter, so
 * refreshList refills it in place and then notifies. Refreshes come from initData, from
 * AppRefreshEvent while visible, from UpdateSoftListEvent, and from becoming visible again after
 * the first time; that last case posts a loading event with true and refreshes 200 ms later.
 */
package com.solmelor.wifi.mvp.view.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.base.CleanItem;
import com.android.contract.SoftManageView;
import com.android.log.LogUtil;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.android.presenter.SoftManagePresenter;
import com.gyf.immersionbar.ImmersionBar;
import com.zentetec.common.utils.thread.ThreadPool;
import com.solmelor.wifi.base.BaseMvpFragment;
import com.solmelor.wifi.bean.event.AppRefreshEvent;
import com.solmelor.wifi.bean.event.CloseLoadingEvent;
import com.solmelor.wifi.bean.event.UpdateSoftListEvent;
import com.solmelor.wifi.bean.softwaremanagement.SoftInfo;
import com.solmelor.wifi.mvp.view.adapter.SoftwareManagementDateAdapter;
import com.wifi365.wifi.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class SoftwareManagementDateFragment extends BaseMvpFragment implements SoftManageView {

    public RecyclerView softwareManageRecycler;
    public List<SoftInfo> softInfoList = new ArrayList<>();
    public SoftwareManagementDateAdapter adapter;
    public SoftManagePresenter presenter;
    /**
     * Starts true and is cleared the first time the page becomes visible, so that first visit
     * schedules no refresh.
     */
    public boolean firstVisit;
    /**
     * Mirrors the latest visibility hint; AppRefreshEvent is ignored while it is false.
     */
    public boolean visibleToUser;

    {
        firstVisit = true;
    }

    public static SoftwareManagementDateFragment newInstance() {
        SoftwareManagementDateFragment fragment = new SoftwareManagementDateFragment();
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
        return R.layout.cc;
    }

    @Override
    public void initData() {
        presenter.refreshOnChange();
    }

    @Override
    public void initView(View view) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        softwareManageRecycler.setLayoutManager(layoutManager);
        // softInfoList is handed to the adapter by reference, so refreshList has to change that
        // list rather than replace it.
        adapter = new SoftwareManagementDateAdapter(getActivity(), softInfoList);
        softwareManageRecycler.setAdapter(adapter);
    }

    @Override
    public void initListener(View view) {
        adapter.setOnItemCheckListener(new SoftwareManagementDateAdapter.OnItemCheckListener() {
            @Override
            public void onItemCheck(View v, int position, boolean checked) {
                // Positions at or past the current size are dropped, e.g. a check from a row shown
                // before the list shrank.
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
    public void onMessageEvent(AppRefreshEvent event) {
        if (visibleToUser) {
            presenter.refreshOnChange();
        }
    }

    @Override
    public void refreshList() {
        // Clearing and then adding keeps the list the adapter holds; a null update list leaves it
        // empty.
        softInfoList.clear();
        List<SoftInfo> softInfos = presenter.getUpdateList();
        LogUtil.log("updateList", "111");
        if (softInfos != null) {
            softInfoList.addAll(softInfos);
        }
        if (adapter != null) {
            // The loading event is posted here with false, the counterpart of the true posted by
            // setUserVisibleHint before its delayed refresh.
            EventBus.getDefault().post(new CloseLoadingEvent(false));
            // RecyclerView rejects data-change notifications while it is computing a layout, so in
            // that case the notify is posted to run afterwards.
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
        this.visibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            if (!firstVisit) {
                EventBus.getDefault().post(new CloseLoadingEvent(true));
                ThreadPool.runUITask(new Runnable() {
                    @Override
                    public void run() {
                        refreshList();
                    }
                }, 200);
            }
            firstVisit = false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateSoftListEvent event) {
        refreshList();
    }

}

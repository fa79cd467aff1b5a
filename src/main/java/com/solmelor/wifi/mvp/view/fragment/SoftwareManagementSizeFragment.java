/*
 * Shows a vertical, checkable list of the system apps that SoftManagePresenter.getSystemList
 * returns, passing each check or uncheck to the presenter's addSoft or removeSoft. The same
 * softInfoList instance given to the adapter in initView is cleared and refilled by refreshList
 * before the adapter is notified. Refreshes come from UpdateSoftListEvent on the main thread and
 * from a task delayed 200 ms once the fragment is visible to the user. initView must run before
 * initListener, which sets the listener on the adapter, and addPresenters must run before any
 * refresh.
 */
package com.solmelor.wifi.mvp.view.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.base.CleanItem;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.gyf.immersionbar.ImmersionBar;
import com.android.contract.SoftManageView;
import com.android.presenter.SoftManagePresenter;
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

public class SoftwareManagementSizeFragment extends BaseMvpFragment implements SoftManageView {
    public static SoftwareManagementSizeFragment newInstance(){
        SoftwareManagementSizeFragment fragment = new SoftwareManagementSizeFragment();
        return fragment;
    }
    public RecyclerView softwareManageRecycler;
    /**
     * Mutated in place by refreshList, since the adapter was built around this instance.
     */
    public List<SoftInfo> softInfoList = new ArrayList<SoftInfo>();
    public SoftwareManagementDateAdapter adapter;
    public SoftManagePresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.cc;
    }

    @Override
    public void initListener(View view) {
        adapter.setOnCheckChangeListener(new SoftwareManagementDateAdapter.OnCheckChangeListener() {
            @Override
            public void onCheckChanged(View view, int position,boolean isCheck) {
                // A stale position at or beyond the current size, say 3 in a 3-item list, is
                // dropped.
                if(position < softInfoList.size()){
                    SoftInfo softInfo = softInfoList.get(position);
                    if (isCheck) {
                        presenter.addSoft(softInfo);
                    } else {
                        presenter.removeSoft(softInfo);
                    }
                }

            }
        });
    }

    @Override
    public void initView(View view) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        softwareManageRecycler.setLayoutManager(layoutManager);
        adapter = new SoftwareManagementDateAdapter(getActivity(),softInfoList);
        softwareManageRecycler.setAdapter(adapter);
    }

    @Override
    public void initData() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateSoftListEvent softListEvent) {
            refreshList();
    }


    @Override
    public void refreshList() {
        softInfoList.clear();
        // On null the list stays empty after the clear.
        List<SoftInfo> softInfos = presenter.getSystemList();
        if(softInfos != null){
            softInfoList.addAll(softInfos);
        }
        // Before initView the adapter is null, so only the list is refilled and no
        // CloseLoadingEvent(false) is posted.
        if(adapter != null){
            EventBus.getDefault().post(new CloseLoadingEvent(false));
            // the adapter must not be notified while the list is computing its layout
            if(softwareManageRecycler.isComputingLayout()){
                // Notification is deferred until after the current layout pass rather than
                // dropped.
                softwareManageRecycler.post(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                    }
                });
            }else{
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void addPresenters(List<CleanItem> cleanItems) {
        // Each check callback and refresh uses this presenter; it is also added to the caller's
        // list.
        presenter = new SoftManagePresenter(getActivity());
        cleanItems.add(presenter);
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // The loading event with true is posted now, and refreshList posts the one with false
            // about 200 ms later.
            EventBus.getDefault().post(new CloseLoadingEvent(true));
            ThreadPool.runUITask(new Runnable() {
                @Override
                public void run() {
                    refreshList();
                }
            },200);
        }
    }

    @Override
    public void initConfig() {
        super.initConfig();
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
    }
}

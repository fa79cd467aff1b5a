/*
 * Shows a vertical, checkable list of the installed apps that SoftManagePresenter.getInstalledList
 * returns, and forwards each check or uncheck to the presenter's addSoft or removeSoft.
 * softInfoList is handed to the adapter in initView, and refreshList refills that same list before
 * notifying the adapter. A refresh runs on each UpdateSoftListEvent, delivered on the main thread,
 * and 200 ms after the fragment becomes visible to the user. initListener needs the adapter made
 * by initView, and refreshList needs the presenter made by addPresenters.
 */
package com.solmelor.wifi.mvp.view.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.base.CleanItem;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.android.log.LogUtil;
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

public class SoftwareManagementFrequencyFragment extends BaseMvpFragment implements SoftManageView  {
    public static SoftwareManagementFrequencyFragment newInstance(){
        SoftwareManagementFrequencyFragment fragment = new SoftwareManagementFrequencyFragment();
        return fragment;
    }
    public RecyclerView softwareManageRecycler;
    /**
     * Refilled in place by refreshList rather than replaced, because the adapter was constructed
     * with this instance.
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
            public void onCheckChanged(View view, int position, boolean isCheck) {
                // Ignores a position at or past the current size, e.g. position 5 after a refresh
                // left 5 items.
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
        LogUtil.log("yyyysss:", "initView");
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        softwareManageRecycler.setLayoutManager(layoutManager);
        adapter = new SoftwareManagementDateAdapter(getActivity(),softInfoList);
        softwareManageRecycler.setAdapter(adapter);

    }

    @Override
    public void initData() {

    }

    @Override
    public void onDestroyView() {
        LogUtil.log("yyyysss:","onDestroyView");
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateSoftListEvent softListEvent) {
            refreshList();
    }


    @Override
    public void refreshList() {
        softInfoList.clear();
        // A null result leaves the list empty after the clear above.
        List<SoftInfo> softInfos = presenter.getInstalledList();
        if(softInfos != null){
            softInfoList.addAll(softInfos);
        }
        // The adapter is null when a refresh comes before initView; the list is still refilled,
        // but no CloseLoadingEvent(false) is posted.
        if(adapter != null){
            EventBus.getDefault().post(new CloseLoadingEvent(false));
            // the adapter must not be notified while the list is computing its layout
            if(softwareManageRecycler.isComputingLayout()){
                // Defers the notification to a later main-thread pass instead of skipping it.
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
        // Creates the presenter used by every refresh and check callback, and adds it to the
        // caller's list.
        presenter = new SoftManagePresenter(getActivity());
        cleanItems.add(presenter);
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // CloseLoadingEvent(true) goes out at once; the delayed refreshList later posts
            // CloseLoadingEvent(false) if the adapter exists.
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
        // Runs the base configuration first, then asks ImmersionBar for dark status-bar text.
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
    }
}

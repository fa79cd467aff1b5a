/*
 * Tracks which installed apps are selected for uninstall and keeps the uninstall button and the
 * lists in step through EventBus. The selection and the app lists live in the SoftwareManager
 * instance. Each selection change through addSoft, removeSoft or onSoftChanged is followed by a
 * posted button state. refreshOnChange reloads the installed apps and then refreshes the view.
 */
package com.android.presenter;

import android.content.Context;

import com.android.base.CleanItem;
import com.android.cleaner.SoftwareManager;
import com.android.contract.ISoftManagePresenter;
import com.android.contract.SoftManageView;
import com.zentetec.common.utils.thread.ThreadPool;
import com.solmelor.wifi.bean.event.UnInstallButtonStateEvent;
import com.solmelor.wifi.bean.event.UpdateSoftListEvent;
import com.solmelor.wifi.bean.softwaremanagement.SoftInfo;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SoftManagePresenter extends CleanItem<SoftManageView> implements ISoftManagePresenter {

    public final SoftwareManager softStore;

    public SoftManagePresenter(Context context) {
        super(context);
        softStore = SoftwareManager.getInstance(context);
    }

    @Override
    public void addSoft(SoftInfo softInfo) {
        softStore.select(softInfo);
        updateUninstallButton();
    }

    @Override
    public void removeSoft(SoftInfo softInfo) {
        softStore.deselect(softInfo);
        updateUninstallButton();
    }

    /**
     * Posts true when at least one app is selected and false for an empty selection, to every
     * EventBus subscriber of that event.
     */
    @Override
    public void updateUninstallButton() {
        if (softStore.getSelectedList().size() == 0) {
            EventBus.getDefault().post(
                    new UnInstallButtonStateEvent(false));
        } else {
            EventBus.getDefault().post(new UnInstallButtonStateEvent(
                    true));
        }
    }

    /**
     * Unlike addSoft and removeSoft, this posts no button state.
     */
    @Override
    public void clearSoftList() {
        softStore.clearSelected();
    }

    @Override
    public List<SoftInfo> getSoftList() {
        return softStore.getSelectedList();
    }

    /**
     * The three list getters return the manager's lists sorted by install time, by last use and by
     * size, in that order.
     */
    @Override
    public List<SoftInfo> getUpdateList() {
        return softStore.getSortedByInstallTime();
    }

    @Override
    public List<SoftInfo> getInstalledList() {
        return softStore.getSortedByLastUsed();
    }

    @Override
    public List<SoftInfo> getSystemList() {
        return softStore.getSortedBySize();
    }

    @Override
    public void refreshOnChange() {
        softStore.loadInstalledApps(new SoftwareManager.LoadCallback() {
            @Override
            public void onLoaded() {
                ThreadPool.runUITask(new Runnable() {
                    @Override
                    public void run() {
                        // The view is fetched when the load finishes and skipped if it is null by
                        // then.
                        SoftManageView view = getView();
                        if (view != null) {
                            view.refreshList();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onSoftChanged(String packageName) {
        // Both removals run before the button update, so the posted state already reflects the
        // dropped package.
        softStore.removeSelectedByPackageName(packageName);
        softStore.removeInstalledByPackageName(packageName);

        updateUninstallButton();

        EventBus.getDefault().post(new UpdateSoftListEvent());
    }
}

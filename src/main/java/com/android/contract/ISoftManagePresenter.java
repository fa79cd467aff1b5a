/*
 * Contract of the app manager's presenter: it keeps a chosen SoftInfo list, separate update,
 * installed and system lists, and refreshes on package changes.
 */
package com.android.contract;

import com.solmelor.wifi.bean.softwaremanagement.SoftInfo;

import java.util.List;

public interface ISoftManagePresenter {
    void addSoft(SoftInfo softInfo);

    void removeSoft(SoftInfo softInfo);

    void updateUninstallButton();

    void clearSoftList();

    List<SoftInfo> getSoftList();

    List<SoftInfo> getUpdateList();

    List<SoftInfo> getInstalledList();

    List<SoftInfo> getSystemList();

    void refreshOnChange();

    /**
     * Takes the package name of the app that changed.
     */
    void onSoftChanged(String packageName);
}

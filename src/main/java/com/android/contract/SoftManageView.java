package com.android.contract;

/**
 * A page that shows the app manager's list.
 */
public interface SoftManageView {
    void refreshList();
}

package com.android.contract;

/**
 * A page that shows the app manager's list (v3.SoftManageView and SoftListContract are other
 * names for it).
 */
public interface SoftManageView {
    void refreshList();
}

package com.android.contract;

import com.android.bean.SoftwareItem;

import java.util.List;

/**
 * The app-lock lists (recommend page and lock list): SoftwareListPresenter hands them the sorted
 * apps. Each page keeps its own item type.
 */
public interface SoftwareListView<T extends SoftwareItem> {
    void showSoftwareList(List<T> list);
}

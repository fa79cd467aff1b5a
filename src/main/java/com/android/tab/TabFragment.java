package com.android.tab;

/**
 * A home pager page that belongs to a bottom tab: its tab id and its index in the pager.
 */
public interface TabFragment {
    int getTabId();

    int getTabIndex();
}

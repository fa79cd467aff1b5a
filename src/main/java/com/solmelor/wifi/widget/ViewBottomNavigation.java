package com.solmelor.wifi.widget;

/**
 * Holds the tab-change callback of the app's tab strips (SlideTapTopLayout).
 */
public class ViewBottomNavigation {

    public interface OnTabChangeListener {
        /** index: the tab now selected, 0 to 3 */
        void onTabChange(int index);
    }
}

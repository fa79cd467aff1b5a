package com.solmelor.wifi.bean.event;

/**
 * Shows (true) or hides (false) the app manager's loading view.
 */
public class CloseLoadingEvent {
    private final boolean showLoading;

    public CloseLoadingEvent(boolean showLoading) {
        this.showLoading = showLoading;
    }

    public boolean isShowLoading() {
        return showLoading;
    }
}

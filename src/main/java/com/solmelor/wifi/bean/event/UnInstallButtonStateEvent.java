package com.solmelor.wifi.bean.event;

/**
 * Whether any app is checked, so the uninstall button looks active.
 */
public class UnInstallButtonStateEvent {
    private final boolean enable;

    public UnInstallButtonStateEvent(boolean enable) {
        this.enable = enable;
    }

    public boolean isEnable() {
        return enable;
    }
}

package com.solmelor.wifi.bean.event;

/**
 * An app was removed from the device (posted by PackageChangeReceiver).
 */
public class AfterUninstallEvent {
    private final String pakcName;

    public AfterUninstallEvent(String pakcName) {
        this.pakcName = pakcName;
    }

    public String getPakcName() {
        return pakcName;
    }
}

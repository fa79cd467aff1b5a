package com.solmelor.wifi.wifi;

import java.io.Serializable;

/**
 * A host found on the local network. Serializable because the list is handed on in a Bundle
 * ("ex_dev_list").
 */
public class WifiDeviceInfo implements Serializable {
    public String ip;
    public String mac;
    /**
     * Machine name from NetBIOS, "" when unknown.
     */
    public String computer;
    public int type;
    /**
     * Vendor label from mac.db, "UNKNOWN" when none matched.
     */
    public String manufacture;

    public WifiDeviceInfo() {
    }

    public WifiDeviceInfo(String ip, String mac, String computer, int type, String manufacture) {
        this.ip = ip;
        this.mac = mac;
        this.computer = computer;
        this.type = type;
        this.manufacture = manufacture;
    }

    public String getManufacture() {
        return manufacture;
    }

    public void setManufacture(String manufacture) {
        this.manufacture = manufacture;
    }

    @Override
    public String toString() {
        return String.format("ip:%s, mac:%s, computer:%s, manufacture:%s", ip, mac, computer, manufacture);
    }
}

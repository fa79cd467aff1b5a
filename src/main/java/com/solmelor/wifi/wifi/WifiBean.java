/*
 * Carries one network's name, signal, connection state, security text, link speed and address as
 * public fields, each with a getter and setter that read and write the same field.
 */
package com.solmelor.wifi.wifi;

import java.io.Serializable;

/**
 * One Wi-Fi network as the list and detail pages show it. Serializable because it travels in
 * fragment arguments ("key_bean", "key_wifi_bean").
 */
public class WifiBean implements Serializable {
    public String wifiName;
    /**
     * Signal bars, 1 to 4.
     */
    public int level;
    /**
     * Signal strength in dBm.
     */
    public int levelValue;
    /**
     * "已连接" or "未连接".
     */
    public String state;
    /**
     * Security flags as text; WifiSupportManager.getCipherType classifies such a string by the
     * words WEP, WPA, PSK, EAP or SAE in it.
     */
    public String capabilities;
    /**
     * Link speed with its unit, as WifiSupportManager.getLinkSpeed builds it, e.g. "72Mbps".
     */
    public String linkSpeed;
    /**
     * Dotted address text, the form WifiSupportManager.formatIpAddress gives.
     */
    public String idAddress;

    public String getWifiName() {
        return wifiName;
    }

    public void setWifiName(String wifiName) {
        this.wifiName = wifiName;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getLevelValue() {
        return levelValue;
    }

    public void setLevelValue(int levelValue) {
        this.levelValue = levelValue;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCapabilities() {
        return capabilities;
    }

    public void setCapabilities(String capabilities) {
        this.capabilities = capabilities;
    }

    public String getLinkSpeed() {
        return linkSpeed;
    }

    public void setLinkSpeed(String linkSpeed) {
        this.linkSpeed = linkSpeed;
    }

    public String getIdAddress() {
        return idAddress;
    }

    public void setIdAddress(String idAddress) {
        this.idAddress = idAddress;
    }
}

package com.android.push;

/**
 * Stand-in for the app's wrapper around Huawei (HMS) push, which is not part of this build:
 * init does nothing.
 */
public class HwPushManager {

    private static final HwPushManager instance = new HwPushManager();

    public static HwPushManager getInstance() {
        return instance;
    }

    public void init() {
    }
}

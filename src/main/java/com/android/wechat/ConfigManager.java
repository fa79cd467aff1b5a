package com.android.wechat;

/**
 * Which rows of the WeChat clean page are chosen for cleaning: the first option is the junk
 * files row, the second the useless cache row. WxJunkRepository.clean reads them.
 */
public class ConfigManager {

    private static final ConfigManager INSTANCE = new ConfigManager();

    private volatile boolean firstOptionChosen;
    private volatile boolean secondOptionChosen;

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public void setFirstOptionChosen(boolean chosen) {
        firstOptionChosen = chosen;
    }

    public void setSecondOptionChosen(boolean chosen) {
        secondOptionChosen = chosen;
    }

    public boolean isFirstOptionChosen() {
        return firstOptionChosen;
    }

    public boolean isSecondOptionChosen() {
        return secondOptionChosen;
    }
}

package com.android.junk;

/**
 * How deep the WeChat image scan walks: the depth handed to FileScanner.getFileSize (0 = the
 * whole tree).
 */
public class JunkScanConfig {

    private static final JunkScanConfig INSTANCE = new JunkScanConfig();

    public static JunkScanConfig getInstance() {
        return INSTANCE;
    }

    public int getScanMode() {
        return 0;
    }
}

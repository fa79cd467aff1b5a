package com.android.wxclean;

import com.android.wechat.ScanManager;

/**
 * Another name for {@link ScanManager}, the chat images and their selection.
 */
public class CleanManager {

    public static ScanManager getInstance() {
        return ScanManager.getInstance();
    }
}

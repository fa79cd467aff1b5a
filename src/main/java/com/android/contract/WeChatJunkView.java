package com.android.contract;

/**
 * The WeChat clean page as WeChatJunkPresenter reports to it. showScanFile may come from a worker
 * thread; the sizes (bytes) come on the main thread.
 */
public interface WeChatJunkView {

    void showScanFile(String path, double size);

    void showJunkSize(double size);

    void showOtherSize(double size);

    void showImageSize(double size);
}

package com.android.contract;

/**
 * Scans WeChat's storage for the WeChat clean page.
 */
public interface IWeChatJunkPresenter {

    void scanWeChatJunk();

    void scanWeChatImages();
}

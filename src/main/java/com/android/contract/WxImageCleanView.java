package com.android.contract;

/** A page the WeChat cleaner (WeChatCleanPresenter) reports to: onCleaned() when the images are deleted. */
public interface WxImageCleanView {

    void onCleaned();

    void f();
}

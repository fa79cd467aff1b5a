package com.android.contract;

/** A page the WeChat cleaner (WeChatCleanPresenter) reports to: onCleaned() when the junk is deleted. */
public interface WxJunkCleanView {

    void onCleaned();

    void f();
}

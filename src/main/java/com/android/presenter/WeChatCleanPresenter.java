package com.android.presenter;

import android.content.Context;

import com.android.base.CleanItem;
import com.android.contract.WxImageCleanView;
import com.android.contract.WxJunkCleanView;
import com.android.junk.WxJunkRepository;
import com.android.wechat.ScanManager;
import com.zentetec.common.utils.thread.ThreadPool;

/**
 * The WeChat cleaner behind the clean animation: deletes on a worker thread what the WeChat pages
 * left chosen, then tells the page (onCleaned()) on the main thread.
 */
public class WeChatCleanPresenter extends CleanItem<Object> {

    public WeChatCleanPresenter(Context context) {
        super(context);
    }

    /**
     * Deletes the chosen WeChat junk and caches (WxJunkRepository) and the chosen chat images
     * (ScanManager), then calls the page's WxJunkCleanView.onCleaned().
     */
    public void cleanJunk() {
        ThreadPool.runOnNonUIThread(() -> {
            WxJunkRepository.getInstance().clean();
            ScanManager.getInstance().clean();
            ThreadPool.runUITask(() -> {
                if (getView() instanceof WxJunkCleanView) {
                    ((WxJunkCleanView) getView()).onCleaned();
                }
            });
        });
    }

    /** Deletes the chosen WeChat images (ScanManager), then calls the page's WxImageCleanView.onCleaned(). */
    public void cleanImages() {
        ThreadPool.runOnNonUIThread(() -> {
            ScanManager.getInstance().clean();
            ThreadPool.runUITask(() -> {
                if (getView() instanceof WxImageCleanView) {
                    ((WxImageCleanView) getView()).onCleaned();
                }
            });
        });
    }
}

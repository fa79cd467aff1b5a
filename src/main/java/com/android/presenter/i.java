package com.android.presenter;

import android.content.Context;

import com.android.base.CleanItem;
import com.android.junk.WxJunkRepository;
import com.android.v3.p;
import com.android.v3.t;
import com.android.wechat.ScanManager;
import com.zentetec.common.utils.thread.ThreadPool;

/**
 * The WeChat cleaner behind the clean animation: deletes on a worker thread what the WeChat pages
 * left chosen, then tells the page (e()) on the main thread.
 */
public class i extends CleanItem<Object> {

    public i(Context context) {
        super(context);
    }

    /**
     * Deletes the chosen WeChat junk and caches (WxJunkRepository) and the chosen chat images
     * (ScanManager), then calls the page's p.e().
     */
    public void e() {
        ThreadPool.runOnNonUIThread(() -> {
            WxJunkRepository.getInstance().clean();
            ScanManager.getInstance().clean();
            ThreadPool.runUITask(() -> {
                if (getView() instanceof p) {
                    ((p) getView()).e();
                }
            });
        });
    }

    /** Deletes the chosen WeChat images (ScanManager), then calls the page's t.e(). */
    public void d() {
        ThreadPool.runOnNonUIThread(() -> {
            ScanManager.getInstance().clean();
            ThreadPool.runUITask(() -> {
                if (getView() instanceof t) {
                    ((t) getView()).e();
                }
            });
        });
    }
}

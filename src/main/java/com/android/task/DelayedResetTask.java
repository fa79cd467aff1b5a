package com.android.task;

/**
 * Runs on the main thread a moment after the speed test shows "测速完成": hands the finished test
 * on to its result page, unless the page was left in the meantime.
 */
public class DelayedResetTask implements Runnable {

    /**
     * The speed test page.
     */
    public interface Page {
        boolean isAdded();

        boolean isRemoving();

        void showFinishPage();
    }

    public final Page page;

    public DelayedResetTask(Page page) {
        this.page = page;
    }

    @Override
    public void run() {
        if (page.isAdded() && !page.isRemoving()) {
            page.showFinishPage();
        }
    }
}

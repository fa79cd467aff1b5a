package com.android.contract;

/** The quick-clean page as JunkScanPresenter sees it. */
public interface JunkScanView {

    /** Shows path as being scanned; with scanning false, hides the path line. */
    void showScanPath(boolean scanning, String path);
}

package com.android.contract;

/** The deep-clean page as ScanDirPresenter sees it. */
public interface ScanDirView {

    /** Shows path as being scanned; with scanning false, hides the path line. */
    void showScanPath(boolean scanning, String path);
}

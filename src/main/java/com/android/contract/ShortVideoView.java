package com.android.contract;

import com.cleaner.util.AppFileItem;

import java.util.List;

/** The short-video page as ShortVideoPresenter sees it. */
public interface ShortVideoView {

    /** One file found, with its size in bytes. */
    void onScanProgress(String path, double size);

    /** The junk files (first list of the scan). */
    void onGarbageScanned(List<AppFileItem> fileItems);

    /** The browsed-video cache (second list of the scan). */
    void onCacheScanned(List<AppFileItem> fileItems);
}

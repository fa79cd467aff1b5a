package com.android.contract;

import com.android.model.CleanCategory;

/** The quick-clean presenter (JunkScanPresenter): the path ticker and the six groups. */
public interface IJunkScanPresenter {

    void scanJunkWithFlag(boolean flag);

    CleanCategory getCacheItem();

    CleanCategory getAdItem();

    CleanCategory getUninstallItem();

    CleanCategory getApkItem();

    CleanCategory getBigFileItem();

    CleanCategory getMemoryItem();
}

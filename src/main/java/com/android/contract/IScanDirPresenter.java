package com.android.contract;

import com.android.model.CleanCategory;

/** The deep-clean presenter (ScanDirPresenter): the path ticker and the two groups. */
public interface IScanDirPresenter {

    void scanDirsWithFlag(boolean flag);

    CleanCategory getScanResult();

    CleanCategory getCleanResult();
}

package com.android.contract;

import com.android.model.CleanCategory;

/** Makes the deep-clean groups (CleanCategoryProvider). */
public interface ICategoryProvider {

    CleanCategory createApkCategory();

    CleanCategory createLargeFileCategory();
}

/*
 * One factory method per quick-clean group; each call builds a new CleanCategory for the scan to
 * fill.
 */
package com.android.contract;

import com.android.model.CleanCategory;

/** Makes the quick-clean groups (CleanCategoryFactory). */
public interface ICategoryFactory {

    CleanCategory createAdsCategory();

    CleanCategory createApkCategory();

    CleanCategory createLargeFileCategory();

    CleanCategory createCacheCategory();

    CleanCategory createMemoryCategory();

    CleanCategory createResidualCategory();
}

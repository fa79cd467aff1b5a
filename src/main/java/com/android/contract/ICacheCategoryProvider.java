package com.android.contract;

import com.android.model.CacheCategory;

/** Makes the short-video root group (CacheCategoryProvider). */
public interface ICacheCategoryProvider {

    CacheCategory createCacheCategory();
}

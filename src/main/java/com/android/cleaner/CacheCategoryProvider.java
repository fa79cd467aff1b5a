/*
 * Builds the single cache-junk category entry, which starts out scanning and checked, with type id
 * 10003.
 */
package com.android.cleaner;

import com.android.contract.ICacheCategoryProvider;
import com.android.model.CacheCategory;

public class CacheCategoryProvider implements ICacheCategoryProvider {

    public CacheCategory createCacheCategory() {
        CacheCategory categoryInfo = new CacheCategory("垃圾缓存", 0);
        categoryInfo.title = "垃圾缓存";
        categoryInfo.scanning = true;
        categoryInfo.setChecked(true);
        categoryInfo.typeId = 10003;
        return categoryInfo;
    }
   
}

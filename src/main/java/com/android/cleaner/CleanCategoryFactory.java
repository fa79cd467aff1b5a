/*
 * Builds the clean-category entries for ads, residual files, memory, APKs, large files and caches
 * through a lazily created singleton. Each entry starts out loading and unchecked. Its setType
 * value and its typeId are the same number: cache 1, ads 2, residual 3, APK 4, large file 5,
 * memory 6. Every create call except createCacheCategory also stores the new object in the
 * matching public field. A repeat call replaces the earlier object there, so callers that read a
 * field see only the most recent one.
 */
package com.android.cleaner;

import com.android.contract.ICategoryFactory;
import com.android.model.CleanCategory;

public class CleanCategoryFactory implements ICategoryFactory {
    public static CleanCategoryFactory instance;
    public CleanCategory adsCategory;
    public CleanCategory residualCategory;
    public CleanCategory memoryCategory;
    public CleanCategory apkCategory;
    public CleanCategory largeFileCategory;

    /**
     * Double-checked lazy creation. The lock is taken on QuickCleanSettings.class rather than on
     * this class, so this getter and the settings getter contend for the same monitor.
     */
    public static CleanCategoryFactory getInstance() {
        if (instance == null) {
            synchronized (QuickCleanSettings.class) {
                if (instance == null) {
                    instance = new CleanCategoryFactory();
                }
            }
        }
        return instance;
    }


    /**
     * The new object is kept in adsCategory until the next call replaces it.
     */
    @Override
    public CleanCategory createAdsCategory() {
        adsCategory = new CleanCategory("广告垃圾", 0);
        adsCategory.loading = true;
        adsCategory.setChecked(false);
        adsCategory.title = "广告垃圾";
        adsCategory.setType(2);
        adsCategory.typeId = 2;
        return adsCategory;
    }

    @Override
    public CleanCategory createApkCategory() {
        apkCategory = new CleanCategory("安装包", 0);
        apkCategory.loading = true;
        apkCategory.title = "安装包";
        apkCategory.setChecked(false);
        apkCategory.setType(4);
        apkCategory.typeId = 4;
        return apkCategory;
    }

    @Override
    public CleanCategory createLargeFileCategory() {
        largeFileCategory = new CleanCategory( "大文件", 0);
        largeFileCategory.loading = true;
        largeFileCategory.title = "大文件";
        largeFileCategory.setChecked(false);
        largeFileCategory.setType(5);
        largeFileCategory.typeId = 5;
        return largeFileCategory;
    }

    /**
     * The result is only returned; unlike the other categories, it is not stored in a field.
     */
    @Override
    public CleanCategory createCacheCategory() {
        CleanCategory category = new CleanCategory( "缓存文件", 0);
        category.loading = true;
        category.title = "缓存文件";
        category.setChecked(false);
        category.setType(1);
        category.typeId = 1;
        return category;
    }

    @Override
    public CleanCategory createMemoryCategory() {
        memoryCategory = new CleanCategory( "内存垃圾", 0);
        memoryCategory.loading = true;
        memoryCategory.title = "内存垃圾";
        memoryCategory.setChecked(false);
        memoryCategory.setType(6);
        memoryCategory.typeId = 6;
        return memoryCategory;
    }

    /**
     * The new object is kept in residualCategory until the next call replaces it.
     */
    @Override
    public CleanCategory createResidualCategory() {
        residualCategory = new CleanCategory( "残留文件", 0);
        residualCategory.loading =  true;
        residualCategory.title = "残留文件";
        residualCategory.setChecked(false);
        residualCategory.setType(3);
        residualCategory.typeId = 3;
        return residualCategory;
    }
}

/*
 * Builds fresh APK and large-file categories with the same labels, type ids (4 and 5) and loading,
 * unchecked state as CleanCategoryFactory. It has no singleton and stores no fields, so each call
 * returns an independent object.
 */
package com.android.cleaner;

import com.android.contract.ICategoryProvider;
import com.android.model.CleanCategory;

public class CleanCategoryProvider implements ICategoryProvider {

    @Override
    public CleanCategory createApkCategory() {
        CleanCategory category = new CleanCategory("安装包", 0);
        category.loading = true;
        category.title = "安装包";
        category.setChecked(false);
        category.setType(4);
        category.typeId = 4;
        return category;
    }

    @Override
    public CleanCategory createLargeFileCategory() {
        CleanCategory category = new CleanCategory("大文件", 0);
        category.loading = true;
        category.title = "大文件";
        category.setChecked(false);
        category.setType(5);
        category.typeId = 5;
        return category;
    }

}

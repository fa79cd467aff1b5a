package com.android.model;

/** The short-video root group made by CacheCategoryProvider; a CheckLevelNode. */
public class CacheCategory extends CleanGroup {

    public CacheCategory(String name, int level) {
        super(name, level);
    }
}

// Stands in for a data class of the maker's native junk scanner (JNI library behind
// com.cleaner.util.NativeUtil): the junk found for one package.
package com.cleaner.util;

import java.util.ArrayList;
import java.util.List;

public class AppJunkPackageSets {

    public static final int INSTALLED = 1;
    public static final int NOT_INSTALLED = 2;

    private String packageName;
    private int installedStatus = INSTALLED;
    private List<AppJunkCategorySets> items = new ArrayList<>();

    public AppJunkPackageSets() {
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getInstalledStatus() {
        return installedStatus;
    }

    public void setInstalledStatus(int installedStatus) {
        this.installedStatus = installedStatus;
    }

    public List<AppJunkCategorySets> getItems() {
        return items;
    }

    public void setItems(List<AppJunkCategorySets> items) {
        this.items = items;
    }
}

package com.android.junk;

import com.cleaner.util.AppFileItem;
import com.cleaner.util.AppJunkPackageSets;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide holder of scan results, created on the first getInstance call.
 */
public class JunkCache {

    public static JunkCache instance;

    public boolean enabled = true;
    /**
     * Null until the first setFileItems call and again after clearFileItems; getFileItems returns
     * it as is.
     */
    public List<AppFileItem> fileItems;

    public final List<AppJunkPackageSets> packageSets = new ArrayList<AppJunkPackageSets>();

    public static JunkCache getInstance() {
        if (instance == null) {
            instance = new JunkCache();
        }

        return instance;
    }

    /**
     * Copies the entries into its own list, so later changes to the caller's list are not seen
     * here. A null argument throws.
     */
    public void setFileItems(List<AppFileItem> items) {
        if (fileItems == null) {
            fileItems = new ArrayList<>();
        }

        fileItems.clear();
        fileItems.addAll(items);
    }

    public void setPackageSets(List<AppJunkPackageSets> sets) {
        packageSets.clear();
        packageSets.addAll(sets);
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** Drops the file items and re-enables the cache, so the next scan is a full one. */
    public void clearFileItems() {
        fileItems = null;
        enabled = true;
    }

    public void disable() {
        enabled = false;
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<AppJunkPackageSets> getPackageSets() {
        return packageSets;
    }

    public List<AppFileItem> getFileItems() {
        return fileItems;
    }
}

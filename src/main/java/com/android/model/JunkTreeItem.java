package com.android.model;

/** GarbageCleaningFragment's name for ItemLevelNode. */
public class JunkTreeItem extends JunkItem {

    public JunkTreeItem(String name, int level) {
        super(name, level);
    }
}

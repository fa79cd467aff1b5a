package com.android.model;

/** A group of junk made by the category factories; an ItemLevelNode under its other names. */
public class CleanCategory extends JunkTreeItem {

    public CleanCategory(String name, int level) {
        super(name, level);
    }
}

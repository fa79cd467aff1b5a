/*
 * Adds nothing to ItemLevelNode; JunkTreeItem and CleanCategory extend it in turn.
 */
package com.android.model;

import com.android.levelnode.ItemLevelNode;

/** DeepCleanFragment's name for ItemLevelNode. */
public class JunkItem extends ItemLevelNode {

    public JunkItem(String name, int level) {
        super(name, level);
    }
}

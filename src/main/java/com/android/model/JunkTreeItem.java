package com.android.model;

import com.android.treenode.TreeNode;

/** GarbageCleaningFragment's name for ItemLevelNode: a(child) = addChild. */
public class JunkTreeItem extends JunkItem {

    public JunkTreeItem(String name, int level) {
        super(name, level);
    }

    public void a(TreeNode child) {
        addChild(child);
    }
}

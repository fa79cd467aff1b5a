// Stands in for me.texy.treeview.TreeNode (ShineM's TreeView, not on Maven Central) under the
// name VideoCleanFragment uses: create() = a new root, addGroup = addChild.
package com.android.list;

import com.android.treenode.TreeNode;

public class ListAdapter extends TreeNode {

    private ListAdapter() {
        super(null, ROOT_LEVEL);
    }

    public static ListAdapter create() {
        return new ListAdapter();
    }

    public void addGroup(TreeNode group) {
        addChild(group);
    }
}

// Stands in for me.texy.treeview.TreeNode of ShineM's TreeView (Apache-2.0; not on Maven Central),
// renamed in the app: a node of the tree that TreeViewAdapter shows as rows. The level is the row
// type handed to TreeViewBinder; the root (createRoot) is never shown.
package com.android.treenode;

import java.util.ArrayList;
import java.util.List;

public class TreeNode {

    public static final int ROOT_LEVEL = -1;

    private final String value;
    private final int level;
    private TreeNode parent;
    private final List<TreeNode> children = new ArrayList<>();
    private boolean expanded;
    private boolean checked;

    public TreeNode(String value, int level) {
        this.value = value;
        this.level = level;
    }

    public static TreeNode createRoot() {
        return new TreeNode(null, ROOT_LEVEL);
    }

    public void addChild(TreeNode child) {
        child.parent = this;
        children.add(child);
    }

    public List<TreeNode> getChildren() {
        return children;
    }

    public boolean hasChildren() {
        return !children.isEmpty();
    }

    /** Null for the root. */
    public TreeNode getParent() {
        return parent;
    }

    public int getLevel() {
        return level;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /** 1 when checked, else 0. */
    public int getCheckedState() {
        return checked ? 1 : 0;
    }

    @Override
    public String toString() {
        return value + "@" + level;
    }
}

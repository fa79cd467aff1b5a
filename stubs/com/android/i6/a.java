// Stands in for me.texy.treeview.TreeNode (ShineM's TreeView, not on Maven Central) under the
// app's obfuscated name: i() = TreeNode.createRoot(), a(node) = addChild(node).
package com.android.i6;

import com.android.treenode.TreeNode;

public class a extends TreeNode {

    public a(String value, int level) {
        super(value, level);
    }

    public static a i() {
        return new a(null, ROOT_LEVEL);
    }

    public void a(TreeNode child) {
        addChild(child);
    }
}

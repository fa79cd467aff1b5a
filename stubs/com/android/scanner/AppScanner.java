// Stands in for me.texy.treeview.TreeNode (ShineM's TreeView, not on Maven Central) under the
// name PhoneAccelerationFragment uses: getInstance() = a new root, addItem = addChild,
// setScanning = setExpanded.
package com.android.scanner;

import com.android.treenode.TreeNode;

public class AppScanner extends TreeNode {

    private AppScanner() {
        super(null, ROOT_LEVEL);
    }

    public static AppScanner getInstance() {
        return new AppScanner();
    }

    public void addItem(TreeNode item) {
        addChild(item);
    }

    public void setScanning(boolean expanded) {
        setExpanded(expanded);
    }
}

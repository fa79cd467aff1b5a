// Stands in for me.texy.treeview.TreeView (ShineM's TreeView, not on Maven Central) under the name
// PhoneAccelerationFragment uses; hands on to TreeViewAdapter: getScanView = getView,
// refreshList = refresh, addAppItem = addNode.
package com.android.scanner;

import android.app.Activity;
import android.view.View;

import com.android.treenode.TreeNode;
import com.android.treeview.TreeViewAdapter;
import com.android.treeview.TreeViewBinder;

public class ScanPresenter extends TreeViewAdapter {

    public ScanPresenter(AppScanner root, Activity activity, TreeViewBinder binder) {
        super(root, activity, binder);
    }

    public View getScanView() {
        return getView();
    }

    public void refreshList() {
        refresh();
    }

    public void addAppItem(TreeNode item) {
        addNode(item);
    }
}

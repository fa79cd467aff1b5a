// Stands in for me.texy.treeview.TreeView (ShineM's TreeView, not on Maven Central) under the name
// VideoCleanFragment uses; hands on to TreeViewAdapter: stopLoading = selectAll,
// notifyDataChanged = refresh, getGroups = getAllNodes.
package com.android.list;

import android.app.Activity;

import com.android.treeview.TreeViewAdapter;
import com.android.treeview.TreeViewBinder;

import java.util.List;

public class ListController extends TreeViewAdapter {

    public ListController(ListAdapter root, Activity activity, TreeViewBinder binder) {
        super(root, activity, binder);
    }

    public void stopLoading() {
        selectAll();
    }

    public void notifyDataChanged() {
        refresh();
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> getGroups() {
        return (List<T>) (List<?>) getAllNodes();
    }
}

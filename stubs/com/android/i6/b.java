// Stands in for me.texy.treeview.TreeView (ShineM's TreeView, not on Maven Central) under the
// app's obfuscated name; hands on to TreeViewAdapter: f = getView, a = setSelectable, g = refresh,
// h = selectAll, b = expandAll, c = selected nodes, d and e = all nodes.
package com.android.i6;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.android.treenode.TreeNode;
import com.android.treeview.TreeViewAdapter;
import com.android.treeview.TreeViewBinder;

import java.util.List;

public class b extends TreeViewAdapter {

    public b(TreeNode root, Context context, TreeViewBinder binder) {
        super(root, context, binder);
    }

    public RecyclerView f() {
        return getView();
    }

    public void a(boolean selectable) {
        setSelectable(selectable);
    }

    public void g() {
        refresh();
    }

    public void h() {
        selectAll();
    }

    public void b() {
        expandAll();
    }

    public <T> List<T> c() {
        return getSelectedItems();
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> d() {
        return (List<T>) (List<?>) getAllNodes();
    }

    public <T> List<T> e() {
        return d();
    }
}

// Stands in for me.texy.treeview.base.BaseNodeViewFactory of ShineM's TreeView (not on Maven
// Central), renamed in the app: gives the row layout and holder for a node level.
package com.android.treeview;

import android.view.View;

public abstract class TreeViewBinder {

    public abstract int getLayoutId(int level);

    public abstract TreeViewHolder createViewHolder(View view, int level);
}

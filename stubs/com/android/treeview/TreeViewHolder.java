// Stands in for me.texy.treeview.base.BaseNodeViewBinder of ShineM's TreeView (not on Maven
// Central), renamed in the app: a row; a click on a row with children expands or collapses it.
package com.android.treeview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.treenode.TreeNode;

public abstract class TreeViewHolder extends RecyclerView.ViewHolder {

    public TreeViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bindView(TreeNode node);

    /** Called after a click expanded or collapsed node. */
    public void onNodeToggled(TreeNode node, boolean expanded) {
    }

    void bind(final TreeNode node, final TreeViewAdapter adapter) {
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.toggle(node, TreeViewHolder.this);
            }
        });
        bindView(node);
    }
}

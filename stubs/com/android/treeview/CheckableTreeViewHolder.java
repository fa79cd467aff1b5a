// Stands in for me.texy.treeview.base.CheckableNodeViewBinder of ShineM's TreeView (not on Maven
// Central), renamed in the app: a row whose checkable view shows and sets the node's checked state.
package com.android.treeview;

import android.view.View;
import android.widget.Checkable;

import com.android.treenode.TreeNode;

public abstract class CheckableTreeViewHolder extends TreeViewHolder {

    public CheckableTreeViewHolder(View itemView) {
        super(itemView);
    }

    /** Id of a Checkable view (such as a CheckBox) in the row layout. */
    public abstract int getCheckableViewId();

    /** Called after a click on the checkable view checked or unchecked node, its children and parents. */
    public void onNodeSelectedChanged(TreeNode node, boolean selected) {
    }

    @Override
    void bind(final TreeNode node, final TreeViewAdapter adapter) {
        super.bind(node, adapter);
        final View checkable = itemView.findViewById(getCheckableViewId());
        ((Checkable) checkable).setChecked(node.isChecked());
        checkable.setEnabled(adapter.isSelectable());
        checkable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.select(node, ((Checkable) checkable).isChecked(), CheckableTreeViewHolder.this);
            }
        });
    }
}

// Stands in for me.texy.treeview.TreeView of ShineM's TreeView (not on Maven Central), renamed in
// the app: shows the nodes under a root as rows of a RecyclerView, descending into expanded nodes.
// Tree walks use the app's copy of the library's helper, com.android.tree.TreeUtils.
package com.android.treeview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.android.tree.TreeUtils;
import com.android.treenode.TreeNode;

import java.util.ArrayList;
import java.util.List;

public class TreeViewAdapter {

    private final TreeNode root;
    private final TreeViewBinder binder;
    private final List<TreeNode> rows = new ArrayList<>();
    private final RecyclerView view;
    private final Rows adapter = new Rows();
    private boolean selectable = true;

    public TreeViewAdapter(TreeNode root, Context context, TreeViewBinder binder) {
        this.root = root;
        this.binder = binder;
        rows.addAll(TreeUtils.collectVisibleLeaves(root, false));
        view = new RecyclerView(context);
        view.setLayoutManager(new LinearLayoutManager(context));
        view.setAdapter(adapter);
    }

    public RecyclerView getView() {
        return view;
    }

    /** Enables or disables the rows' checkable views. */
    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
        adapter.notifyDataSetChanged();
    }

    public boolean isSelectable() {
        return selectable;
    }

    /** Rebuilds the rows from the tree. */
    public void refresh() {
        rows.clear();
        rows.addAll(TreeUtils.collectVisibleLeaves(root, false));
        adapter.notifyDataSetChanged();
    }

    public void selectAll() {
        for (TreeNode child : root.getChildren()) {
            TreeUtils.setCheckedRecursive(child, true);
        }
        adapter.notifyDataSetChanged();
    }

    public void expandAll() {
        TreeUtils.expandAll(root);
        refresh();
    }

    /** Every node under the root, flattened in pre-order, without the root. */
    public List<TreeNode> getAllNodes() {
        return TreeUtils.getDescendants(root);
    }

    /** The checked nodes in pre-order, without the root. */
    @SuppressWarnings("unchecked")
    public <T> List<T> getSelectedItems() {
        return (List<T>) (List<?>) TreeUtils.getCheckedNodesPreOrder(root);
    }

    /** Shows node as a new last row at once; the caller also adds it to the tree. */
    public void addNode(TreeNode node) {
        rows.add(node);
        adapter.notifyItemInserted(rows.size() - 1);
    }

    void toggle(TreeNode node, TreeViewHolder holder) {
        if (!node.hasChildren()) {
            return;
        }
        boolean expand = !node.isExpanded();
        node.setExpanded(expand);
        refresh();
        holder.onNodeToggled(node, expand);
    }

    void select(TreeNode node, boolean checked, CheckableTreeViewHolder holder) {
        TreeUtils.setCheckedRecursive(node, checked);
        TreeUtils.updateParentSelection(node, checked);
        adapter.notifyDataSetChanged();
        holder.onNodeSelectedChanged(node, checked);
    }

    private class Rows extends RecyclerView.Adapter<TreeViewHolder> {

        @Override
        public int getItemViewType(int position) {
            return rows.get(position).getLevel();
        }

        @Override
        public TreeViewHolder onCreateViewHolder(ViewGroup parent, int level) {
            return binder.createViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(binder.getLayoutId(level), parent, false), level);
        }

        @Override
        public void onBindViewHolder(TreeViewHolder holder, int position) {
            holder.bind(rows.get(position), TreeViewAdapter.this);
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }
    }
}

/*
 * Binds a LabelLevelNode as a child row showing the node's displayName() and icon(), read through
 * these methods rather than the name field the header row uses. The selection and toggle callbacks
 * just defer to the base class, so no event is posted and no icon changes.
 */
package com.android.garbage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.levelnode.LabelLevelNode;
import com.android.treenode.TreeNode;
import com.android.treeview.CheckableTreeViewHolder;
import com.wifi365.wifi.R;

public class GarbageNameHolder extends CheckableTreeViewHolder {

    public final TextView nameView;
    public final ImageView iconView;

    public GarbageNameHolder(View itemView) {
        super(itemView);

        nameView = (TextView) itemView.findViewById(R.id.sq);
        iconView = (ImageView) itemView.findViewById(R.id.gz);
    }

    @Override
    public void bindView(TreeNode node) {
        LabelLevelNode levelNode = (LabelLevelNode) node;
        nameView.setText(levelNode.displayName());
        // Whatever icon() returns is set as is, with no fallback drawable like the one the detail
        // row uses.
        iconView.setImageDrawable(levelNode.icon());
    }

    @Override
    public void onNodeSelectedChanged(TreeNode node, boolean selected) {
        super.onNodeSelectedChanged(node, selected);
    }

    @Override
    public void onNodeToggled(TreeNode node, boolean expand) {
        super.onNodeToggled(node, expand);
    }

    @Override
    public int getCheckableViewId() {
        return R.id.cg;
    }
}

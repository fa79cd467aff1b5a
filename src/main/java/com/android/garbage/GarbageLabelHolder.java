/*
 * Binds a LabelLevelNode as a header row with a title and an expand icon that tracks whether the
 * node is expanded. Selection changes go only to the base class and post no event.
 */
package com.android.garbage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.levelnode.LabelLevelNode;
import com.android.treenode.TreeNode;
import com.android.treeview.CheckableTreeViewHolder;
import com.wifi365.wifi.R;

public class GarbageLabelHolder extends CheckableTreeViewHolder {

    public final ImageView iconView;
    public final TextView titleView;

    public GarbageLabelHolder(View itemView) {
        super(itemView);
        iconView = (ImageView) itemView.findViewById(R.id.hy);
        titleView = (TextView) itemView.findViewById(R.id.vm);
    }

    @Override
    public void bindView(TreeNode node) {
        LabelLevelNode levelNode = (LabelLevelNode) node;
        titleView.setText(levelNode.name);
        // bindView and onNodeToggled use the same two drawables, so the icon shown after a toggle
        // matches the one a later rebind picks.
        iconView.setImageResource(levelNode.isExpanded() ? R.drawable.i2 : R.drawable.ma);
    }

    @Override
    public void onNodeSelectedChanged(TreeNode node, boolean selected) {
        super.onNodeSelectedChanged(node, selected);
    }

    @Override
    public void onNodeToggled(TreeNode node, boolean expand) {
        if (expand) {
            iconView.setImageResource(R.drawable.i2);
        } else {
            iconView.setImageResource(R.drawable.ma);
        }
    }

    @Override
    public int getCheckableViewId() {
        return R.id.cg;
    }
}

/*
 * Binds an ItemLevelNode as a leaf row showing its name, formatted size and icon, and posts a
 * GarbageSelectEvent on the default EventBus whenever the node's selection changes. bindView only
 * writes views. onNodeSelectedChanged first lets the base class record the change, then builds and
 * posts the event.
 */
package com.android.garbage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import com.android.junk.FileSizeFormatter;
import com.android.levelnode.ItemLevelNode;
import com.android.log.LogUtil;
import com.android.treenode.TreeNode;
import com.android.treeview.CheckableTreeViewHolder;
import com.solmelor.wifi.bean.event.GarbageSelectEvent;
import com.wifi365.wifi.R;

public class GarbageDetailHolder extends CheckableTreeViewHolder {

    public final TextView nameView;
    public final TextView sizeView;
    public final ImageView iconView;

    public GarbageDetailHolder(View itemView) {
        super(itemView);

        nameView = (TextView) itemView.findViewById(R.id.sq);
        sizeView = (TextView) itemView.findViewById(R.id.vu);
        iconView = (ImageView) itemView.findViewById(R.id.gz);
    }

    @Override
    public void bindView(TreeNode node) {
        ItemLevelNode levelNode = (ItemLevelNode) node;
        nameView.setText(levelNode.name);
        LogUtil.log("getPrintSize:", String.valueOf(levelNode.printSize));
        // The row shows the size formatted by FileSizeFormatter; printSize is only logged.
        sizeView.setText(FileSizeFormatter.formatSize(levelNode.size));
        // A null icon shows the layout's default icon, not the one of the row bound before.
        if (levelNode.icon != null) {
            iconView.setImageDrawable(levelNode.icon);
        } else {
            // Setting a drawable in both branches means a recycled row never keeps the icon of the
            // node bound to it before.
            iconView.setImageResource(R.drawable.i7);
        }
    }

    @Override
    public void onNodeSelectedChanged(TreeNode node, boolean selected) {
        super.onNodeSelectedChanged(node, selected);

        ItemLevelNode levelNode = (ItemLevelNode) node;
        LogUtil.log("onNodeSelectedChanged", levelNode.name + "selected:" + selected);


        // Carries the selection state, the size and the level.
        GarbageSelectEvent event = new GarbageSelectEvent();
        event.setSelected(selected);
        // Unlike GarbageCheckHolder, the size goes onto the event as ItemLevelNode.size, with no
        // cast.
        event.setSize(levelNode.size);

        event.setLevel(levelNode.getLevel());


        EventBus.getDefault().post(event);

    }

    @Override
    public void onNodeToggled(TreeNode node, boolean expand) {
        // Only defers to the base class; this row has no expand icon to swap.
        super.onNodeToggled(node, expand);
    }

    @Override
    public int getCheckableViewId() {
        // Same checkable id as the other garbage holders.
        return R.id.cg;
    }
}

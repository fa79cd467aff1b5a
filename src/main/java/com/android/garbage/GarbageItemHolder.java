/*
 * Binds an ItemLevelNode as an expandable group row. It shows an expand icon that follows the
 * node's expanded state, a loading image or checkbox chosen by the node's loading flag, the name,
 * and the total size. Selection changes are posted on the default EventBus as a GarbageSelectEvent
 * that carries the state and level but no size. Toggling only swaps the expand icon in place,
 * without a full rebind.
 */
package com.android.garbage;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import com.android.junk.FileSizeFormatter;
import com.android.levelnode.ItemLevelNode;
import com.android.log.LogUtil;
import com.android.treenode.TreeNode;
import com.android.treeview.CheckableTreeViewHolder;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.solmelor.wifi.bean.event.GarbageSelectEvent;
import com.wifi365.wifi.R;

public class GarbageItemHolder extends CheckableTreeViewHolder {

    public final ImageView iconView;
    public final ImageView loadingView;
    public final TextView titleView;
    public final CheckBox checkBox;
    public final TextView sizeView;
    public final RelativeLayout container;


    public GarbageItemHolder(View itemView) {
        super(itemView);

        iconView = (ImageView) itemView.findViewById(R.id.iz);
        loadingView = (ImageView) itemView.findViewById(R.id.ik);
        titleView = (TextView) itemView.findViewById(R.id.u3);
        checkBox = (CheckBox) itemView.findViewById(R.id.cg);
        sizeView = (TextView) itemView.findViewById(R.id.vu);

        container = (RelativeLayout) itemView.findViewById(R.id.nr);
    }

    @Override
    public void bindView(TreeNode node) {
        ItemLevelNode levelNode = (ItemLevelNode) node;
        // The icon is picked from the node on each bind, and onNodeToggled sets the same pair of
        // drawables, so a rebind and a toggle agree.
        iconView.setImageResource(levelNode.isExpanded() ? R.drawable.i2 : R.drawable.ma);

        if (levelNode.loading) {
            loadingView.setVisibility(View.VISIBLE);
            checkBox.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(checkBox, View.INVISIBLE);
            levelNode.loadingDrawable.start();
            loadingView.setImageDrawable(levelNode.loadingDrawable);
        } else {
            loadingView.setVisibility(View.INVISIBLE);
            // Stopping the node's drawable on every non-loading bind halts an animation started by
            // an earlier bind of that node.
            levelNode.loadingDrawable.stop();
            checkBox.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(checkBox, View.VISIBLE);
        }

        titleView.setText(levelNode.name);
        long size = levelNode.totalSize;
        // A totalSize of exactly 0 leaves the size text empty rather than showing a formatted
        // zero; any other value is formatted.
        if (size == 0) {
            sizeView.setText("");
        } else {
            sizeView.setText(FileSizeFormatter.formatSize(size));
        }

        // Item type 1 hides the whole container with GONE, so it takes no space; any other type
        // shows it.
        if (levelNode.getItemType() == 1) {
            container.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(container, View.GONE);
        } else {
            container.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(container, View.VISIBLE);
        }
    }

    @Override
    public void onNodeSelectedChanged(TreeNode node, boolean selected) {
        super.onNodeSelectedChanged(node, selected);

        ItemLevelNode levelNode = (ItemLevelNode) node;
        LogUtil.log("onNodeSelectedChanged", levelNode.name + "selected:" + selected);


        GarbageSelectEvent event = new GarbageSelectEvent();
        event.setSelected(selected);
        // No size is set here, unlike GarbageDetailHolder, which puts the node's size on the same
        // event type.
        event.setLevel(levelNode.getLevel());

        EventBus.getDefault().post(event);
    }

    @Override
    public void onNodeToggled(TreeNode node, boolean expand) {
        // Swaps the icon directly, so an expand or collapse needs no rebind.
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

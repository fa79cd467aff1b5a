/*
 * Binds a CheckLevelNode into a tree row that shows its name, tip, icon and formatted size, plus
 * either a loading image or a checkbox. bindView reads the node's scanning flag to choose between
 * the loading image and the checkbox. onNodeSelectedChanged lets the base class handle the change
 * first, then posts a GarbageSelectEvent on the default EventBus so subscribers elsewhere learn of
 * it.
 */
package com.android.garbage;

import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import com.android.junk.FileSizeFormatter;
import com.android.levelnode.CheckLevelNode;
import com.android.log.LogUtil;
import com.android.treenode.TreeNode;
import com.android.treeview.CheckableTreeViewHolder;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.solmelor.wifi.bean.event.GarbageSelectEvent;
import com.wifi365.wifi.R;

public class GarbageCheckHolder extends CheckableTreeViewHolder {

    public final ImageView iconView;
    public final TextView titleView;
    public final TextView subtitleView;
    public final AppCompatCheckBox checkBox;
    public final TextView sizeView;
    public final ImageView loadingView;

    public GarbageCheckHolder(View itemView) {
        super(itemView);

        iconView = (ImageView) itemView.findViewById(R.id.i4);
        titleView = (TextView) itemView.findViewById(R.id.w9);
        subtitleView = (TextView) itemView.findViewById(R.id.tm);
        checkBox = (AppCompatCheckBox) itemView.findViewById(R.id.cg);
        sizeView = (TextView) itemView.findViewById(R.id.vu);
        loadingView = (ImageView) itemView.findViewById(R.id.ik);

    }

    @Override
    public void bindView(TreeNode node) {
        CheckLevelNode levelNode = (CheckLevelNode) node;
        titleView.setText(levelNode.name);
        subtitleView.setText(levelNode.tip);
        iconView.setImageDrawable(levelNode.icon);

        // While scanning, the checkbox is made INVISIBLE rather than GONE, so it keeps its space
        // in the layout. The node's loadingDrawable is started before it is set on the image.
        if (levelNode.scanning) {
            loadingView.setVisibility(View.VISIBLE);
            checkBox.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(checkBox, View.INVISIBLE);
            levelNode.loadingDrawable.start();
            loadingView.setImageDrawable(levelNode.loadingDrawable);
        } else {
            loadingView.setVisibility(View.INVISIBLE);
            // The node owns the drawable, so each bind that finds scanning false stops it; a
            // node's animation is halted on its first bind after scanning ends.
            levelNode.loadingDrawable.stop();
            checkBox.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(checkBox, View.VISIBLE);
        }


        String size = FileSizeFormatter.formatSize(levelNode.size);
        LogUtil.log("dfsdfs:", "levelName: " + levelNode.name + "size" + size);
        sizeView.setText(size);

    }

    @Override
    public void onNodeSelectedChanged(TreeNode node, boolean selected) {
        super.onNodeSelectedChanged(node, selected);

        CheckLevelNode levelNode = (CheckLevelNode) node;
        LogUtil.log("onNodeSelectedChanged", levelNode.label + "selected:" + selected);


        // Each toggle posts a fresh event with the new state, the node's size cast to long and its
        // tree level; this holder keeps no running total.
        GarbageSelectEvent event = new GarbageSelectEvent();
        event.setSelected(selected);
        event.setSize((long) levelNode.size);
        event.setLevel(levelNode.getLevel());


        EventBus.getDefault().post(event);
    }

    @Override
    public int getCheckableViewId() {
        // Returns the id of the same view the constructor stores in checkBox.
        return R.id.cg;
    }
}

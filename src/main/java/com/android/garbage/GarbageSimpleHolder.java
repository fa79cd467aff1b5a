/*
 * Binds a CheckLevelNode as an expandable group row with a title, an expand icon and a formatted
 * size, plus either a loading image or a checkbox chosen by the node's scanning flag. Toggling
 * swaps only the expand icon. A selection change, once the base class has handled it, posts a
 * GarbageSelectEvent with the state and tree level, but no size, on the default EventBus.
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

public class GarbageSimpleHolder extends CheckableTreeViewHolder {

    public final ImageView iconView;
    public final TextView titleView;

    public final TextView sizeView;
    public final AppCompatCheckBox checkBox;
    public final ImageView loadingView;

    public GarbageSimpleHolder(View itemView) {
        super(itemView);

        titleView = (TextView) itemView.findViewById(R.id.u3);
        sizeView = (TextView) itemView.findViewById(R.id.vu);
        checkBox = (AppCompatCheckBox) itemView.findViewById(R.id.cg);
        loadingView = (ImageView) itemView.findViewById(R.id.ik);
        iconView = (ImageView) itemView.findViewById(R.id.iz);
    }

    @Override
    public void bindView(TreeNode node) {
        CheckLevelNode levelNode = (CheckLevelNode) node;
        titleView.setText(levelNode.name);
        // Chosen from isExpanded on each bind, so a recycled row does not keep the previous node's
        // icon.
        iconView.setImageResource(levelNode.isExpanded() ? R.drawable.i2 : R.drawable.ma);

        if (levelNode.scanning) {
            loadingView.setVisibility(View.VISIBLE);
            // INVISIBLE, not GONE, keeps the checkbox's space in the layout while the node scans.
            checkBox.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(checkBox, View.INVISIBLE);
            levelNode.loadingDrawable.start();
            loadingView.setImageDrawable(levelNode.loadingDrawable);
        } else {
            loadingView.setVisibility(View.INVISIBLE);
            // Stopping the drawable on every non-scanning bind halts an animation that an earlier
            // bind of this node started.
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

        GarbageSelectEvent event = new GarbageSelectEvent();
        event.setSelected(selected);
        // No size is set, unlike GarbageCheckHolder, which puts the node's size on the same event
        // type.
        event.setLevel(levelNode.getLevel());


        EventBus.getDefault().post(event);

    }

    @Override
    public void onNodeToggled(TreeNode node, boolean expand) {
        // Same drawable pair as bindView, so a toggle and a later rebind show the same icon.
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

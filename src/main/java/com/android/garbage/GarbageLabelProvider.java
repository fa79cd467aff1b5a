/*
 * Maps a layout type to a layout and holder for the label tree: type 0 gives a GarbageLabelHolder
 * header, type 1 a GarbageNameHolder child row.
 */
package com.android.garbage;

import android.view.View;

import com.android.treeview.TreeViewBinder;
import com.android.treeview.TreeViewHolder;
import com.wifi365.wifi.R;

public class GarbageLabelProvider extends TreeViewBinder {

    @Override
    public int getLayoutId(int layoutType) {
        switch (layoutType) {
            case 0:
                return R.layout.dt;
            case 1:
                return R.layout.du;
        }
        // Other types give layout 0 here and a null holder below.
        return 0;
    }

    @Override
    public TreeViewHolder createViewHolder(View view, int layoutType) {
        switch (layoutType) {
            case 0:
                return new GarbageLabelHolder(view);
            case 1:
                return new GarbageNameHolder(view);
        }
        return null;
    }


}

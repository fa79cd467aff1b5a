/*
 * Maps a layout type to a layout and holder for the item tree: type 0 builds an expandable
 * GarbageItemHolder row, type 1 a GarbageDetailHolder leaf row.
 */
package com.android.garbage;

import android.view.View;

import com.android.treeview.TreeViewBinder;
import com.android.treeview.TreeViewHolder;
import com.wifi365.wifi.R;

public class GarbageItemProvider extends TreeViewBinder {



    @Override
    public int getLayoutId(int layoutType) {
        switch (layoutType) {
            case 0:
                return R.layout.be;
            case 1:
                return R.layout.dv;
        }
        // Unknown types give layout 0 here and a null holder below, so only types 0 and 1 produce
        // a row.
        return 0;
    }

    @Override
    public TreeViewHolder createViewHolder(View view, int layoutType) {
        switch (layoutType) {
            case 0:
                return new GarbageItemHolder(view);
            case 1:
                return new GarbageDetailHolder(view);
        }
        return null;
    }
}

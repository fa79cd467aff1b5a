package com.android.levelnode;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;

import com.android.app.AppContext;
import com.android.treenode.TreeNode;
import com.cleaner.util.AppFileItem;
import com.wifi365.wifi.R;

import java.util.List;

/**
 * A row of the short-video tree (GarbageCheckProvider): level 0 is the root group, level 1 a
 * group of files with a tip line. CleanGroup and CacheCategory are its other names.
 */
public class CheckLevelNode extends TreeNode {

    public String name;
    public String title;
    public String tip;
    public String label;
    public Drawable icon;
    /** True while the group is still being scanned: the row shows loadingDrawable, no check box. */
    public boolean scanning;
    public AnimationDrawable loadingDrawable;
    /** Bytes of the group. */
    public double size;
    /** The files the group deletes. */
    public List<AppFileItem> items;
    public int type;
    public int typeId;

    public CheckLevelNode(String name, int level) {
        super(name, level);
        this.name = name;
        loadingDrawable = (AnimationDrawable) AppContext.get().getResources().getDrawable(R.drawable.junk_loading);
    }

    /** The kind of group, whichever of type and typeId was set. */
    public int typeId() {
        return type != 0 ? type : typeId;
    }
}

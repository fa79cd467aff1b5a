package com.android.levelnode;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;

import com.android.app.AppContext;
import com.android.treenode.TreeNode;
import com.wifi365.wifi.R;

/**
 * A row of the junk trees (GarbageItemProvider): level 0 is a group, which shows totalSize; level
 * 1 is one item (a file, folder or app), which shows size. JunkItem, JunkTreeItem and
 * CleanCategory are its other names.
 */
public class ItemLevelNode extends TreeNode {

    public String name;
    public String title;
    /** Bytes of one item. */
    public long size;
    /** Logged by the leaf rows; nothing sets it. */
    public long printSize;
    /** Bytes of a group: the sum of its items. */
    public long totalSize;
    public Drawable icon;
    /** True while the group is still being scanned: the row shows loadingDrawable, no check box. */
    public boolean loading = true;
    public AnimationDrawable loadingDrawable;
    /** The kind of junk; type, typeId and category are three names for it (see typeId()). */
    public int type;
    public int typeId;
    public int category;
    /** Absolute path of the file or folder the item stands for; null for groups and memory rows. */
    public String path;
    /** 1 hides the row. */
    public int itemType;

    public ItemLevelNode(String name, int level) {
        super(name, level);
        this.name = name;
        loadingDrawable = (AnimationDrawable) AppContext.get().getResources().getDrawable(R.drawable.junk_loading);
    }

    public int getItemType() {
        return itemType;
    }

    public void setType(int type) {
        this.type = type;
    }

    /** The kind of junk, whichever of type, typeId and category was set. */
    public int typeId() {
        return type != 0 ? type : typeId != 0 ? typeId : category;
    }
}

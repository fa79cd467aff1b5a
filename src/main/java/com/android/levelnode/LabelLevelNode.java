package com.android.levelnode;

import android.graphics.drawable.Drawable;

import com.android.treenode.TreeNode;

/**
 * A row of the app lists (GarbageLabelProvider): level 0 a titled group, level 1 an app with its
 * label and icon. label and appLabel are other names of displayName, appIcon of icon, childType of
 * state.
 */
public class LabelLevelNode extends TreeNode {

    public String name;
    public String title;
    public String displayName;
    public String label;
    public String appLabel;
    public Drawable icon;
    public Drawable appIcon;
    public int state;
    public int childType;

    public LabelLevelNode(String name, int level) {
        super(name, level);
        this.name = name;
    }

    /** The label shown, whichever of displayName, label and appLabel was set. */
    public String displayName() {
        return displayName != null ? displayName : label != null ? label : appLabel;
    }

    /** The icon shown, whichever of icon and appIcon was set. */
    public Drawable icon() {
        return icon != null ? icon : appIcon;
    }
}

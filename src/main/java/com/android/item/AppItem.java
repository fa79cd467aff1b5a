package com.android.item;

import com.android.levelnode.LabelLevelNode;

/**
 * Another name for {@link LabelLevelNode}: a row of the phone acceleration list.
 */
public class AppItem extends LabelLevelNode {

    public AppItem(String name, int level) {
        super(name, level);
    }
}

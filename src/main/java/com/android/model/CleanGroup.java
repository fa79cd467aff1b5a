/*
 * Adds nothing to CheckLevelNode; the constructor passes name and level straight up.
 */
package com.android.model;

import com.android.levelnode.CheckLevelNode;

/** VideoCleanFragment's name for CheckLevelNode. */
public class CleanGroup extends CheckLevelNode {

    public CleanGroup(String name, int level) {
        super(name, level);
    }
}

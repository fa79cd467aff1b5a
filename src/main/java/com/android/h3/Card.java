package com.android.h3;

import com.android.levelnode.LabelLevelNode;

/**
 * Another name for {@link LabelLevelNode}: a row of the phone cooling list.
 */
public class Card extends LabelLevelNode {

    public Card(String name, int level) {
        super(name, level);
    }
}

// Stands in for me.texy.treeview.TreeNode (ShineM's TreeView, not on Maven Central) under the
// name PhoneCoolingFragment uses: getInstance() = a new root, addCard = addChild,
// setDataChanged = setExpanded.
package com.android.i6;

import com.android.treenode.TreeNode;

public class CardManager extends TreeNode {

    private CardManager() {
        super(null, ROOT_LEVEL);
    }

    public static CardManager getInstance() {
        return new CardManager();
    }

    public void addCard(TreeNode card) {
        addChild(card);
    }

    public void setDataChanged(boolean expanded) {
        setExpanded(expanded);
    }
}

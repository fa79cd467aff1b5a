// Stands in for me.texy.treeview.TreeView (ShineM's TreeView, not on Maven Central) under the name
// PhoneCoolingFragment uses; hands on to TreeViewAdapter: addCard = addNode.
package com.android.i6;

import android.app.Activity;

import com.android.treenode.TreeNode;
import com.android.treeview.TreeViewAdapter;
import com.android.treeview.TreeViewBinder;

public class CardAdapter extends TreeViewAdapter {

    public CardAdapter(CardManager root, Activity activity, TreeViewBinder binder) {
        super(root, activity, binder);
    }

    public void addCard(TreeNode card) {
        addNode(card);
    }
}

/*
 * Static helpers that change the expanded and checked flags of a TreeNode tree and return the
 * nodes they touched, in pre-order. The expand, collapse and select operations return only the
 * descendants that are visible through expanded nodes. updateParentSelection carries a check
 * change upward to the ancestors. The remaining helpers gather whole subtrees or checked nodes.
 */
package com.android.tree;

import com.android.treenode.TreeNode;

import java.util.ArrayList;
import java.util.List;

public class TreeUtils {

  /**
   * Uses the depth mode of collectExpanded to expand every node in the subtree. The returned list
   * is discarded.
   */
  public static void expandAll(TreeNode node) {
    if (node == null) return;
    collectExpanded(node, true);
  }

  /**
   * Marks the node as expanded and lists its descendants in pre-order, excluding the node itself.
   * With depth set, every child is recursed into and expanded. Otherwise only children that are
   * already expanded are recursed into.
   */
  public static List<TreeNode> collectExpanded(TreeNode node, boolean depth) {
    List<TreeNode> nodeList = new ArrayList<>();
    if(null ==node){
      return nodeList;
    }
    node.setExpanded(true);
    if (!node.hasChildren()) return nodeList;
    for(TreeNode childNode : node.getChildren()){
      nodeList.add(childNode);
      if (depth || childNode.isExpanded()) {
        nodeList.addAll( collectExpanded(childNode, depth));
      }
    }
    return nodeList;
  }

  /**
   * Lists children, descending only into expanded ones. With syncExpanded set, each visited node
   * is collapsed after its own flag is read. Non-expanded children are collapsed all the way down.
   */
  public static List<TreeNode> collectVisibleLeaves(TreeNode node, boolean syncExpanded) {
    List<TreeNode> result = new ArrayList<>();
    if(null ==node){
      return result;
    }
    if (syncExpanded) {
      node.setExpanded(false);
    }
    for (TreeNode child : node.getChildren()) {
      result.add(child);
      if (child.isExpanded()) {
        result.addAll(collectVisibleLeaves(child, syncExpanded));
      } else {
        if (syncExpanded) collapseAll(child);
      }
    }
    return result;
  }

  /**
   * Sets the flag on the whole subtree. Only children reached through expanded nodes are listed,
   * and collapsed subtrees are updated without being listed.
   */
  public static List<TreeNode> selectAndCollect(TreeNode node, boolean checked) {
    List<TreeNode> changed = new ArrayList<>();
    if(null ==node){
      return changed;
    }
    node.setChecked(checked);
    if (!node.hasChildren()) {
      return changed;
    }

    if (node.isExpanded()) {
      for (TreeNode child : node.getChildren()) {
        changed.add(child);
        if (child.isExpanded()) {
          changed.addAll( selectAndCollect(child, checked));
        } else {
          setCheckedRecursive(child, checked);
        }
      }
    } else {
      setCheckedRecursive(node, checked);
    }
    return changed;
  }

  public static void collapseAll(TreeNode node) {
    if(null ==node){
      return;
    }
    node.setExpanded(false);
    for (TreeNode child : node.getChildren()) {
      collapseAll(child);
    }
  }

  /**
   * Recomputes the state of the parent p from its children and recurses upward. It stops when p is
   * the root, meaning p has no parent. For example, with 3 children and one unchecked, 2 equals 3
   * - 1, so p is unchecked.
   */
  public static List<TreeNode> updateParentSelection(TreeNode parent, boolean checked) {
    List<TreeNode> changed = new ArrayList<>();
    if(null ==parent){
      return changed;
    }
    TreeNode p = parent.getParent();
      if (p==null || p.getParent() == null) return changed;
      List<TreeNode> children = p.getChildren();
      int selectedCount = 0;
      for (TreeNode child : children) {
        if (child.isChecked()) {
          selectedCount++;
        }
      }
      if (checked) {
        if (selectedCount == children.size()) {
          p.setChecked(true);
          changed.add(p);
          changed.addAll( updateParentSelection(p, true));
        }
      } else {
        if (selectedCount == children.size() - 1) {
          p.setChecked(false);
          changed.add(p);
          changed.addAll( updateParentSelection(p, false));
        }
      }

    return changed;
  }

  public static List<TreeNode> collectAndCollapse(TreeNode node, boolean includeSelf) {
    // The node must not be null, because setExpanded is called on it directly.
    List<TreeNode> list = collectVisibleLeaves(node, includeSelf);
    node.setExpanded(false);
    return list;
  }

  /**
   * Adds the node and then all its descendants in pre-order. The node must not be null.
   */
  public static void addSubtree(List<TreeNode> acc, TreeNode node) {
    acc.add(node);
    if (!node.hasChildren()) return;
    for (TreeNode child : node.getChildren()) {
      addSubtree(acc, child);
    }
  }

  public static void setCheckedRecursive(TreeNode node, boolean checked) {
    if(null ==node){
      return;
    }
    node.setChecked(checked);
    if (node.hasChildren()) {
      for (TreeNode child : node.getChildren()) {
        setCheckedRecursive(child, checked);
      }
    }
  }


  public static List<TreeNode> getDescendants(TreeNode node) {
    List<TreeNode> result = new ArrayList<>();
    addSubtree(result, node);
    // The node sits at index 0, and remove drops only the first match.
    result.remove(node);
    return result;
  }

  public static List<TreeNode> getCheckedNodesPostOrder(TreeNode node ) {
    List<TreeNode> checkedNodes = new ArrayList<>();
    if(node == null) return checkedNodes;

    // 深度优先遍历子节点
    for(int i=node.getChildren().size()-1;i>=0;i--){
      checkedNodes.addAll(getCheckedNodesPostOrder(node.getChildren().get(i)));
    }

    // 如果当前节点选中，则加入输出
    if (node.isChecked() && node.getParent() != null) {
      checkedNodes.add(node);
    }

    return checkedNodes;
  }
  public static List<TreeNode> getCheckedNodesPreOrder(TreeNode node ) {
    List<TreeNode> checkedNodes = new ArrayList<>();
    if(node == null) return checkedNodes;

    // 如果当前节点选中，则加入输出
    if (node.isChecked() && node.getParent() != null) {
      checkedNodes.add(node);
    }

    // 深度优先遍历子节点
    for(TreeNode child : node.getChildren()){
      checkedNodes.addAll(getCheckedNodesPreOrder(child));
    }

    return checkedNodes;
  }
}

/*
 * Holds a tree of values for AndroidTreeView. Each node keeps its value, ordered children, a
 * parent link, an expanded flag and the holder that draws it. addChildren and setViewHolder set
 * links in both directions, and getPath derives a node's position from those links. The holder
 * builds its view from the node's value once, on first request.
 */
package cn.sh.cares.csx.custom.treeList;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 树形列表的一个节点：节点的值、子节点、展开状态，以及画出该节点的 ViewHolder。
 */
public class TreeNode {
    private final Object value;
    private final List<TreeNode> children = new ArrayList<>();
    private TreeNode parent;
    private BaseNodeViewHolder viewHolder;
    private boolean expanded;

    public TreeNode(Object value) {
        this.value = value;
    }

    /** 不显示的根节点 */
    public static TreeNode root() {
        return new TreeNode(null);
    }

    public TreeNode addChildren(TreeNode... nodes) {
        for (TreeNode node : nodes) {
            // getPath walks this parent link; nodes are appended, so the order of insertion sets
            // each one's path index.
            node.parent = this;
            children.add(node);
        }
        return this;
    }

    public TreeNode setViewHolder(BaseNodeViewHolder viewHolder) {
        this.viewHolder = viewHolder;
        if (viewHolder != null) {
            // getView reads mNode, so a holder must be attached here before its view is requested.
            viewHolder.mNode = this;
        }
        return this;
    }

    public BaseNodeViewHolder getViewHolder() {
        return viewHolder;
    }

    public Object getValue() {
        return value;
    }

    /**
     * Returns the live list; a node added through it directly gets no parent, and its getPath is
     * then empty.
     */
    public List<TreeNode> getChildren() {
        return children;
    }

    public TreeNode getParent() {
        return parent;
    }

    public boolean isLeaf() {
        return children.isEmpty();
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /** 从根开始的位置，如 "0:2:1" */
    public String getPath() {
        // Only the root, or a node never added through addChildren, has no parent; its path is
        // empty, so paths start at the root's children.
        if (parent == null) {
            return "";
        }
        String up = parent.getPath();
        // Index among siblings, found by identity since equals is not overridden; e.g. the second
        // child of the root's third child gives "2:1".
        String me = String.valueOf(parent.children.indexOf(this));
        return up.isEmpty() ? me : up + ":" + me;
    }

    /**
     * 画出一个节点的视图；展开、收起时由 AndroidTreeView 调用 toggle。
     */
    public abstract static class BaseNodeViewHolder<E> {
        protected Context context;
        protected TreeNode mNode;
        private View mView;

        public BaseNodeViewHolder(Context context) {
            this.context = context;
        }

        public View getView() {
            if (mView == null) {
                // A value of the wrong type is not caught here; it fails with ClassCastException
                // when the subclass's createNodeView receives it.
                mView = createNodeView(mNode, (E) mNode.getValue());
            }
            return mView;
        }

        public abstract View createNodeView(TreeNode node, E value);

        /**
         * Does nothing by default; subclasses that show open or closed state override it.
         */
        public void toggle(boolean active) {
        }
    }
}

/*
 * Builds a scrollable, nested view tree from a TreeNode hierarchy and records or reapplies which
 * nodes are open. getView lays out the hidden root's children. addNode gives each node a vertical
 * box: index 0 is the node's own view and index 1 is a container for its children, built
 * recursively and hidden. Clicks flip a node through setExpanded, which keeps the node flag,
 * container visibility and holder arrow in step. getSaveState writes the open paths, and
 * restoreState reads them back by walking the same box layout.
 */
package cn.sh.cares.csx.custom.treeList;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.HashSet;
import java.util.Set;

/**
 * 把 TreeNode 树画成可展开的列表：点一个有子节点的节点展开或收起它的下一级。
 */
public class AndroidTreeView {
    private final Context mContext;
    private final TreeNode mRoot;
    private boolean useDefaultAnimation;
    private int containerStyle;
    private LinearLayout rootContainer;

    public AndroidTreeView(Context context, TreeNode root) {
        mContext = context;
        mRoot = root;
    }

    public void setDefaultAnimation(boolean defaultAnimation) {
        useDefaultAnimation = defaultAnimation;
    }

    public void setDefaultContainerStyle(int style, boolean customStyle) {
        containerStyle = style;
    }

    public View getView() {
        ScrollView scrollView = new ScrollView(mContext);
        // A style of 0 means none, so the plain context is used; any other value themes the root
        // container.
        Context themed = containerStyle == 0 ? mContext : new ContextThemeWrapper(mContext, containerStyle);
        rootContainer = new LinearLayout(themed, null, 0);
        rootContainer.setOrientation(LinearLayout.VERTICAL);
        // Width matches the scroll view and height wraps the content, so a long tree grows past
        // the screen and scrolls.
        scrollView.addView(rootContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The root itself gets no row; calling getView again builds a fresh tree and replaces
        // rootContainer.
        for (TreeNode child : mRoot.getChildren()) {
            addNode(rootContainer, child);
        }
        return scrollView;
    }

    private void addNode(LinearLayout parent, final TreeNode node) {
        final LinearLayout box = new LinearLayout(mContext);
        box.setOrientation(LinearLayout.VERTICAL);
        // Holders cache their view, so a second getView reuses it. The view must first leave its
        // old box, since a view that has a parent cannot be added again.
        View nodeView = node.getViewHolder().getView();
        if (nodeView.getParent() != null) {
            ((ViewGroup) nodeView.getParent()).removeView(nodeView);
        }
        box.addView(nodeView);
        final LinearLayout children = new LinearLayout(mContext);
        children.setOrientation(LinearLayout.VERTICAL);
        // Children start hidden; a node already flagged as expanded is opened below, after its box
        // is attached.
        children.setVisibility(View.GONE);
        box.addView(children);
        for (TreeNode child : node.getChildren()) {
            addNode(children, child);
        }
        nodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setExpanded(node, children, !node.isExpanded());
            }
        });
        box.setTag(node);
        parent.addView(box);
        if (node.isExpanded()) {
            setExpanded(node, children, true);
        }
    }

    /**
     * A leaf has an empty container, so only its flag and holder change. A clicked leaf still
     * flips its flag, so its path can appear in getSaveState.
     */
    private void setExpanded(TreeNode node, View children, boolean expanded) {
        node.setExpanded(expanded);
        if (!node.isLeaf()) {
            children.setVisibility(expanded ? View.VISIBLE : View.GONE);
        }
        node.getViewHolder().toggle(expanded);
    }

    /** 展开的节点，如 "0;0:1" */
    public String getSaveState() {
        StringBuilder sb = new StringBuilder();
        collect(mRoot, sb);
        return sb.toString();
    }

    /**
     * Depth-first in child order, descending only through expanded nodes. With nodes 0, 0:1 and 1
     * open the result is "0;0:1;1", while an open child under a closed parent is left out. Nothing
     * open gives an empty string.
     */
    private void collect(TreeNode node, StringBuilder sb) {
        for (TreeNode child : node.getChildren()) {
            if (child.isExpanded()) {
                if (sb.length() > 0) sb.append(';');
                sb.append(child.getPath());
                collect(child, sb);
            }
        }
    }

    public void restoreState(String state) {
        Set<String> open = new HashSet<>();
        // An empty state splits into one empty string, which matches no child path because only
        // the root's path is empty.
        for (String s : state.split(";")) {
            open.add(s);
        }
        // Before getView, rootContainer is null, so restore only sets flags and addNode opens
        // those nodes when the view is built.
        restore(mRoot, open, rootContainer);
    }

    private void restore(TreeNode node, Set<String> open, LinearLayout container) {
        for (int i = 0; i < node.getChildren().size(); i++) {
            TreeNode child = node.getChildren().get(i);
            // Relies on addNode's layout: box i belongs to child i, and its index 1 holds that
            // child's container.
            LinearLayout box = container == null ? null : (LinearLayout) container.getChildAt(i);
            LinearLayout children = box == null ? null : (LinearLayout) box.getChildAt(1);
            // Only opens listed nodes; nodes already open but not listed stay open.
            if (open.contains(child.getPath())) {
                if (children != null) {
                    setExpanded(child, children, true);
                } else {
                    child.setExpanded(true);
                }
            }
            // Recurses into every child, open or not, so listed nodes under closed parents are
            // opened too.
            restore(child, open, children);
        }
    }
}

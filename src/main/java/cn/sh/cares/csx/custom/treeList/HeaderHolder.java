/*
 * Draws a group row of the duty tree as an indented text line whose size and left padding depend
 * on its level, and changes the leading arrow when AndroidTreeView expands or collapses the node.
 */
package cn.sh.cares.csx.custom.treeList;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

/**
 * 值班树的分组节点（First/Second/Third 三级），左侧箭头表示展开状态。
 */
public class HeaderHolder extends TreeNode.BaseNodeViewHolder<HeaderHolder.HeaderItem> {
    private final String level;
    private TextView textView;
    private String text;

    public HeaderHolder(Context context, String level) {
        super(context);
        this.level = level;
    }

    @Override
    public View createNodeView(TreeNode node, HeaderItem value) {
        textView = new TextView(context);
        // Any level other than First or Second is treated as the third. First gets 12dp padding at
        // 17sp, Second 32dp at 16sp, and the third 52dp at 15sp; at density 2.0, Second pads 64px.
        int indent = "First".equals(level) ? 0 : "Second".equals(level) ? 1 : 2;
        float dp = context.getResources().getDisplayMetrics().density;
        textView.setPadding((int) ((12 + indent * 20) * dp), (int) (10 * dp), 0, (int) (10 * dp));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17 - indent);
        text = value.text;
        textView.setText("▸ " + text);
        return textView;
    }

    @Override
    public void toggle(boolean active) {
        // Uses textView and text set in createNodeView; AndroidTreeView calls getView, which
        // creates them, before it can toggle.
        textView.setText((active ? "▾ " : "▸ ") + text);
    }

    public static class HeaderItem {
        public String text;

        public HeaderItem(String text) {
            this.text = text;
        }
    }
}

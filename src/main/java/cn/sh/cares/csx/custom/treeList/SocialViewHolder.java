/*
 * Draws a person row of the duty tree as plain text indented 72dp, deeper than any HeaderHolder
 * level; it keeps the base no-op toggle, so it shows no arrow.
 */
package cn.sh.cares.csx.custom.treeList;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * 值班树的末级节点：一位值班人员。
 */
public class SocialViewHolder extends TreeNode.BaseNodeViewHolder<SocialViewHolder.SocialItem> {

    public SocialViewHolder(Context context) {
        super(context);
    }

    @Override
    public View createNodeView(TreeNode node, SocialItem value) {
        TextView textView = new TextView(context);
        float dp = context.getResources().getDisplayMetrics().density;
        // Padding is truncated to whole pixels, e.g. 72dp at density 1.5 gives 108px.
        textView.setPadding((int) (72 * dp), (int) (8 * dp), 0, (int) (8 * dp));
        textView.setText(value.text);
        return textView;
    }

    public static class SocialItem {
        public String text;

        public SocialItem(String text) {
            this.text = text;
        }
    }
}

/*
 * Exposes the same list under this package name; each constructor only forwards to the matching
 * constructor of cn.sh.cares.csx.custom.XListView and adds no state or behavior.
 */
package cn.sh.cares.csx.custom.xlistview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 与 cn.sh.cares.csx.custom.XListView 相同的列表（布局中按这个包名使用）
 */
public class XListView extends cn.sh.cares.csx.custom.XListView {

    public XListView(Context context) {
        super(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}

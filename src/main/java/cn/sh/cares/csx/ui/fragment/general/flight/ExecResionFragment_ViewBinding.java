/*
 * Connects ExecResionFragment's annotated view fields to the views of an inflated layout and later
 * releases them. The constructor looks up each id in the source view and assigns it to the
 * matching target field, and fails at once if a required view is missing or has another type.
 * unbind sets those same fields to null and drops the target. The fields here must stay in step
 * with the fragment's @BindView fields, with one assignment and one clearing per field.
 */
package cn.sh.cares.csx.ui.fragment.general.flight;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sh.cares.csx.R;

/**
 * Generic over the fragment type so subclasses share this binder; ButterKnife.bind in the fragment
 * creates it.
 */
public class ExecResionFragment_ViewBinding<T extends ExecResionFragment> implements Unbinder {
    /**
     * Kept until unbind; a null value afterwards marks the binding as cleared.
     */
    protected T target;

    /**
     * Runs on the UI thread because it reads from the view tree passed in as source.
     */
    @UiThread
    public ExecResionFragment_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws with a message naming the quoted field when the id is
        // absent or the view is not the requested class, so a layout change shows up at bind time.
        target.arcView = Utils.findRequiredViewAsType(source, R.id.pc_execresion, "field 'arcView'", LinearLayout.class);
        target.layout_chat1 = Utils.findRequiredViewAsType(source, R.id.layout_chat1, "field 'layout_chat1'", LinearLayout.class);
        target.layout_chat2 = Utils.findRequiredViewAsType(source, R.id.layout_chat2, "field 'layout_chat2'", LinearLayout.class);
        target.layout_chat3 = Utils.findRequiredViewAsType(source, R.id.layout_chat3, "field 'layout_chat3'", LinearLayout.class);
        target.layout_chat4 = Utils.findRequiredViewAsType(source, R.id.layout_chat4, "field 'layout_chat4'", LinearLayout.class);
        target.layout_chat5 = Utils.findRequiredViewAsType(source, R.id.layout_chat5, "field 'layout_chat5'", LinearLayout.class);
        target.layout_chat6 = Utils.findRequiredViewAsType(source, R.id.layout_chat6, "field 'layout_chat6'", LinearLayout.class);
        // The TextView ids follow a different pattern from the field names: row 1 uses
        // text_abnormal_item ids with no digit, while rows 2 to 6 use textN_abnormal_item ids.
        target.text1_item1 = Utils.findRequiredViewAsType(source, R.id.text_abnormal_item1, "field 'text1_item1'", TextView.class);
        target.text1_item2 = Utils.findRequiredViewAsType(source, R.id.text_abnormal_item2, "field 'text1_item2'", TextView.class);
        target.text2_item1 = Utils.findRequiredViewAsType(source, R.id.text2_abnormal_item1, "field 'text2_item1'", TextView.class);
        target.text2_item2 = Utils.findRequiredViewAsType(source, R.id.text2_abnormal_item2, "field 'text2_item2'", TextView.class);
        target.text3_item1 = Utils.findRequiredViewAsType(source, R.id.text3_abnormal_item1, "field 'text3_item1'", TextView.class);
        target.text3_item2 = Utils.findRequiredViewAsType(source, R.id.text3_abnormal_item2, "field 'text3_item2'", TextView.class);
        target.text4_item1 = Utils.findRequiredViewAsType(source, R.id.text4_abnormal_item1, "field 'text4_item1'", TextView.class);
        target.text4_item2 = Utils.findRequiredViewAsType(source, R.id.text4_abnormal_item2, "field 'text4_item2'", TextView.class);
        target.text5_item1 = Utils.findRequiredViewAsType(source, R.id.text5_abnormal_item1, "field 'text5_item1'", TextView.class);
        target.text5_item2 = Utils.findRequiredViewAsType(source, R.id.text5_abnormal_item2, "field 'text5_item2'", TextView.class);
        target.text6_item1 = Utils.findRequiredViewAsType(source, R.id.text6_abnormal_item1, "field 'text6_item1'", TextView.class);
        target.text6_item2 = Utils.findRequiredViewAsType(source, R.id.text6_abnormal_item2, "field 'text6_item2'", TextView.class);
        // Row containers linear_item1 to linear_item6 map to the linear_abnormal_item ids in the
        // same order.
        target.linear_item1 = Utils.findRequiredViewAsType(source, R.id.linear_abnormal_item1, "field 'linear_item1'", LinearLayout.class);
        target.linear_item2 = Utils.findRequiredViewAsType(source, R.id.linear_abnormal_item2, "field 'linear_item2'", LinearLayout.class);
        target.linear_item3 = Utils.findRequiredViewAsType(source, R.id.linear_abnormal_item3, "field 'linear_item3'", LinearLayout.class);
        target.linear_item4 = Utils.findRequiredViewAsType(source, R.id.linear_abnormal_item4, "field 'linear_item4'", LinearLayout.class);
        target.linear_item5 = Utils.findRequiredViewAsType(source, R.id.linear_abnormal_item5, "field 'linear_item5'", LinearLayout.class);
        target.linear_item6 = Utils.findRequiredViewAsType(source, R.id.linear_abnormal_item6, "field 'linear_item6'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind call fails here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing each field lets the fragment drop its references to the destroyed view tree;
        // any later use of these fields throws NullPointerException.
        target.arcView = null;
        target.layout_chat1 = null;
        target.layout_chat2 = null;
        target.layout_chat3 = null;
        target.layout_chat4 = null;
        target.layout_chat5 = null;
        target.layout_chat6 = null;
        target.text1_item1 = null;
        target.text1_item2 = null;
        target.text2_item1 = null;
        target.text2_item2 = null;
        target.text3_item1 = null;
        target.text3_item2 = null;
        target.text4_item1 = null;
        target.text4_item2 = null;
        target.text5_item1 = null;
        target.text5_item2 = null;
        target.text6_item1 = null;
        target.text6_item2 = null;
        target.linear_item1 = null;
        target.linear_item2 = null;
        target.linear_item3 = null;
        target.linear_item4 = null;
        target.linear_item5 = null;
        target.linear_item6 = null;

        // Dropping the target is what makes the guard above reject later calls.
        this.target = null;
    }
}

/*
 * Binds the views of a ScreenActivity layout to the activity's fields and later clears them. The
 * constructor looks up each view by resource id under the given root view and stores it, cast to
 * the expected widget type, in the matching field of the target. unbind reverses this by setting
 * each of those fields to null and dropping the target. Construction must come before unbind, and
 * unbind can succeed only once per instance.
 */
package cn.sh.cares.csx.ui.activity.menu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.custom.xlistview.XListView;

public class ScreenActivity_ViewBinding<T extends ScreenActivity> implements Unbinder {
    /**
     * Held only between construction and unbind; it is null afterwards, which is how a repeated
     * unbind is detected.
     */
    protected T target;

    @UiThread
    public ScreenActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup is required: if source has no view with that id, or the view is not of the
        // given class, ButterKnife's Utils throws and names the field from the quoted description.
        // A layout missing any of these fourteen ids therefore fails at bind time rather than
        // later.
        target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
        target.tvTitleText = Utils.findRequiredViewAsType(source, R.id.tv_title_text, "field 'tvTitleText'", TextView.class);
        target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
        target.vAppRight = Utils.findRequiredViewAsType(source, R.id.vAppRight, "field 'vAppRight'", ImageView.class);
        target.tvTimeTip = Utils.findRequiredViewAsType(source, R.id.tvTimeTip, "field 'tvTimeTip'", TextView.class);
        target.titleLinear = Utils.findRequiredViewAsType(source, R.id.title_linear, "field 'titleLinear'", LinearLayout.class);
        target.ibSearch = Utils.findRequiredViewAsType(source, R.id.ibSearch, "field 'ibSearch'", ImageView.class);
        // The list field is typed as the project's XListView, so the view with id lv must be that
        // class or a subclass of it.
        target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", XListView.class);
        target.tvTitle_FltNo = Utils.findRequiredViewAsType(source, R.id.tvTitle_FltNo, "field 'tvTitle_FltNo'", TextView.class);
        target.tvTitle_City = Utils.findRequiredViewAsType(source, R.id.tvTitle_City, "field 'tvTitle_City'", TextView.class);
        target.tvTitle_PlanTime = Utils.findRequiredViewAsType(source, R.id.tvTitle_PlanTime, "field 'tvTitle_PlanTime'", TextView.class);
        target.tvTitle_ActualTime = Utils.findRequiredViewAsType(source, R.id.tvTitle_ActualTime, "field 'tvTitle_ActualTime'", TextView.class);
        target.tvTitle_Terminal = Utils.findRequiredViewAsType(source, R.id.tvTitle_Terminal, "field 'tvTitle_Terminal'", TextView.class);
        target.tvTitle_state = Utils.findRequiredViewAsType(source, R.id.tvTitle_state, "field 'tvTitle_state'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind, or one after the target was cleared, ends here with an exception
        // instead of silently succeeding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields stops the activity from holding the views after unbinding; the order
        // of these assignments does not matter.
        target.llBack = null;
        target.tvTitleText = null;
        target.linearLayout = null;
        target.vAppRight = null;
        target.tvTimeTip = null;
        target.titleLinear = null;
        target.ibSearch = null;
        target.lv = null;
        target.tvTitle_FltNo = null;
        target.tvTitle_City = null;
        target.tvTitle_PlanTime = null;
        target.tvTitle_ActualTime = null;
        target.tvTitle_Terminal = null;
        target.tvTitle_state = null;

        this.target = null;
    }
}

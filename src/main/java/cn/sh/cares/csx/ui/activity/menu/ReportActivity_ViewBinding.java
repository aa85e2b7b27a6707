/*
 * Finds the title bar, the three tab text views and the pager by id in the given root view and
 * writes them into the activity's fields. unbind nulls the same five fields.
 */
package cn.sh.cares.csx.ui.activity.menu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.ui.ToobarTitleLayout;

public class ReportActivity_ViewBinding<T extends ReportActivity> implements Unbinder {
    protected T target;

    @UiThread
    public ReportActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another class, so a layout
        // lacking any of these five views fails during bind.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.tl_title_report, "field 'mTitle'", ToobarTitleLayout.class);
        target.mDay = Utils.findRequiredViewAsType(source, R.id.tv_report_day, "field 'mDay'", TextView.class);
        target.mWeek = Utils.findRequiredViewAsType(source, R.id.tv_report_week, "field 'mWeek'", TextView.class);
        target.mMonth = Utils.findRequiredViewAsType(source, R.id.tv_report_month, "field 'mMonth'", TextView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_report, "field 'viewPager'", ViewPager.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // The target is cleared on the first unbind, so calling it twice throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields are nulled, so a repeated call is detected
        // even though the fields are reset afterwards.
        this.target = null;

        target.mTitle = null;
        target.mDay = null;
        target.mWeek = null;
        target.mMonth = null;
        target.viewPager = null;
    }
}

/*
 * Binds the five views of DutyActivity by id from its content view: the officer list, title bar,
 * calendar, month heading and expand arrow. unbind clears them again.
 */
package cn.sh.cares.csx.ui.activity.menu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.ui.ToobarTitleLayout;

import sun.bob.mcalendarview.views.ExpCalendarView;

public class DutyActivity_ViewBinding<T extends DutyActivity> implements Unbinder {
    protected T target;

    @UiThread
    public DutyActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws with the quoted field name if the id is absent or the view is not of
        // the given type, so the layout must contain all five.
        target.mOfficer = Utils.findRequiredViewAsType(source, R.id.rv_duty_officer, "field 'mOfficer'", RecyclerView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.tl_title_duty, "field 'mTitle'", ToobarTitleLayout.class);
        target.expCalendarView = Utils.findRequiredViewAsType(source, R.id.calendar_exp, "field 'expCalendarView'", ExpCalendarView.class);
        target.mYearMonthTv = Utils.findRequiredViewAsType(source, R.id.main_yymm_tv, "field 'mYearMonthTv'", TextView.class);
        target.expandIV = Utils.findRequiredViewAsType(source, R.id.iv_main_expand, "field 'expandIV'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mOfficer = null;
        target.mTitle = null;
        target.expCalendarView = null;
        target.mYearMonthTv = null;
        target.expandIV = null;

        // Dropping the reference ends this binder's hold on the activity.
        this.target = null;
    }
}

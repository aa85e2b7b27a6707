/*
 * Fills the nine view fields of a DutyAdapter.ViewHolder from the views of one inflated row, and
 * clears them again. The constructor looks up each view by id under the row root and casts it to
 * the field's type. unbind sets every field and the stored target to null, so each binding can be
 * cleared only once.
 */
package cn.sh.cares.csx.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sh.cares.csx.R;

import sun.bob.mcalendarview.views.ExpCalendarView;

public class DutyAdapter$ViewHolder_ViewBinding<T extends DutyAdapter.ViewHolder> implements Unbinder {
  /**
   * Holder being filled; it becomes null after unbind, which marks this binding as cleared.
   */
  protected T target;

  @UiThread
  public DutyAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another class, and the
    // quoted field name is used in that error. A layout change that drops any of these ids
    // therefore fails at row creation, not later.
    target.mFirst = Utils.findRequiredViewAsType(source, R.id.ll_duty_first, "field 'mFirst'", LinearLayout.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.ll_duty_content, "field 'mContent'", LinearLayout.class);
    target.mBranch = Utils.findRequiredViewAsType(source, R.id.tv_item_branch, "field 'mBranch'", TextView.class);
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.iv_item_icon, "field 'mIcon'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.tv_item_name, "field 'mName'", TextView.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.tv_item_phone, "field 'mPhone'", TextView.class);
    target.expCalendarView = Utils.findRequiredViewAsType(source, R.id.calendar_exp, "field 'expCalendarView'", ExpCalendarView.class);
    target.mYearMonthTv = Utils.findRequiredViewAsType(source, R.id.main_yymm_tv, "field 'mYearMonthTv'", TextView.class);
    target.expandIV = Utils.findRequiredViewAsType(source, R.id.iv_main_expand, "field 'expandIV'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mFirst = null;
    target.mContent = null;
    target.mBranch = null;
    target.mIcon = null;
    target.mName = null;
    target.mPhone = null;
    target.expCalendarView = null;
    target.mYearMonthTv = null;
    target.expandIV = null;

    // Cleared last, so the check above catches any later call.
    this.target = null;
  }
}

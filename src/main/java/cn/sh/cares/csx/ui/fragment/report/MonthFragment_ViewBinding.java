/*
 * Connects MonthFragment's mList and mNoTips to views in the inflated month layout when
 * ButterKnife.bind runs, and releases them through unbind.
 */
package cn.sh.cares.csx.ui.fragment.report;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.custom.swipe.SwipeMenuRecyclerView;

public class MonthFragment_ViewBinding<T extends MonthFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MonthFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if smrv_report_month or tv_no_month is missing or has another view type, so both must
    // stay in the layout.
    target.mList = Utils.findRequiredViewAsType(source, R.id.smrv_report_month, "field 'mList'", SwipeMenuRecyclerView.class);
    target.mNoTips = Utils.findRequiredViewAsType(source, R.id.tv_no_month, "field 'mNoTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mList = null;
    target.mNoTips = null;

    this.target = null;
  }
}

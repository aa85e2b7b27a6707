/*
 * Binds the four EightMonthFragment view fields for ButterKnife by id and clears them again in
 * unbind.
 */
package cn.sh.cares.csx.ui.fragment.general.normalrate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.custom.MixedGraphView;

public class EightMonthFragment_ViewBinding<T extends EightMonthFragment> implements Unbinder {
  protected T target;

  @UiThread
  public EightMonthFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws when its id is missing or holds a view of another type, so the layout
    // must include all four.
    target.mRate = Utils.findRequiredViewAsType(source, R.id.tv_eightmonth_rate, "field 'mRate'", TextView.class);
    target.mToday = Utils.findRequiredViewAsType(source, R.id.tv_eightmonth_today, "field 'mToday'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_month_title, "field 'mTitle'", TextView.class);
    target.mView = Utils.findRequiredViewAsType(source, R.id.mgv_month_view, "field 'mView'", MixedGraphView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Only one unbind per binding is allowed; target is nulled below, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRate = null;
    target.mToday = null;
    target.mTitle = null;
    target.mView = null;

    this.target = null;
  }
}

/*
 * Binds the four TenDaysRateFragment view fields for ButterKnife from the inflated layout and
 * nulls them in unbind.
 */
package cn.sh.cares.csx.ui.fragment.general.normalrate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.custom.BarGraphView;

public class TenDaysRateFragment_ViewBinding<T extends TenDaysRateFragment> implements Unbinder {
  protected T target;

  @UiThread
  public TenDaysRateFragment_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a view of another type makes the lookup throw, so construction fails unless
    // the layout has all four.
    target.mBarView = Utils.findRequiredViewAsType(source, R.id.bgv_tendays_view, "field 'mBarView'", BarGraphView.class);
    target.mRate = Utils.findRequiredViewAsType(source, R.id.tv_tendays_rate, "field 'mRate'", TextView.class);
    target.mToday = Utils.findRequiredViewAsType(source, R.id.tv_tendays_today, "field 'mToday'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBarView = null;
    target.mRate = null;
    target.mToday = null;
    target.mTitle = null;

    this.target = null;
  }
}

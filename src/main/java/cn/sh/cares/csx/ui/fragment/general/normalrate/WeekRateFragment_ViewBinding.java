/*
 * Binds the three WeekRateFragment view fields for ButterKnife by id and nulls them in unbind.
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

public class WeekRateFragment_ViewBinding<T extends WeekRateFragment> implements Unbinder {
  protected T target;

  @UiThread
  public WeekRateFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent or has another view type.
    target.mBarView = Utils.findRequiredViewAsType(source, R.id.bgv_week_view, "field 'mBarView'", BarGraphView.class);
    target.mRate = Utils.findRequiredViewAsType(source, R.id.tv_week_rate, "field 'mRate'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_week_title, "field 'mTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeat unbind throws here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBarView = null;
    target.mRate = null;
    target.mTitle = null;

    this.target = null;
  }
}

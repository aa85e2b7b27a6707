/*
 * Connects DepFragment's chart and scroll view fields to views in the inflated layout and releases
 * them again.
 */
package cn.sh.cares.csx.ui.fragment.run;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.HorizontalScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.custom.DynLineChartView;

public class DepFragment_ViewBinding<T extends DepFragment> implements Unbinder {
  protected T target;

  @UiThread
  public DepFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing from source or names a view of another
    // type.
    target.lineChart = Utils.findRequiredViewAsType(source, R.id.dlcv_dep, "field 'lineChart'", DynLineChartView.class);
    target.HorizontalScrollView = Utils.findRequiredViewAsType(source, R.id.HorizontalScrollView, "field 'HorizontalScrollView'", HorizontalScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null after a first unbind, so calling it twice ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lineChart = null;
    target.HorizontalScrollView = null;

    this.target = null;
  }
}

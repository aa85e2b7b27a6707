/*
 * Connects a PeakrankwaitAdapter.ViewHolder to the five views of one row. The constructor looks up
 * each view by id into the holder fields, and unbind nulls them and releases the target. A missing
 * id or a wrong view type makes the constructor fail.
 */
package cn.sh.cares.csx.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sh.cares.csx.R;

public class PeakrankwaitAdapter$ViewHolder_ViewBinding<T extends PeakrankwaitAdapter.ViewHolder> implements Unbinder {
  /**
   * Null after unbind, which is how a repeated call is detected.
   */
  protected T target;

  @UiThread
  public PeakrankwaitAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvDelayNumber = Utils.findRequiredViewAsType(source, R.id.tv_delay_number, "field 'tvDelayNumber'", TextView.class);
    target.tvDelayRoute = Utils.findRequiredViewAsType(source, R.id.tv_delay_route, "field 'tvDelayRoute'", TextView.class);
    target.tvDelayPlantime = Utils.findRequiredViewAsType(source, R.id.tv_delay_plantime, "field 'tvDelayPlantime'", TextView.class);
    target.tvDelayDelaytime = Utils.findRequiredViewAsType(source, R.id.tv_delay_delaytime, "field 'tvDelayDelaytime'", TextView.class);
    target.mWhole = Utils.findRequiredViewAsType(source, R.id.ll_queue_parent, "field 'mWhole'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvDelayNumber = null;
    target.tvDelayRoute = null;
    target.tvDelayPlantime = null;
    target.tvDelayDelaytime = null;
    target.mWhole = null;

    this.target = null;
  }
}

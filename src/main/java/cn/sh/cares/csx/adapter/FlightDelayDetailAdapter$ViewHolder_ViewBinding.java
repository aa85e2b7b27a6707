/*
 * Fills the five view fields of a FlightDelayDetailAdapter.ViewHolder from an item_delay_detail
 * row by id and clears them in unbind. Each lookup throws if the view is absent or of another
 * class. unbind sets every field and target to null and refuses to run twice.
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

public class FlightDelayDetailAdapter$ViewHolder_ViewBinding<T extends FlightDelayDetailAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public FlightDelayDetailAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name is used in the error thrown when this id is missing from the layout.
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
    // A null target means this binding was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvDelayNumber = null;
    target.tvDelayRoute = null;
    target.tvDelayPlantime = null;
    target.tvDelayDelaytime = null;
    target.mWhole = null;

    // Set to null last so any later unbind hits the guard.
    this.target = null;
  }
}

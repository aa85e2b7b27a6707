/*
 * Binds and releases the FlightOutFragment view fields for ButterKnife: the constructor looks each
 * one up by id in the inflated layout and casts it, and unbind sets them all back to null.
 */
package cn.sh.cares.csx.ui.fragment.general.flight;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sh.cares.csx.R;

public class FlightOutFragment_ViewBinding<T extends FlightOutFragment> implements Unbinder {
  protected T target;

  @UiThread
  public FlightOutFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is absent or the view has another type, so the layout
    // must contain all six views.
    target.arcView = Utils.findRequiredViewAsType(source, R.id.ll_flight_arc_out, "field 'arcView'", LinearLayout.class);
    target.executeOut = Utils.findRequiredViewAsType(source, R.id.tv_flight_executed_out, "field 'executeOut'", TextView.class);
    target.unexecuteOut = Utils.findRequiredViewAsType(source, R.id.tv_flight_unexecuted_out, "field 'unexecuteOut'", TextView.class);
    target.delayOut = Utils.findRequiredViewAsType(source, R.id.tv_flight_delay_out, "field 'delayOut'", TextView.class);
    target.cancelOut = Utils.findRequiredViewAsType(source, R.id.tv_flight_cancel_out, "field 'cancelOut'", TextView.class);
    target.linrgone = Utils.findRequiredViewAsType(source, R.id.linrgone, "field 'linrgone'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.arcView = null;
    target.executeOut = null;
    target.unexecuteOut = null;
    target.delayOut = null;
    target.cancelOut = null;
    target.linrgone = null;

    this.target = null;
  }
}

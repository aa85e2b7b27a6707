/*
 * Binds the six view fields of a RegionDelayAdapter row holder to views looked up by id in the
 * row's root view, and clears them again. The constructor fills each field with
 * Utils.findRequiredViewAsType, which fails when a view with that id is missing or has another
 * type. unbind sets every field and the stored target to null. A second unbind call then finds no
 * target and throws IllegalStateException.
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
import cn.sh.cares.csx.custom.MixedGraphView;

public class RegionDelayAdapter$ViewHolder_ViewBinding<T extends RegionDelayAdapter.ViewHolder> implements Unbinder {
  /**
   * The holder being bound; unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  protected T target;

  @UiThread
  public RegionDelayAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mHour = Utils.findRequiredViewAsType(source, R.id.tv_item_region_delay_hour, "field 'mHour'", TextView.class);
    target.mFirst = Utils.findRequiredViewAsType(source, R.id.tv_item_delay_time, "field 'mFirst'", TextView.class);
    target.mTwo = Utils.findRequiredViewAsType(source, R.id.tv_item_delay_num, "field 'mTwo'", TextView.class);
    target.mWhole = Utils.findRequiredViewAsType(source, R.id.ll_departure_flight_body, "field 'mWhole'", LinearLayout.class);
    target.mView = Utils.findRequiredViewAsType(source, R.id.lcv_region_delay_view, "field 'mView'", MixedGraphView.class);
    target.mHourLine = Utils.findRequiredViewAsType(source, R.id.ll_region_delay_line, "field 'mHourLine'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mHour = null;
    target.mFirst = null;
    target.mTwo = null;
    target.mWhole = null;
    target.mView = null;
    target.mHourLine = null;

    // Dropping the target is what makes any later unbind call throw.
    this.target = null;
  }
}

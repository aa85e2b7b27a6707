/*
 * Connects a NormalRateAdapter.ViewHolder to the views of one inflated row. The constructor looks
 * up each view by id and assigns it to the matching holder field, and unbind clears those fields
 * and the stored target. Every lookup is required, so the row layout must contain all eight ids
 * with the expected view types or construction fails.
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
import cn.sh.cares.csx.custom.BarGraphView;

public class NormalRateAdapter$ViewHolder_ViewBinding<T extends NormalRateAdapter.ViewHolder> implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value is how a repeated unbind is
   * detected.
   */
  protected T target;

  @UiThread
  public NormalRateAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field description is only used in the error raised when the id is missing or the
    // view has another type.
    target.mHour = Utils.findRequiredViewAsType(source, R.id.tv_item_normal_rate_hour, "field 'mHour'", TextView.class);
    target.mFirst = Utils.findRequiredViewAsType(source, R.id.tv_item_normal_rate, "field 'mFirst'", TextView.class);
    target.mWhole = Utils.findRequiredViewAsType(source, R.id.ll_normal_rate_body, "field 'mWhole'", LinearLayout.class);
    target.mView = Utils.findRequiredViewAsType(source, R.id.bgv_normal_rate_view, "field 'mView'", BarGraphView.class);
    target.mHourLine = Utils.findRequiredViewAsType(source, R.id.ll_normal_rate_line, "field 'mHourLine'", LinearLayout.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_normal_rate_title, "field 'mTitle'", TextView.class);
    target.mRate = Utils.findRequiredViewAsType(source, R.id.tv_normal_rate, "field 'mRate'", TextView.class);
    target.mToday = Utils.findRequiredViewAsType(source, R.id.tv_normal_rate_today, "field 'mToday'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mHour = null;
    target.mFirst = null;
    target.mWhole = null;
    target.mView = null;
    target.mHourLine = null;
    target.mTitle = null;
    target.mRate = null;
    target.mToday = null;

    this.target = null;
  }
}

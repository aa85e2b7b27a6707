/*
 * Connects a PeakrankAdapter.ViewHolder to the six views of one inflated row. The constructor
 * finds each view by id and stores it in the holder field, and unbind nulls those fields and drops
 * the target. Every id must be present with the expected view type, or construction fails.
 */
package cn.sh.cares.csx.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.custom.BarGraphView;

public class PeakrankAdapter$ViewHolder_ViewBinding<T extends PeakrankAdapter.ViewHolder> implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value marks the bindings as already released.
   */
  protected T target;

  @UiThread
  public PeakrankAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mHour = Utils.findRequiredViewAsType(source, R.id.tv_peakrank_hour, "field 'mHour'", TextView.class);
    target.mCount = Utils.findRequiredViewAsType(source, R.id.tv_peakrank_count, "field 'mCount'", TextView.class);
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.iv_peakrank_icon, "field 'mIcon'", ImageView.class);
    target.mWhole = Utils.findRequiredViewAsType(source, R.id.ll_peakrank_body, "field 'mWhole'", LinearLayout.class);
    target.mView = Utils.findRequiredViewAsType(source, R.id.bgv_peakrank_view, "field 'mView'", BarGraphView.class);
    target.mHourLine = Utils.findRequiredViewAsType(source, R.id.ll_peakrank_line, "field 'mHourLine'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mHour = null;
    target.mCount = null;
    target.mIcon = null;
    target.mWhole = null;
    target.mView = null;
    target.mHourLine = null;

    this.target = null;
  }
}

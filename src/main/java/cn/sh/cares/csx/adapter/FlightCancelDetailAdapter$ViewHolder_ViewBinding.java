/*
 * Fills the four view fields of a FlightCancelDetailAdapter.ViewHolder from one row by id,
 * checking each view's class, and nulls them all in unbind. Unbinding twice throws.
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

public class FlightCancelDetailAdapter$ViewHolder_ViewBinding<T extends FlightCancelDetailAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public FlightCancelDetailAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws at row creation if the id is missing or the view has another class,
    // naming the field in the message.
    target.mNumber = Utils.findRequiredViewAsType(source, R.id.tv_queue_number, "field 'mNumber'", TextView.class);
    target.mNo = Utils.findRequiredViewAsType(source, R.id.tv_queue_no, "field 'mNo'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.tv_queue_time, "field 'mTime'", TextView.class);
    target.mWhole = Utils.findRequiredViewAsType(source, R.id.ll_queue_parent, "field 'mWhole'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a repeat unbind after target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mNumber = null;
    target.mNo = null;
    target.mTime = null;
    target.mWhole = null;

    this.target = null;
  }
}

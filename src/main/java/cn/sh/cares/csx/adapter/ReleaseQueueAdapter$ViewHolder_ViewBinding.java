/*
 * Binds the five view fields of a ReleaseQueueAdapter row holder to views found by id in the row,
 * and clears them again on unbind. Four fields are cast to their declared widget types, while
 * mState is looked up as a plain View. A second unbind call finds the target already null and
 * throws IllegalStateException.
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

public class ReleaseQueueAdapter$ViewHolder_ViewBinding<T extends ReleaseQueueAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ReleaseQueueAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mNumber = Utils.findRequiredViewAsType(source, R.id.tv_queue_number, "field 'mNumber'", TextView.class);
    target.mNo = Utils.findRequiredViewAsType(source, R.id.tv_queue_no, "field 'mNo'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.tv_queue_time, "field 'mTime'", TextView.class);
    // mState is declared as a plain View, so the lookup needs no type check.
    target.mState = Utils.findRequiredView(source, R.id.view_release_queue, "field 'mState'");
    target.mWhole = Utils.findRequiredViewAsType(source, R.id.ll_queue_parent, "field 'mWhole'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mNumber = null;
    target.mNo = null;
    target.mTime = null;
    target.mState = null;
    target.mWhole = null;

    // Clearing the target is what makes a repeated unbind throw.
    this.target = null;
  }
}

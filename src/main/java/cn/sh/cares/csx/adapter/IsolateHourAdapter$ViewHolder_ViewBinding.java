/*
 * Connects the six view fields of an IsolateHourAdapter row holder to the views found by id in an
 * inflated row, and later clears them. The constructor looks up every view and stores the holder.
 * unbind sets each field to null and drops the holder, so only one unbind call per binding can
 * succeed.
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
import cn.sh.cares.csx.custom.LineChartView;

public class IsolateHourAdapter$ViewHolder_ViewBinding<T extends IsolateHourAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public IsolateHourAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if source has no view with this id or the view is not of the
    // given class. The quoted field text is used in that error message.
    target.mHour = Utils.findRequiredViewAsType(source, R.id.tv_item_isolate_hour_hour, "field 'mHour'", TextView.class);
    target.mFirst = Utils.findRequiredViewAsType(source, R.id.tv_item_isolate_hour_num, "field 'mFirst'", TextView.class);
    target.mWhole = Utils.findRequiredViewAsType(source, R.id.ll_isolate_hour_body, "field 'mWhole'", LinearLayout.class);
    target.mView = Utils.findRequiredViewAsType(source, R.id.lcv_isolate_hour, "field 'mView'", LineChartView.class);
    target.mHourLine = Utils.findRequiredViewAsType(source, R.id.ll_isolate_hour_line, "field 'mHourLine'", LinearLayout.class);
    target.mPeople = Utils.findRequiredViewAsType(source, R.id.tv_isolate_people_num, "field 'mPeople'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after a first unbind, so a repeated call throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mHour = null;
    target.mFirst = null;
    target.mWhole = null;
    target.mView = null;
    target.mHourLine = null;
    target.mPeople = null;

    this.target = null;
  }
}

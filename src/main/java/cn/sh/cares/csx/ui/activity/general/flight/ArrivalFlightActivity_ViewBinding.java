/*
 * Binds ArrivalFlightActivity's title and list fields to the views with the matching ids under the
 * given root, and clears them again on unbind. The constructor fails if either view is missing or
 * has the wrong type. unbind works once; a second call throws because target has already been set
 * to null.
 */
package cn.sh.cares.csx.ui.activity.general.flight;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.ui.TitleLayout;

public class ArrivalFlightActivity_ViewBinding<T extends ArrivalFlightActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ArrivalFlightActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tl_title_arr, "field 'mTitle'", TitleLayout.class);
    target.mHour = Utils.findRequiredViewAsType(source, R.id.lv_arrival_flight, "field 'mHour'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mHour = null;

    this.target = null;
  }
}

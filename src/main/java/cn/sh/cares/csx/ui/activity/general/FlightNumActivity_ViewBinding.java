/*
 * Binds FlightNumActivity's title and hourly ListView fields to views in the given root, and
 * releases them on unbind. It uses the same title id as FlightNumActivity2, and a second unbind
 * throws.
 */
package cn.sh.cares.csx.ui.activity.general;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.ui.TitleLayout;

public class FlightNumActivity_ViewBinding<T extends FlightNumActivity> implements Unbinder {
  protected T target;

  @UiThread
  public FlightNumActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tl_title_flightnum, "field 'mTitle'", TitleLayout.class);
    // The hourly list comes from lv_flight_num_flight and must be a ListView, or binding fails.
    target.mHour = Utils.findRequiredViewAsType(source, R.id.lv_flight_num_flight, "field 'mHour'", ListView.class);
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

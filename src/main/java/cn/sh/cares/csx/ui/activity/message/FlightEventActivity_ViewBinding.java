/*
 * Finds a FlightEventActivity's XListView and TitleLayout by id in the source view and assigns
 * them to its fields, and unbind reverses this. A second unbind throws, because the first one sets
 * target to null.
 */
package cn.sh.cares.csx.ui.activity.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.custom.XListView;
import cn.sh.cares.csx.ui.TitleLayout;

public class FlightEventActivity_ViewBinding<T extends FlightEventActivity> implements Unbinder {
  protected T target;

  @UiThread
  public FlightEventActivity_ViewBinding(T target, View source) {
    this.target = target;

    // This is a required lookup, so an absent id or a mismatched view type fails here with an
    // exception naming the field, rather than later with a null.
    target.xListView = Utils.findRequiredViewAsType(source, R.id.xlv_flightdelaymsg, "field 'xListView'", XListView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tl_title_flightevent, "field 'mTitle'", TitleLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.xListView = null;
    target.mTitle = null;

    this.target = null;
  }
}

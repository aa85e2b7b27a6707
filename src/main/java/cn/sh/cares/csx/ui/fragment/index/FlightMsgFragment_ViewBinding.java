/*
 * Binds a FlightMsgFragment to the same list and title view ids that FlightEventActivity uses,
 * xlv_flightdelaymsg and tl_title_flightevent, and puts the title into mBack. unbind nulls both
 * fields and then the target, so it works only once.
 */
package cn.sh.cares.csx.ui.fragment.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.custom.XListView;
import cn.sh.cares.csx.ui.TitleLayout;

public class FlightMsgFragment_ViewBinding<T extends FlightMsgFragment> implements Unbinder {
  protected T target;

  @UiThread
  public FlightMsgFragment_ViewBinding(T target, View source) {
    this.target = target;

    // A required lookup, so an absent id or a wrong view type throws here, naming the field.
    target.xListView = Utils.findRequiredViewAsType(source, R.id.xlv_flightdelaymsg, "field 'xListView'", XListView.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.tl_title_flightevent, "field 'mBack'", TitleLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.xListView = null;
    target.mBack = null;

    this.target = null;
  }
}

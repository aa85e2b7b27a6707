/*
 * Sets FlightNumActivity2's four annotated view fields from the views in a given root, and clears
 * them again. The constructor fills the fields, and unbind sets them and the stored target to
 * null, so a second unbind fails.
 */
package cn.sh.cares.csx.ui.activity.general;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.ui.TitleLayout;

public class FlightNumActivity2_ViewBinding<T extends FlightNumActivity2> implements Unbinder {
  protected T target;

  @UiThread
  public FlightNumActivity2_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name is used in the error raised when the id is absent from the layout or
    // the view has another type.
    target.tlTitleFlightnum = Utils.findRequiredViewAsType(source, R.id.tl_title_flightnum, "field 'tlTitleFlightnum'", TitleLayout.class);
    target.tv_flightnum_flight = Utils.findRequiredViewAsType(source, R.id.tv_flightnum_flight, "field 'tv_flightnum_flight'", TextView.class);
    target.tv_flightnum_persion = Utils.findRequiredViewAsType(source, R.id.tv_flightnum_persion, "field 'tv_flightnum_persion'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_flightnum, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws rather than passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tlTitleFlightnum = null;
    target.tv_flightnum_flight = null;
    target.tv_flightnum_persion = null;
    target.viewPager = null;

    this.target = null;
  }
}

/*
 * Connects a FlightFragment's view fields to its inflated layout and releases them afterwards. The
 * constructor looks up each id under the root view, checks its type, and writes the view into the
 * field of the same name on the target. unbind nulls exactly those fields and then drops the
 * target. ButterKnife.bind in the fragment finds this class by the target's class name, so the
 * fields written here must exist on the fragment.
 */
package cn.sh.cares.csx.ui.fragment.general;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sh.cares.csx.R;

/**
 * Generic over the target, so a subclass of FlightFragment can be bound with the same lookups.
 */
public class FlightFragment_ViewBinding<T extends FlightFragment> implements Unbinder {
  protected T target;

  /**
   * Needs the layout already inflated: every lookup is required and throws when an id is missing
   * or when the view has a different class, naming the quoted field in the error.
   */
  @UiThread
  public FlightFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.in = Utils.findRequiredViewAsType(source, R.id.tv_flight_in, "field 'in'", TextView.class);
    target.out = Utils.findRequiredViewAsType(source, R.id.tv_flight_out, "field 'out'", TextView.class);
    target.innum = Utils.findRequiredViewAsType(source, R.id.tv_flight_innum, "field 'innum'", TextView.class);
    target.outnum = Utils.findRequiredViewAsType(source, R.id.tv_flight_outnum, "field 'outnum'", TextView.class);
    target.totalnum = Utils.findRequiredViewAsType(source, R.id.tv_flight_totalnum, "field 'totalnum'", TextView.class);
    target.delaynum = Utils.findRequiredViewAsType(source, R.id.tv_flight_delaynum, "field 'delaynum'", TextView.class);
    target.cancelnum = Utils.findRequiredViewAsType(source, R.id.tv_flight_cancelnum, "field 'cancelnum'", TextView.class);
    target.delayText = Utils.findRequiredViewAsType(source, R.id.tv_delay_text, "field 'delayText'", TextView.class);
    // The pager is checked against ViewPager, so the layout must declare that class or a subclass
    // of it for vp_flight.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_flight, "field 'viewPager'", ViewPager.class);
    target.execLayout = Utils.findRequiredViewAsType(source, R.id.ll_flight_exec, "field 'execLayout'", LinearLayout.class);
    target.llFlightDelay = Utils.findRequiredViewAsType(source, R.id.ll_flight_delay, "field 'llFlightDelay'", LinearLayout.class);
    target.llFlightCancel = Utils.findRequiredViewAsType(source, R.id.ll_flight_cancel, "field 'llFlightCancel'", LinearLayout.class);
    target.llflightunnormaldelay = Utils.findRequiredViewAsType(source, R.id.ll_flight_unnormaldelay, "field 'llflightunnormaldelay'", LinearLayout.class);
    target.llflightunnormal = Utils.findRequiredViewAsType(source, R.id.ll_flight_unnormal, "field 'llflightunnormal'", LinearLayout.class);
    target.disable = Utils.findRequiredViewAsType(source, R.id.image_disable, "field 'disable'", ImageView.class);
    target.refuse = Utils.findRequiredViewAsType(source, R.id.image_refuse, "field 'refuse'", ImageView.class);
    target.image_abslute = Utils.findRequiredViewAsType(source, R.id.image_abslute, "field 'image_abslute'", ImageView.class);
    target.tvunnormaldelaytext = Utils.findRequiredViewAsType(source, R.id.tv_unnormaldelay_text, "field 'tvunnormaldelaytext'", TextView.class);
    target.tvflightunnormaldelay = Utils.findRequiredViewAsType(source, R.id.tv_flight_unnormaldelay, "field 'tvflightunnormaldelay'", TextView.class);
    // As in the fragment, bg is bound to the id demo rather than to an id named after the field.
    target.bg = Utils.findRequiredViewAsType(source, R.id.demo, "field 'bg'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, so each binding must be unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.in = null;
    target.out = null;
    target.innum = null;
    target.outnum = null;
    target.totalnum = null;
    target.delaynum = null;
    target.cancelnum = null;
    target.delayText = null;
    target.viewPager = null;
    target.execLayout = null;
    target.llFlightDelay = null;
    target.llFlightCancel = null;
    target.llflightunnormaldelay = null;
    target.llflightunnormal = null;
    target.disable = null;
    target.refuse = null;
    target.image_abslute = null;
    target.tvunnormaldelaytext = null;
    target.tvflightunnormaldelay = null;
    target.bg = null;

    // Nulling target last lets the guard above reject any further call.
    this.target = null;
  }
}

/*
 * Binds FlightInFragment's six annotated view fields to views found by id in the inflated layout,
 * and clears them again on unbind. Each lookup fails at bind time if its view is missing or of
 * another type, and a second unbind throws IllegalStateException.
 */
package cn.sh.cares.csx.ui.fragment.general.flight;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sh.cares.csx.R;

public class FlightInFragment_ViewBinding<T extends FlightInFragment> implements Unbinder {
    protected T target;

    @UiThread
    public FlightInFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.arcView = Utils.findRequiredViewAsType(source, R.id.ll_flight_arc_in, "field 'arcView'", LinearLayout.class);
        target.executeIn = Utils.findRequiredViewAsType(source, R.id.tv_flight_executed_in, "field 'executeIn'", TextView.class);
        target.unexecuteIn = Utils.findRequiredViewAsType(source, R.id.tv_flight_unexecuted_in, "field 'unexecuteIn'", TextView.class);
        // delayIn is bound as a required view, so the layout must keep tv_flight_delay_in.
        target.delayIn = Utils.findRequiredViewAsType(source, R.id.tv_flight_delay_in, "field 'delayIn'", TextView.class);
        target.cancelIn = Utils.findRequiredViewAsType(source, R.id.tv_flight_cancel_in, "field 'cancelIn'", TextView.class);
        target.lineargon = Utils.findRequiredViewAsType(source, R.id.lineargon, "field 'lineargon'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.arcView = null;
        target.executeIn = null;
        target.unexecuteIn = null;
        target.delayIn = null;
        target.cancelIn = null;
        target.lineargon = null;

        // Nulling the target makes the guard above reject a later unbind.
        this.target = null;
    }
}

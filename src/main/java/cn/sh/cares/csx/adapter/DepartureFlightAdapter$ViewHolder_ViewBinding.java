/*
 * Binds the seven view fields of DepartureFlightAdapter.ViewHolder to views found by id in a
 * departure row, and clears them again on unbind. ButterKnife.bind reaches this class through the
 * holder's binary name plus _ViewBinding.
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
import cn.sh.cares.csx.custom.MixedGraphView;

public class DepartureFlightAdapter$ViewHolder_ViewBinding<T extends DepartureFlightAdapter.ViewHolder>
        implements Unbinder {
    protected T target;

    @UiThread
    public DepartureFlightAdapter$ViewHolder_ViewBinding(T target, View
            source) {
        this.target = target;

        // findRequiredViewAsType throws when an id is absent or its view is not of the requested
        // class, naming the field from the quoted string; these are the departure ids, such as
        // lcv_departure_view, not the arrival ones.
        target.mHour = Utils.findRequiredViewAsType(source, R.id
                .tv_item_departure_flight_hour, "field 'mHour'", TextView.class);
        target.mFirst = Utils.findRequiredViewAsType(source, R.id
                .tv_item_departure_actual, "field 'mFirst'", TextView.class);
        target.mTwo = Utils.findRequiredViewAsType(source, R.id
                .tv_item_departure_plan, "field 'mTwo'", TextView.class);
        target.mWhole = Utils.findRequiredViewAsType(source, R.id
                .ll_departure_flight_body, "field 'mWhole'", LinearLayout.class);
        target.mPrefix = Utils.findRequiredViewAsType(source, R.id
                .tv_dep_prefix, "field 'mPrefix'", TextView.class);
        target.mView = Utils.findRequiredViewAsType(source, R.id
                .lcv_departure_view, "field 'mView'", MixedGraphView.class);
        target.mHourLine = Utils.findRequiredViewAsType(source, R.id
                .ll_departure_flight_line, "field 'mHourLine'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Unbind works once; a later call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already" +
                " cleared.");

        target.mHour = null;
        target.mFirst = null;
        target.mTwo = null;
        target.mWhole = null;
        target.mPrefix = null;
        target.mView = null;
        target.mHourLine = null;

        // Clearing the target last lets the check above catch repeat calls.
        this.target = null;
    }
}

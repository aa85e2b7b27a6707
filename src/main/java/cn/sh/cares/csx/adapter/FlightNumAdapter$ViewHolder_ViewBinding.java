/*
 * Binds the seven views of a FlightNumAdapter row holder. The constructor looks each one up by id
 * inside the inflated row and stores it in the matching holder field, and unbind releases them
 * all. The holder stays referenced from target until unbind runs, and unbind may run only once.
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

public class FlightNumAdapter$ViewHolder_ViewBinding<T extends FlightNumAdapter.ViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public FlightNumAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup searches source for the id and casts the view to the given class. If the id
        // is absent the library call throws, with the quoted field name in its message, so the row
        // layout and the holder must stay in step.
        target.mHour = Utils.findRequiredViewAsType(source, R.id.tv_item_flight_num_hour, "field 'mHour'", TextView.class);
        target.mFirst = Utils.findRequiredViewAsType(source, R.id.tv_item_flight_num, "field 'mFirst'", TextView.class);
        target.mBehind = Utils.findRequiredViewAsType(source, R.id.tv_item_flight_behind, "field 'mBehind'", TextView.class);
        target.mWhole = Utils.findRequiredViewAsType(source, R.id.ll_flight_num_body, "field 'mWhole'", LinearLayout.class);
        target.mView = Utils.findRequiredViewAsType(source, R.id.lcv_flight_num_view, "field 'mView'", LineChartView.class);
        target.mHourLine = Utils.findRequiredViewAsType(source, R.id.ll_flight_num_line, "field 'mHourLine'", LinearLayout.class);
        target.mFlightNum = Utils.findRequiredViewAsType(source, R.id.tv_flight_num, "field 'mFlightNum'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mHour = null;
        target.mFirst = null;
        target.mBehind = null;
        target.mWhole = null;
        target.mView = null;
        target.mHourLine = null;
        target.mFlightNum = null;

        this.target = null;
    }
}

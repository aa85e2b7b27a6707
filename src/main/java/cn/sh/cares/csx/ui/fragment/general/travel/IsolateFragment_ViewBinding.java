/*
 * Connects IsolateFragment's annotated view fields to the inflated layout and clears them again.
 * The constructor finds each view in source by its id and assigns it to the matching
 * package-visible field of the fragment; ButterKnife.bind in onCreateView reaches this class for
 * that fragment. unbind sets every one of those fields to null and then drops the target. Its
 * second call throws, so each binder instance can be unbound exactly once.
 */
package cn.sh.cares.csx.ui.fragment.general.travel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.custom.DashLineView;
import cn.sh.cares.csx.custom.VerticalLineView;

/**
 * The type parameter lets the same binder serve subclasses of IsolateFragment, since it only
 * touches fields declared there.
 */
public class IsolateFragment_ViewBinding<T extends IsolateFragment> implements Unbinder {
    /**
     * Held only so that unbind can reach the fields; null once unbound.
     */
    protected T target;

    @UiThread
    public IsolateFragment_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException when the id is absent or the view
        // has another type; the quoted field name goes into that message.
        target.arrivalPlan = Utils.findRequiredViewAsType(source, R.id.vlv_isolate_arrival_plan, "field 'arrivalPlan'", VerticalLineView.class);
        target.arrivalActual = Utils.findRequiredViewAsType(source, R.id.vlv_isolate_arrival_actual, "field 'arrivalActual'", VerticalLineView.class);
        target.departurePlan = Utils.findRequiredViewAsType(source, R.id.vlv_isolate_departure_plan, "field 'departurePlan'", VerticalLineView.class);
        target.departureActual = Utils.findRequiredViewAsType(source, R.id.vlv_isolate_departure_actual, "field 'departureActual'", VerticalLineView.class);
        // The marker is bound as a DashLineView, unlike the four bars above it.
        target.mMark = Utils.findRequiredViewAsType(source, R.id.dlv_isolate_mark, "field 'mMark'", DashLineView.class);
        target.mArrivalParent = Utils.findRequiredViewAsType(source, R.id.ll_isolate_arrival, "field 'mArrivalParent'", LinearLayout.class);
        target.mArrivalParent1 = Utils.findRequiredViewAsType(source, R.id.ll_isolate_arrival1, "field 'mArrivalParent1'", LinearLayout.class);
        target.mDepParent = Utils.findRequiredViewAsType(source, R.id.ll_isolate_dep, "field 'mDepParent'", LinearLayout.class);
        target.mArrivalTime = Utils.findRequiredViewAsType(source, R.id.tv_isolate_arrival_time, "field 'mArrivalTime'", TextView.class);
        target.mDepartureTime = Utils.findRequiredViewAsType(source, R.id.tv_isolate_departure_time, "field 'mDepartureTime'", TextView.class);
        target.mArrival = Utils.findRequiredViewAsType(source, R.id.tv_isolate_arrival_number, "field 'mArrival'", TextView.class);
        target.mDeparture = Utils.findRequiredViewAsType(source, R.id.tv_isolate_departure_number, "field 'mDeparture'", TextView.class);
        target.mIsolate = Utils.findRequiredViewAsType(source, R.id.tv_isolate_peoplenum, "field 'mIsolate'", TextView.class);
        target.mMaxNum = Utils.findRequiredViewAsType(source, R.id.tv_isolate_maxnum, "field 'mMaxNum'", TextView.class);
        target.mMinNum = Utils.findRequiredViewAsType(source, R.id.tv_isolate_minnum, "field 'mMinNum'", TextView.class);
        target.checkinum = Utils.findRequiredViewAsType(source, R.id.tv_isolate_checknum, "field 'checkinum'", TextView.class);
        target.checkonum = Utils.findRequiredViewAsType(source, R.id.tv_isolate_checkonnum, "field 'checkonum'", TextView.class);
        target.yzjwaj = Utils.findRequiredViewAsType(source, R.id.tv_isolate_yzjwaj, "field 'yzjwaj'", TextView.class);
        target.overout = Utils.findRequiredViewAsType(source, R.id.tv_isolate_overout, "field 'overout'", TextView.class);
        target.IsolateTravelimage = Utils.findRequiredViewAsType(source, R.id.tv_isolate_travelimage, "field 'IsolateTravelimage'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so a second call fails here instead of passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.arrivalPlan = null;
        target.arrivalActual = null;
        target.departurePlan = null;
        target.departureActual = null;
        target.mMark = null;
        target.mArrivalParent = null;
        target.mArrivalParent1 = null;
        target.mDepParent = null;
        target.mArrivalTime = null;
        target.mDepartureTime = null;
        target.mArrival = null;
        target.mDeparture = null;
        target.mIsolate = null;
        target.mMaxNum = null;
        target.mMinNum = null;
        target.checkinum = null;
        target.checkonum = null;
        target.yzjwaj = null;
        target.overout = null;
        target.IsolateTravelimage = null;

        // Clearing target is what makes the next unbind call throw.
        this.target = null;
    }
}

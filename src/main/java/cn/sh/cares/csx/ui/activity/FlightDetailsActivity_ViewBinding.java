/*
 * Looks up views of the flight details screen by resource id inside a given root view, stores each
 * one straight into the matching field of a FlightDetailsActivity, and later clears those same
 * fields. The constructor does every lookup in one pass and keeps the activity reference. unbind
 * nulls each field it set and drops that reference, so it may be called only once and only after
 * construction. The fields are written directly, so they cannot be private in the activity.
 */
package cn.sh.cares.csx.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.custom.ListScrollView;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XScrollView;

/**
 * Typed on T so that a subclass of FlightDetailsActivity can also be bound. Implementing
 * ButterKnife's Unbinder lets the owner release all the views with one call.
 */
public class FlightDetailsActivity_ViewBinding<T extends FlightDetailsActivity> implements Unbinder {
  /**
   * Stays non-null from construction until unbind runs. The null value afterwards is what unbind
   * checks to catch a second call.
   */
  protected T target;

  /**
   * Runs on the main thread, as the annotation requires, because it reads the view hierarchy. The
   * layout must already be inflated into source before this is called, and every id below must
   * exist in it.
   */
  @UiThread
  public FlightDetailsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is missing from source or the view found
    // cannot be cast to the given class. The quoted string names the field in that message. A
    // layout change that removes or retypes a view therefore fails here, when binding, rather than
    // later as a NullPointerException.
    target.mSafeguard = Utils.findRequiredViewAsType(source, R.id.lsv_details_safeguard, "field 'mSafeguard'", ListScrollView.class);
    // mScroll is the library's XScrollView, while mSafeguard above is the app's own
    // ListScrollView. Changing either widget's type in the layout needs a matching change here and
    // in the field declaration.
    target.mScroll = Utils.findRequiredViewAsType(source, R.id.csv_scroll, "field 'mScroll'", XScrollView.class);
    target.mInformation = Utils.findRequiredViewAsType(source, R.id.ll_details_information, "field 'mInformation'", LinearLayout.class);
    target.mSafe = Utils.findRequiredViewAsType(source, R.id.ll_details_safe, "field 'mSafe'", LinearLayout.class);
    target.arr = Utils.findRequiredViewAsType(source, R.id.ll_arr, "field 'arr'", LinearLayout.class);
    target.dep = Utils.findRequiredViewAsType(source, R.id.ll_dep, "field 'dep'", LinearLayout.class);
    target.airlineParent = Utils.findRequiredViewAsType(source, R.id.ll_airline_parent, "field 'airlineParent'", LinearLayout.class);
    target.mArrNum = Utils.findRequiredViewAsType(source, R.id.tv_details_number_arr, "field 'mArrNum'", TextView.class);
    target.mDepNum = Utils.findRequiredViewAsType(source, R.id.tv_details_number_dep, "field 'mDepNum'", TextView.class);
    target.mArrState = Utils.findRequiredViewAsType(source, R.id.tv_details_state_arr, "field 'mArrState'", TextView.class);
    target.mDepState = Utils.findRequiredViewAsType(source, R.id.tv_details_state_dep, "field 'mDepState'", TextView.class);
    target.arrplace = Utils.findRequiredViewAsType(source, R.id.tv_details_arrplace, "field 'arrplace'", TextView.class);
    target.nowplace = Utils.findRequiredViewAsType(source, R.id.tv_details_nowplace, "field 'nowplace'", TextView.class);
    target.nowplace2 = Utils.findRequiredViewAsType(source, R.id.tv_details_nowplace2, "field 'nowplace2'", TextView.class);
    target.depplace = Utils.findRequiredViewAsType(source, R.id.tv_details_depplace, "field 'depplace'", TextView.class);
    target.mArrDate = Utils.findRequiredViewAsType(source, R.id.tv_details_date_arr, "field 'mArrDate'", TextView.class);
    target.mDepDate = Utils.findRequiredViewAsType(source, R.id.tv_details_date_dep, "field 'mDepDate'", TextView.class);
    target.mArrSeat = Utils.findRequiredViewAsType(source, R.id.tv_details_seat_arr, "field 'mArrSeat'", TextView.class);
    target.mDepSeat = Utils.findRequiredViewAsType(source, R.id.tv_details_seat_dep, "field 'mDepSeat'", TextView.class);
    target.mPreNum = Utils.findRequiredViewAsType(source, R.id.tv_details_preordernum, "field 'mPreNum'", TextView.class);
    target.mPreState = Utils.findRequiredViewAsType(source, R.id.tv_details_preorderstate, "field 'mPreState'", TextView.class);
    target.mArrTakeoffPlan = Utils.findRequiredViewAsType(source, R.id.tv_details_plandate_takeoff_arr, "field 'mArrTakeoffPlan'", TextView.class);
    target.mArrTakeoffExp = Utils.findRequiredViewAsType(source, R.id.tv_details_expdate_takeoff_arr, "field 'mArrTakeoffExp'", TextView.class);
    target.mArrTakeoffReal = Utils.findRequiredViewAsType(source, R.id.tv_details_realdate_takeoff_arr, "field 'mArrTakeoffReal'", TextView.class);
    target.mArrArrivePlan = Utils.findRequiredViewAsType(source, R.id.tv_details_plandate_arrive_arr, "field 'mArrArrivePlan'", TextView.class);
    target.mArrArriveExp = Utils.findRequiredViewAsType(source, R.id.tv_details_expdate_arrive_arr, "field 'mArrArriveExp'", TextView.class);
    target.mArrArriveReal = Utils.findRequiredViewAsType(source, R.id.tv_details_realdate_arrive_arr, "field 'mArrArriveReal'", TextView.class);
    // The id custom_view is bound to the field refreshView. Because the names differ, search by
    // the id when tracing this view in the layout.
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.custom_view, "field 'refreshView'", XRefreshView.class);
    target.modelandperson_arr = Utils.findRequiredViewAsType(source, R.id.modelandperson_arr, "field 'modelandperson_arr'", TextView.class);
    target.modelandperson_dep = Utils.findRequiredViewAsType(source, R.id.modelandperson_dep, "field 'modelandperson_dep'", TextView.class);
    target.mGate = Utils.findRequiredViewAsType(source, R.id.tv_details_gate, "field 'mGate'", TextView.class);
    target.mCheck = Utils.findRequiredViewAsType(source, R.id.tv_details_check, "field 'mCheck'", TextView.class);
    target.mGear = Utils.findRequiredViewAsType(source, R.id.tv_details_gear_date, "field 'mGear'", TextView.class);
    target.mDepTakeoffPlan = Utils.findRequiredViewAsType(source, R.id.tv_details_plandate_takeoff_dep, "field 'mDepTakeoffPlan'", TextView.class);
    target.mDepTakeoffExp = Utils.findRequiredViewAsType(source, R.id.tv_details_expdate_takeoff_dep, "field 'mDepTakeoffExp'", TextView.class);
    target.mDepTakeoffReal = Utils.findRequiredViewAsType(source, R.id.tv_details_realdate_takeoff_dep, "field 'mDepTakeoffReal'", TextView.class);
    target.mDepArrivePlan = Utils.findRequiredViewAsType(source, R.id.tv_details_plandate_arrive_dep, "field 'mDepArrivePlan'", TextView.class);
    // These four ids use a different prefix from the tv_details ids around them, but they are
    // bound the same way and are just as required.
    target.aboveStatusInner = Utils.findRequiredViewAsType(source, R.id.flightdetails_info_aboveStatusInner, "field 'aboveStatusInner'", TextView.class);
    target.aboveReasonInner = Utils.findRequiredViewAsType(source, R.id.flightdetails_info_aboveReasonInner, "field 'aboveReasonInner'", TextView.class);
    target.thisStatusInner = Utils.findRequiredViewAsType(source, R.id.flightdetails_info_thisStatusInner, "field 'thisStatusInner'", TextView.class);
    target.thisReasonInner = Utils.findRequiredViewAsType(source, R.id.flightdetails_info_thisReasonInner, "field 'thisReasonInner'", TextView.class);
    target.mDepArriveExp = Utils.findRequiredViewAsType(source, R.id.tv_details_expdate_arrive_dep, "field 'mDepArriveExp'", TextView.class);
    target.mDepArriveReal = Utils.findRequiredViewAsType(source, R.id.tv_details_realdate_arrive_dep, "field 'mDepArriveReal'", TextView.class);
    target.mNum = Utils.findRequiredViewAsType(source, R.id.tv_details_fnum, "field 'mNum'", TextView.class);
    // mSafeIcon and mAdd are the only ImageView bindings.
    target.mSafeIcon = Utils.findRequiredViewAsType(source, R.id.iv_abnormal_safe, "field 'mSafeIcon'", ImageView.class);
    target.isFollow = Utils.findRequiredViewAsType(source, R.id.tv_details_isfollow, "field 'isFollow'", TextView.class);
    target.mAdd = Utils.findRequiredViewAsType(source, R.id.iv_details_add, "field 'mAdd'", ImageView.class);
    target.linear = Utils.findRequiredViewAsType(source, R.id.linear, "field 'linear'", LinearLayout.class);
    // This is the last lookup. If an earlier lookup throws, target has already been stored, and
    // the fields bound before the failure stay set.
    target.mBack = Utils.findRequiredViewAsType(source, R.id.ll_details_back, "field 'mBack'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    // Copied into a local so that the check and the writes below all use one reference, even
    // though the field is cleared at the end.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field lets the old view tree be garbage-collected while the activity object
    // lives on. This list matches the constructor's one for one, so a field added there must also
    // be added here.
    target.mSafeguard = null;
    target.mScroll = null;
    target.mInformation = null;
    target.mSafe = null;
    target.arr = null;
    target.dep = null;
    target.airlineParent = null;
    target.mArrNum = null;
    target.mDepNum = null;
    target.mArrState = null;
    target.mDepState = null;
    target.arrplace = null;
    target.nowplace = null;
    target.nowplace2 = null;
    target.depplace = null;
    target.mArrDate = null;
    target.mDepDate = null;
    target.mArrSeat = null;
    target.mDepSeat = null;
    target.mPreNum = null;
    target.mPreState = null;
    target.mArrTakeoffPlan = null;
    target.mArrTakeoffExp = null;
    target.mArrTakeoffReal = null;
    target.mArrArrivePlan = null;
    target.mArrArriveExp = null;
    target.mArrArriveReal = null;
    target.refreshView = null;
    target.modelandperson_arr = null;
    target.modelandperson_dep = null;
    target.mGate = null;
    target.mCheck = null;
    target.mGear = null;
    target.mDepTakeoffPlan = null;
    target.mDepTakeoffExp = null;
    target.mDepTakeoffReal = null;
    target.mDepArrivePlan = null;
    target.aboveStatusInner = null;
    target.aboveReasonInner = null;
    target.thisStatusInner = null;
    target.thisReasonInner = null;
    target.mDepArriveExp = null;
    target.mDepArriveReal = null;
    target.mNum = null;
    target.mSafeIcon = null;
    target.isFollow = null;
    target.mAdd = null;
    target.linear = null;
    target.mBack = null;

    // Cleared last so that the check above rejects any later call with "Bindings already cleared."
    this.target = null;
  }
}

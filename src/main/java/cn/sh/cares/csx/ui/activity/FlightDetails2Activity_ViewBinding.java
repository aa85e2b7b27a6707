/*
 * Connects the view fields of FlightDetails2Activity to views found by id in the given root, and
 * clears them again on unbind. The constructor resolves each id in turn and stores the typed view
 * straight into the activity's field, so the layout must already be inflated under source. unbind
 * nulls the same fields and then drops target, which makes a second unbind throw. Both methods
 * list the fields in the same order, so a field added to one must be added to the other.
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
 * Generic over T so a subclass of FlightDetails2Activity can be bound with its fields typed as the
 * subclass.
 */
public class FlightDetails2Activity_ViewBinding<T extends FlightDetails2Activity> implements Unbinder {
  /**
   * Holds the activity between construction and unbind; nulling it afterward is what marks the
   * bindings as cleared.
   */
  protected T target;

  /**
   * Each lookup is independent, so the order of the lines does not matter, but a missing or
   * wrongly typed view throws mid-way and leaves the fields set before it assigned.
   */
  @UiThread
  public FlightDetails2Activity_ViewBinding(T target, View source) {
    this.target = target;

    // The ids decide the view class: this one must be a ListScrollView, the next an XScrollView
    // from the refreshview library.
    target.mSafeguard = Utils.findRequiredViewAsType(source, R.id.lsv_details_safeguard, "field 'mSafeguard'", ListScrollView.class);
    target.mScroll = Utils.findRequiredViewAsType(source, R.id.csv_scroll, "field 'mScroll'", XScrollView.class);
    // Container layouts, fetched as LinearLayout so the activity can show, hide or fill whole
    // sections through them.
    target.mInformation = Utils.findRequiredViewAsType(source, R.id.ll_details_information, "field 'mInformation'", LinearLayout.class);
    target.mSafe = Utils.findRequiredViewAsType(source, R.id.ll_details_safe, "field 'mSafe'", LinearLayout.class);
    target.arr = Utils.findRequiredViewAsType(source, R.id.ll_arr, "field 'arr'", LinearLayout.class);
    target.dep = Utils.findRequiredViewAsType(source, R.id.ll_dep, "field 'dep'", LinearLayout.class);
    target.airlineParent = Utils.findRequiredViewAsType(source, R.id.ll_airline_parent, "field 'airlineParent'", LinearLayout.class);
    // The _arr and _dep fields come in pairs that point at matching ids, e.g.
    // tv_details_number_arr and tv_details_number_dep.
    target.mArrNum = Utils.findRequiredViewAsType(source, R.id.tv_details_number_arr, "field 'mArrNum'", TextView.class);
    target.mDepNum = Utils.findRequiredViewAsType(source, R.id.tv_details_number_dep, "field 'mDepNum'", TextView.class);
    target.mArrState = Utils.findRequiredViewAsType(source, R.id.tv_details_state_arr, "field 'mArrState'", TextView.class);
    target.mDepState = Utils.findRequiredViewAsType(source, R.id.tv_details_state_dep, "field 'mDepState'", TextView.class);
    // Four place TextViews, including nowplace and nowplace2 as two separate ids.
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
    // The Takeoff and Arrive groups each bind Plan, Exp and Real views; the _arr side is complete
    // here, and its _dep twin is split across later lines.
    target.mArrTakeoffPlan = Utils.findRequiredViewAsType(source, R.id.tv_details_plandate_takeoff_arr, "field 'mArrTakeoffPlan'", TextView.class);
    target.mArrTakeoffExp = Utils.findRequiredViewAsType(source, R.id.tv_details_expdate_takeoff_arr, "field 'mArrTakeoffExp'", TextView.class);
    target.mArrTakeoffReal = Utils.findRequiredViewAsType(source, R.id.tv_details_realdate_takeoff_arr, "field 'mArrTakeoffReal'", TextView.class);
    target.mArrArrivePlan = Utils.findRequiredViewAsType(source, R.id.tv_details_plandate_arrive_arr, "field 'mArrArrivePlan'", TextView.class);
    target.mArrArriveExp = Utils.findRequiredViewAsType(source, R.id.tv_details_expdate_arrive_arr, "field 'mArrArriveExp'", TextView.class);
    target.mArrArriveReal = Utils.findRequiredViewAsType(source, R.id.tv_details_realdate_arrive_arr, "field 'mArrArriveReal'", TextView.class);
    // The pull-to-refresh wrapper has the id custom_view, not a tv_ or ll_ prefix, so a layout
    // rename must keep that id.
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.custom_view, "field 'refreshView'", XRefreshView.class);
    // Field names with underscores match their ids exactly, modelandperson_arr and
    // modelandperson_dep.
    target.modelandperson_arr = Utils.findRequiredViewAsType(source, R.id.modelandperson_arr, "field 'modelandperson_arr'", TextView.class);
    target.modelandperson_dep = Utils.findRequiredViewAsType(source, R.id.modelandperson_dep, "field 'modelandperson_dep'", TextView.class);
    target.mGate = Utils.findRequiredViewAsType(source, R.id.tv_details_gate, "field 'mGate'", TextView.class);
    target.mCheck = Utils.findRequiredViewAsType(source, R.id.tv_details_check, "field 'mCheck'", TextView.class);
    target.mGear = Utils.findRequiredViewAsType(source, R.id.tv_details_gear_date, "field 'mGear'", TextView.class);
    // The _dep Takeoff trio plus the Arrive Plan view; mDepArriveExp and mDepArriveReal are bound
    // further down after the status block.
    target.mDepTakeoffPlan = Utils.findRequiredViewAsType(source, R.id.tv_details_plandate_takeoff_dep, "field 'mDepTakeoffPlan'", TextView.class);
    target.mDepTakeoffExp = Utils.findRequiredViewAsType(source, R.id.tv_details_expdate_takeoff_dep, "field 'mDepTakeoffExp'", TextView.class);
    target.mDepTakeoffReal = Utils.findRequiredViewAsType(source, R.id.tv_details_realdate_takeoff_dep, "field 'mDepTakeoffReal'", TextView.class);
    target.mDepArrivePlan = Utils.findRequiredViewAsType(source, R.id.tv_details_plandate_arrive_dep, "field 'mDepArrivePlan'", TextView.class);
    // Four views with ids under the flightdetails_info_ prefix, paired as status and reason for
    // the above and this entries.
    target.aboveStatusInner = Utils.findRequiredViewAsType(source, R.id.flightdetails_info_aboveStatusInner, "field 'aboveStatusInner'", TextView.class);
    target.aboveReasonInner = Utils.findRequiredViewAsType(source, R.id.flightdetails_info_aboveReasonInner, "field 'aboveReasonInner'", TextView.class);
    target.thisStatusInner = Utils.findRequiredViewAsType(source, R.id.flightdetails_info_thisStatusInner, "field 'thisStatusInner'", TextView.class);
    target.thisReasonInner = Utils.findRequiredViewAsType(source, R.id.flightdetails_info_thisReasonInner, "field 'thisReasonInner'", TextView.class);
    target.mDepArriveExp = Utils.findRequiredViewAsType(source, R.id.tv_details_expdate_arrive_dep, "field 'mDepArriveExp'", TextView.class);
    target.mDepArriveReal = Utils.findRequiredViewAsType(source, R.id.tv_details_realdate_arrive_dep, "field 'mDepArriveReal'", TextView.class);
    target.mNum = Utils.findRequiredViewAsType(source, R.id.tv_details_fnum, "field 'mNum'", TextView.class);
    // Two fields here are ImageViews (mSafeIcon, mAdd); binding them as TextView would fail the
    // type check.
    target.mSafeIcon = Utils.findRequiredViewAsType(source, R.id.iv_abnormal_safe, "field 'mSafeIcon'", ImageView.class);
    target.isFollow = Utils.findRequiredViewAsType(source, R.id.tv_details_isfollow, "field 'isFollow'", TextView.class);
    target.mAdd = Utils.findRequiredViewAsType(source, R.id.iv_details_add, "field 'mAdd'", ImageView.class);
    target.linear = Utils.findRequiredViewAsType(source, R.id.linear, "field 'linear'", LinearLayout.class);
    // mBack is a LinearLayout, so the activity receives a layout for this id rather than a button.
    target.mBack = Utils.findRequiredViewAsType(source, R.id.ll_details_back, "field 'mBack'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second call, when target has already been nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears every field that the constructor set, in the same order, so the activity keeps no
    // view references after this point.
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
    // The refresh wrapper is cleared too.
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

    // Dropping target last is what makes the guard above fire on a repeated unbind.
    this.target = null;
  }
}

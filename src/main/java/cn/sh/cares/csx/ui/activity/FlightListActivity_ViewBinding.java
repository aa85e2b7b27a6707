/*
 * Connects FlightListActivity's @BindView fields to views in a given layout. The constructor looks
 * up each of the sixteen views by id under source and assigns it to the matching field. unbind
 * later sets all of them and the held target to null, so it can succeed once per binding.
 */
package cn.sh.cares.csx.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.custom.swipe.SwipeMenuRecyclerView;

import com.andview.refreshview.XRefreshView;

public class FlightListActivity_ViewBinding<T extends FlightListActivity> implements Unbinder {
  /**
   * The activity whose fields are filled; null after unbind.
   */
  protected T target;

  @UiThread
  public FlightListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field in its message, if the id is missing under
    // source or the view is not of the expected class.
    target.flightlist = Utils.findRequiredViewAsType(source, R.id.smrv_flightlist, "field 'flightlist'", SwipeMenuRecyclerView.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.custom_view, "field 'refreshView'", XRefreshView.class);
    target.llFlightlistScreenParent = Utils.findRequiredViewAsType(source, R.id.ll_flightlist_screen_parent, "field 'llFlightlistScreenParent'", LinearLayout.class);
    target.mScreen = Utils.findRequiredViewAsType(source, R.id.ll_details_screen, "field 'mScreen'", LinearLayout.class);
    target.mSearch = Utils.findRequiredViewAsType(source, R.id.ll_details_search, "field 'mSearch'", LinearLayout.class);
    target.mSearchBox = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'mSearchBox'", LinearLayout.class);
    target.mSearchBack = Utils.findRequiredViewAsType(source, R.id.ll_search_back, "field 'mSearchBack'", LinearLayout.class);
    target.mSearchEdit = Utils.findRequiredViewAsType(source, R.id.et_search_edit, "field 'mSearchEdit'", EditText.class);
    target.mClearScreen = Utils.findRequiredViewAsType(source, R.id.iv_clear_screen, "field 'mClearScreen'", ImageView.class);
    target.mCancel = Utils.findRequiredViewAsType(source, R.id.tv_flightlist_screen_cancel, "field 'mCancel'", TextView.class);
    target.mConfirm = Utils.findRequiredViewAsType(source, R.id.tv_flightlist_screen_confirm, "field 'mConfirm'", TextView.class);
    target.mRegion = Utils.findRequiredViewAsType(source, R.id.gv_region, "field 'mRegion'", GridView.class);
    target.mModel = Utils.findRequiredViewAsType(source, R.id.gv_model, "field 'mModel'", GridView.class);
    target.mState = Utils.findRequiredViewAsType(source, R.id.gv_state, "field 'mState'", GridView.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.ll_back_flight, "field 'mBack'", LinearLayout.class);
    target.mNoTips = Utils.findRequiredViewAsType(source, R.id.tv_no_flight, "field 'mNoTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields lets the views be released even while the activity object is still
    // referenced.
    target.flightlist = null;
    target.refreshView = null;
    target.llFlightlistScreenParent = null;
    target.mScreen = null;
    target.mSearch = null;
    target.mSearchBox = null;
    target.mSearchBack = null;
    target.mSearchEdit = null;
    target.mClearScreen = null;
    target.mCancel = null;
    target.mConfirm = null;
    target.mRegion = null;
    target.mModel = null;
    target.mState = null;
    target.mBack = null;
    target.mNoTips = null;

    // Drops the activity reference, which also marks this binding as cleared.
    this.target = null;
  }
}

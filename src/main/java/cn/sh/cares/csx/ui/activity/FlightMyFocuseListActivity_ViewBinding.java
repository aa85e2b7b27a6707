/*
 * Connects the activity's view fields to views in its layout and releases them again. The
 * constructor looks each id up under the given root view and assigns it to the matching field of
 * target. unbind sets every one of those fields and the target reference back to null. unbind may
 * run only once; a second call throws IllegalStateException.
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

public class FlightMyFocuseListActivity_ViewBinding<T extends FlightMyFocuseListActivity> implements Unbinder {
  /**
   * Activity whose fields are filled; set to null by unbind, which is how a repeated unbind is
   * detected.
   */
  protected T target;

  /**
   * Meant for the UI thread. Utils.findRequiredViewAsType finds each id under source and casts it
   * to the given class. It throws with the quoted field description if the view is missing or of
   * another type.
   */
  @UiThread
  public FlightMyFocuseListActivity_ViewBinding(T target, View source) {
    this.target = target;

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
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.ll_back_flight, "field 'mBack'", LinearLayout.class);
    target.mNoTips = Utils.findRequiredViewAsType(source, R.id.tv_no_flight, "field 'mNoTips'", TextView.class);
  }

  /**
   * Subclasses overriding this must call super so these fields are cleared too.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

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
    target.tvTitle = null;
    target.mBack = null;
    target.mNoTips = null;

    // Cleared last so a second unbind hits the exception above.
    this.target = null;
  }
}

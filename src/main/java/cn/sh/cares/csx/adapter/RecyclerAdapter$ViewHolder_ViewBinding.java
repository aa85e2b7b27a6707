/*
 * Looks up 26 child views by resource id in a flight-row view and stores them in the matching
 * fields of a RecyclerAdapter.ViewHolder. The constructor fills every field at once, and unbind()
 * sets them all back to null. ButterKnife.bind in the holder's constructor finds this class by the
 * holder's class name plus "_ViewBinding" and runs its constructor. After unbind() the binder
 * keeps no target, so it can be used only once.
 */
package cn.sh.cares.csx.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.custom.swipe.SwipeItemLayout;

/**
 * The type bound limits this binder to RecyclerAdapter.ViewHolder or a subclass, so every field
 * assigned below is known to exist on the target.
 */
public class RecyclerAdapter$ViewHolder_ViewBinding<T extends RecyclerAdapter.ViewHolder> implements Unbinder {
  /**
   * Holds the holder being filled until unbind(). A null value here is how a second unbind() call
   * is detected.
   */
  protected T target;

  /**
   * The lookups run in field order against the inflated row. Each lookup is required: if an id is
   * missing from the row, or the view has another type, Utils throws and the holder is never
   * built.
   */
  @UiThread
  public RecyclerAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted text names the field only for the error message thrown when the view cannot be
    // found or cast.
    target.mWhole = Utils.findRequiredViewAsType(source, R.id.ll_item_whole, "field 'mWhole'", LinearLayout.class);
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.iv_item_icon, "field 'mIcon'", ImageView.class);
    target.mCompany = Utils.findRequiredViewAsType(source, R.id.tv_item_company, "field 'mCompany'", TextView.class);
    target.mNumber = Utils.findRequiredViewAsType(source, R.id.tv_item_number, "field 'mNumber'", TextView.class);
    target.mModel = Utils.findRequiredViewAsType(source, R.id.tv_item_model, "field 'mModel'", TextView.class);
    target.mRegion = Utils.findRequiredViewAsType(source, R.id.tv_item_region, "field 'mRegion'", TextView.class);
    target.mSeat = Utils.findRequiredViewAsType(source, R.id.tv_item_seat, "field 'mSeat'", TextView.class);
    target.mSeatRange = Utils.findRequiredViewAsType(source, R.id.tv_item_seatRange, "field 'mSeatRange'", TextView.class);
    target.mStartTime = Utils.findRequiredViewAsType(source, R.id.tv_item_starttime, "field 'mStartTime'", TextView.class);
    target.mInTime = Utils.findRequiredViewAsType(source, R.id.tv_item_middle_intime, "field 'mInTime'", TextView.class);
    target.mOutTime = Utils.findRequiredViewAsType(source, R.id.tv_item_middle_outtime, "field 'mOutTime'", TextView.class);
    target.mEndTime = Utils.findRequiredViewAsType(source, R.id.tv_item_endtime, "field 'mEndTime'", TextView.class);
    target.mState = Utils.findRequiredViewAsType(source, R.id.tv_item_state, "field 'mState'", TextView.class);
    target.mStartCity = Utils.findRequiredViewAsType(source, R.id.tv_item_startcity_terminal, "field 'mStartCity'", TextView.class);
    target.mCity = Utils.findRequiredViewAsType(source, R.id.tv_item_middle_mcity, "field 'mCity'", TextView.class);
    target.mEndCity = Utils.findRequiredViewAsType(source, R.id.tv_item_endcity_terminal, "field 'mEndCity'", TextView.class);
    target.mStartTimeTwo = Utils.findRequiredViewAsType(source, R.id.tv_item_starttime_two, "field 'mStartTimeTwo'", TextView.class);
    target.mStartCityTwo = Utils.findRequiredViewAsType(source, R.id.tv_item_startcity_terminal_two, "field 'mStartCityTwo'", TextView.class);
    target.mEndTimeTwo = Utils.findRequiredViewAsType(source, R.id.tv_item_endtime_two, "field 'mEndTimeTwo'", TextView.class);
    target.mEndCityTwo = Utils.findRequiredViewAsType(source, R.id.tv_item_endcity_terminal_two, "field 'mEndCityTwo'", TextView.class);
    target.mFollow = Utils.findRequiredViewAsType(source, R.id.tv_item_follow, "field 'mFollow'", TextView.class);
    target.mSpecial = Utils.findRequiredViewAsType(source, R.id.tv_item_key, "field 'mSpecial'", TextView.class);
    target.mThreeCity = Utils.findRequiredViewAsType(source, R.id.ll_item_threecity, "field 'mThreeCity'", LinearLayout.class);
    target.mTwoCity = Utils.findRequiredViewAsType(source, R.id.ll_item_twocity, "field 'mTwoCity'", LinearLayout.class);
    target.mSwipeItemLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mSwipeItemLayout'", SwipeItemLayout.class);
    target.mRightMenu = Utils.findRequiredViewAsType(source, R.id.right_menu, "field 'mRightMenu'", TextView.class);
  }

  /**
   * Releases the holder's view references so the row views are not reached through the holder
   * after unbinding. It can run only once per binder.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields leaves the holder with no view references, so any later bind code that
    // touches them would get null.
    target.mWhole = null;
    target.mIcon = null;
    target.mCompany = null;
    target.mNumber = null;
    target.mModel = null;
    target.mRegion = null;
    target.mSeat = null;
    target.mSeatRange = null;
    target.mStartTime = null;
    target.mInTime = null;
    target.mOutTime = null;
    target.mEndTime = null;
    target.mState = null;
    target.mStartCity = null;
    target.mCity = null;
    target.mEndCity = null;
    target.mStartTimeTwo = null;
    target.mStartCityTwo = null;
    target.mEndTimeTwo = null;
    target.mEndCityTwo = null;
    target.mFollow = null;
    target.mSpecial = null;
    target.mThreeCity = null;
    target.mTwoCity = null;
    target.mSwipeItemLayout = null;
    target.mRightMenu = null;

    // This is cleared last, so the guard above trips on any later call.
    this.target = null;
  }
}

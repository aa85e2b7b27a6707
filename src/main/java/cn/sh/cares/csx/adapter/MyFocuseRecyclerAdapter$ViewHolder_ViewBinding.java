/*
 * Binds each view field of the flight-row holder to its view in the inflated row by resource id,
 * and clears those fields again on unbind. The constructor looks up all twenty-six ids in the
 * source view and assigns each typed result to the matching holder field. unbind nulls the same
 * fields and then the stored target, so the binding is spent after one call and a second call
 * throws.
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
 * The type parameter keeps the concrete holder type, so the constructor can assign the holder's
 * package-visible fields directly.
 */
public class MyFocuseRecyclerAdapter$ViewHolder_ViewBinding<T extends MyFocuseRecyclerAdapter.ViewHolder> implements Unbinder {
  /**
   * Held from construction until unbind; a null value here marks the bindings as already cleared.
   */
  protected T target;

  @UiThread
  public MyFocuseRecyclerAdapter$ViewHolder_ViewBinding(T target, View source) {
    // The target is stored before any lookup, so unbind can reach the same holder later.
    this.target = target;

    // Each lookup fails fast with an exception naming the quoted field when the id is absent from
    // the row or the view has another class, so the layout and these ids must stay in step.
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
    // The swipe container is bound like the plain views; the adapter later calls close on it after
    // a right-menu tap.
    target.mSwipeItemLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mSwipeItemLayout'", SwipeItemLayout.class);
    target.mRightMenu = Utils.findRequiredViewAsType(source, R.id.right_menu, "field 'mRightMenu'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The fields are nulled in the same set as they were bound, so the holder no longer references
    // views of the row.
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

    // Cleared last, after every field, so the guard above only trips once the full unbind has
    // finished.
    this.target = null;
  }
}

/*
 * Fills the fields of a SafeguardListAdapter.ViewHolderTypeOne from an inflated row, then releases
 * them later. The constructor looks up each view by resource id and stores it in the holder.
 * unbind nulls the same nine fields and then drops the holder, so it may run only once per
 * binding.
 */
package cn.sh.cares.csx.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sh.cares.csx.R;

public class SafeguardListAdapter$ViewHolderTypeOne_ViewBinding<T extends SafeguardListAdapter.ViewHolderTypeOne> implements Unbinder {
  protected T target;

  @UiThread
  public SafeguardListAdapter$ViewHolderTypeOne_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required and typed: the quoted field name is used in the error ButterKnife
    // raises if source lacks the id or holds something other than a TextView there.
    target.mState = Utils.findRequiredViewAsType(source, R.id.tv_safeguard_state, "field 'mState'", TextView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.tv_safeguard_name, "field 'mName'", TextView.class);
    target.mStartTime = Utils.findRequiredViewAsType(source, R.id.tv_safeguard_starttime, "field 'mStartTime'", TextView.class);
    target.mEndTime = Utils.findRequiredViewAsType(source, R.id.tv_safeguard_endtime, "field 'mEndTime'", TextView.class);
    target.mPeoples = Utils.findRequiredViewAsType(source, R.id.tv_safeguard_peoples, "field 'mPeoples'", TextView.class);
    target.mUpload = Utils.findRequiredViewAsType(source, R.id.tv_safeguard_upload, "field 'mUpload'", TextView.class);
    target.mNormal = Utils.findRequiredViewAsType(source, R.id.tv_safeguard_normal, "field 'mNormal'", TextView.class);
    target.mIsAD = Utils.findRequiredViewAsType(source, R.id.tv_safeguard_isad, "field 'mIsAD'", TextView.class);
    target.mLastTime = Utils.findRequiredViewAsType(source, R.id.tv_safe_lasttime, "field 'mLastTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null, because the last step below clears it, and throws
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mState = null;
    target.mName = null;
    target.mStartTime = null;
    target.mEndTime = null;
    target.mPeoples = null;
    target.mUpload = null;
    target.mNormal = null;
    target.mIsAD = null;
    target.mLastTime = null;

    this.target = null;
  }
}

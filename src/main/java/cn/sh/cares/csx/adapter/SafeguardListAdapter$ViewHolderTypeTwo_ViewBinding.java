/*
 * Binds the six TextViews of a SafeguardListAdapter.ViewHolderTypeTwo to views of an inflated
 * key-safeguard row, then releases them later. The constructor stores the holder and fills its
 * fields by resource id. unbind nulls those fields and the holder reference, and any later unbind
 * throws.
 */
package cn.sh.cares.csx.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sh.cares.csx.R;

public class SafeguardListAdapter$ViewHolderTypeTwo_ViewBinding<T extends SafeguardListAdapter.ViewHolderTypeTwo> implements Unbinder {
  protected T target;

  @UiThread
  public SafeguardListAdapter$ViewHolderTypeTwo_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails at bind time if source lacks the id or holds a non-TextView there, and the
    // error names the quoted field.
    target.mName = Utils.findRequiredViewAsType(source, R.id.tv_key_safeguard_name, "field 'mName'", TextView.class);
    target.mNormal = Utils.findRequiredViewAsType(source, R.id.tv_key_safeguard_normal, "field 'mNormal'", TextView.class);
    target.mAbnormal = Utils.findRequiredViewAsType(source, R.id.tv_key_safeguard_abnormal, "field 'mAbnormal'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.tv_keysafe_time, "field 'mTime'", TextView.class);
    target.mState = Utils.findRequiredViewAsType(source, R.id.tv_keysafe_state, "field 'mState'", TextView.class);
    target.mIsAD = Utils.findRequiredViewAsType(source, R.id.tv_keysafe_isad, "field 'mIsAD'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mName = null;
    target.mNormal = null;
    target.mAbnormal = null;
    target.mTime = null;
    target.mState = null;
    target.mIsAD = null;

    // Clearing target last is what makes a repeated unbind detectable.
    this.target = null;
  }
}

/*
 * Fills the three view fields of an EmergencyAdapter.ViewHolder by id from one row, and clears
 * them in unbind. Each lookup checks the view's presence and type. A second unbind throws.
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

public class EmergencyAdapter$ViewHolder_ViewBinding<T extends EmergencyAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public EmergencyAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mBranch = Utils.findRequiredViewAsType(source, R.id.tv_emergency_section, "field 'mBranch'", TextView.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.tv_emergency_phone, "field 'mPhone'", TextView.class);
    target.mWhole = Utils.findRequiredViewAsType(source, R.id.ll_today_whole, "field 'mWhole'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Null target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBranch = null;
    target.mPhone = null;
    target.mWhole = null;

    // Cleared after the fields so the guard above rejects a repeat call.
    this.target = null;
  }
}

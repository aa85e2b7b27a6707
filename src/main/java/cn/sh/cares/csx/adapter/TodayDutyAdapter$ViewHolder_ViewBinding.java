/*
 * Binds the two TextViews and the LinearLayout of a TodayDutyAdapter.ViewHolder by resource id,
 * and later releases them. The constructor fails if any id is absent or has the wrong type. unbind
 * nulls the three fields, then the holder, and throws on a second call.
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

public class TodayDutyAdapter$ViewHolder_ViewBinding<T extends TodayDutyAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public TodayDutyAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mBranch = Utils.findRequiredViewAsType(source, R.id.tv_section, "field 'mBranch'", TextView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.tv_user, "field 'mName'", TextView.class);
    target.mWhole = Utils.findRequiredViewAsType(source, R.id.ll_today_whole, "field 'mWhole'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBranch = null;
    target.mName = null;
    target.mWhole = null;

    // Clearing target last is what lets the check above catch a repeat.
    this.target = null;
  }
}

/*
 * Binds the title and list fields of HourDistributionActivity to views found by id, and unbind
 * sets them back to null.
 */
package cn.sh.cares.csx.ui.activity.general.travel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.ui.TitleLayout;

public class HourDistributionActivity_ViewBinding<T extends HourDistributionActivity> implements Unbinder {
  protected T target;

  @UiThread
  public HourDistributionActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tl_title_hour, "field 'mTitle'", TitleLayout.class);
    target.mHour = Utils.findRequiredViewAsType(source, R.id.lv_hour, "field 'mHour'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mHour = null;

    this.target = null;
  }
}

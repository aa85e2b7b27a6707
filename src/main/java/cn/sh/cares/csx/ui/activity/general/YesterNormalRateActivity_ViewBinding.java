/*
 * Assigns YesterNormalRateActivity's title bar and list view from a root view by id, and nulls
 * them on unbind, which also drops the held activity reference.
 */
package cn.sh.cares.csx.ui.activity.general;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.ui.TitleLayout;

public class YesterNormalRateActivity_ViewBinding<T extends YesterNormalRateActivity> implements Unbinder {
  protected T target;

  @UiThread
  public YesterNormalRateActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Both views are required; a missing id or a wrong view class makes the lookup fail with the
    // field name in its message.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tl_title_yester, "field 'mTitle'", TitleLayout.class);
    target.mHour = Utils.findRequiredViewAsType(source, R.id.lv_departure_flight, "field 'mHour'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind after target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mHour = null;

    this.target = null;
  }
}

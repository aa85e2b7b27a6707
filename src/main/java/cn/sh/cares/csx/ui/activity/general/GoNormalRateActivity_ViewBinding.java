/*
 * Assigns GoNormalRateActivity's six view fields from a root view by resource id and clears them
 * again on unbind. The constructor must run on the UI thread before the activity touches those
 * fields, and unbind works only once.
 */
package cn.sh.cares.csx.ui.activity.general;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.ui.TitleLayout;

public class GoNormalRateActivity_ViewBinding<T extends GoNormalRateActivity> implements Unbinder {
  protected T target;

  @UiThread
  public GoNormalRateActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup needs a view with that id and class in source. If the view is absent or of
    // another type, the lookup fails and the failure message names the field.
    target.eightMonth = Utils.findRequiredViewAsType(source, R.id.tv_gonormalrate_eightmonth, "field 'eightMonth'", TextView.class);
    target.tendays = Utils.findRequiredViewAsType(source, R.id.tv_gonormalrate_tendays, "field 'tendays'", TextView.class);
    target.week = Utils.findRequiredViewAsType(source, R.id.tv_gonormalrate_week, "field 'week'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tl_title_rate, "field 'mTitle'", TitleLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_gonormalrate, "field 'viewPager'", ViewPager.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.lv_gonormalrate, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second unbind throws here instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.eightMonth = null;
    target.tendays = null;
    target.week = null;
    target.mTitle = null;
    target.viewPager = null;
    target.listView = null;

    this.target = null;
  }
}

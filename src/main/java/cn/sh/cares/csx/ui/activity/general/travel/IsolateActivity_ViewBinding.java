/*
 * Sets IsolateActivity's title bar and pager fields from the layout by their ids and nulls them in
 * unbind. A missing or mistyped view throws while binding, and a second unbind throws
 * IllegalStateException.
 */
package cn.sh.cares.csx.ui.activity.general.travel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.ui.TitleLayout;

public class IsolateActivity_ViewBinding<T extends IsolateActivity> implements Unbinder {
  protected T target;

  @UiThread
  public IsolateActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tl_title_iso, "field 'mTitle'", TitleLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_isolate, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // this.target is nulled last, so only a repeat call sees null here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.viewPager = null;

    this.target = null;
  }
}

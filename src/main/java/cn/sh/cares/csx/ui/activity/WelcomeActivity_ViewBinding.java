/*
 * Finds the pager, the button text and the three dot images of a WelcomeActivity by id inside a
 * root view and assigns them to its fields, failing if any id is missing or of the wrong type.
 * unbind sets all five fields to null and then drops the target, so the binding can be cleared
 * only once.
 */
package cn.sh.cares.csx.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sh.cares.csx.R;

public class WelcomeActivity_ViewBinding<T extends WelcomeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public WelcomeActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.vp = Utils.findRequiredViewAsType(source, R.id.vp_welcome, "field 'vp'", ViewPager.class);
    target.goIndex = Utils.findRequiredViewAsType(source, R.id.tv_goindex, "field 'goIndex'", TextView.class);
    target.dot1 = Utils.findRequiredViewAsType(source, R.id.iv_dot1, "field 'dot1'", ImageView.class);
    target.dot2 = Utils.findRequiredViewAsType(source, R.id.iv_dot2, "field 'dot2'", ImageView.class);
    target.dot3 = Utils.findRequiredViewAsType(source, R.id.iv_dot3, "field 'dot3'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vp = null;
    target.goIndex = null;
    target.dot1 = null;
    target.dot2 = null;
    target.dot3 = null;

    this.target = null;
  }
}

/*
 * ButterKnife binding for TravelFragment. The constructor looks up the pager, the two tab labels
 * and the background layout by id and stores them in the target's fields; it attaches no click
 * handlers. unbind nulls those fields and may run only once.
 */
package cn.sh.cares.csx.ui.fragment.general;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sh.cares.csx.R;

public class TravelFragment_ViewBinding<T extends TravelFragment> implements Unbinder {
  protected T target;

  @UiThread
  public TravelFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an exception if the layout lacks the id or the view has another type.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_travel, "field 'viewPager'", ViewPager.class);
    target.inOut = Utils.findRequiredViewAsType(source, R.id.tv_isolate_inout, "field 'inOut'", TextView.class);
    target.wait = Utils.findRequiredViewAsType(source, R.id.tv_isolate_wait, "field 'wait'", TextView.class);
    target.bg = Utils.findRequiredViewAsType(source, R.id.demo, "field 'bg'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewPager = null;
    target.inOut = null;
    target.wait = null;
    target.bg = null;

    // Cleared last, so that the check above catches any later call.
    this.target = null;
  }
}

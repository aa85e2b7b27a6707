/*
 * Assigns the ViewPager found under vp_seat in the source view to a ResourceFragmentCP's viewPager
 * field and clears that field again in unbind. The binding holds the fragment as target until
 * unbind, which may run only once.
 */
package cn.sh.cares.csx.ui.fragment.general;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sh.cares.csx.R;

public class ResourceFragmentCP_ViewBinding<T extends ResourceFragmentCP> implements Unbinder {
  protected T target;

  @UiThread
  public ResourceFragmentCP_ViewBinding(T target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_seat, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // This guards against a repeated unbind, since target becomes null at the end of the first
    // one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewPager = null;

    this.target = null;
  }
}

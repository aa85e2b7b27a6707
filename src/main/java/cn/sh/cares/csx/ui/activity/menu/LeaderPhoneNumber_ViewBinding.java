/*
 * Binds the title layout and the tree container of the duty screen to LeaderPhoneNumber's fields
 * by resource id, and sets both to null on unbind. A second unbind throws IllegalStateException
 * because the first one clears target.
 */
package cn.sh.cares.csx.ui.activity.menu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.ui.TitleLayout;

public class LeaderPhoneNumber_ViewBinding<T extends LeaderPhoneNumber> implements Unbinder {
  protected T target;

  @UiThread
  public LeaderPhoneNumber_ViewBinding(T target, View source) {
    this.target = target;

    target.tlTitlePro = Utils.findRequiredViewAsType(source, R.id.tl_title_pro, "field 'tlTitlePro'", TitleLayout.class);
    // The container must exist in the layout, because the tree view is added to it once the data
    // loads.
    target.containerView = Utils.findRequiredViewAsType(source, R.id.container, "field 'containerView'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tlTitlePro = null;
    target.containerView = null;

    this.target = null;
  }
}

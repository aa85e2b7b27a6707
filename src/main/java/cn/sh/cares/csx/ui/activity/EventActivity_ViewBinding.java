/*
 * Connects EventActivity's grid and title fields to the views with ids gv_opt and tl_title_event,
 * and clears them again. The constructor must run after the layout is set, and unbind works only
 * once.
 */
package cn.sh.cares.csx.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.ui.TitleLayout;

public class EventActivity_ViewBinding<T extends EventActivity> implements Unbinder {
  protected T target;

  @UiThread
  public EventActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the field if the id is absent or the view
    // has another type.
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.gv_opt, "field 'mGridView'", GridView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tl_title_event, "field 'mTitle'", TitleLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mGridView = null;
    target.mTitle = null;

    this.target = null;
  }
}

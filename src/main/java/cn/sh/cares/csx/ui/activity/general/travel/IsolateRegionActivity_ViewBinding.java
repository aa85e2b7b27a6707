/*
 * Binds the three views IsolateRegionActivity needs and clears them again on unbind. The
 * constructor finds each view by id under source, casts it and writes it straight into the
 * activity's fields, which therefore cannot be private. unbind nulls those fields and the target,
 * and a second call throws IllegalStateException.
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

public class IsolateRegionActivity_ViewBinding<T extends IsolateRegionActivity> implements Unbinder {
  protected T target;

  @UiThread
  public IsolateRegionActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tl_title_region, "field 'mTitle'", TitleLayout.class);
    target.mRegionNear = Utils.findRequiredViewAsType(source, R.id.lv_isolateregion_near, "field 'mRegionNear'", ListView.class);
    target.mRegionFar = Utils.findRequiredViewAsType(source, R.id.lv_isolateregion_far, "field 'mRegionFar'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mRegionNear = null;
    target.mRegionFar = null;

    this.target = null;
  }
}

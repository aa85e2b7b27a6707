/*
 * Binds the eight view fields of ParentSeatActivity to views found by id under a root view, and
 * unbind sets those fields back to null so the activity no longer holds the views.
 */
package cn.sh.cares.csx.ui.activity.general.seat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.ui.TitleLayout;

public class ParentSeatActivity_ViewBinding<T extends ParentSeatActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ParentSeatActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.lv_all_resource, "field 'listView'", ListView.class);
    target.arcView = Utils.findRequiredViewAsType(source, R.id.ll_all_resource_arc, "field 'arcView'", LinearLayout.class);
    target.cant = Utils.findRequiredViewAsType(source, R.id.tv_resources_cant, "field 'cant'", TextView.class);
    target.idleText = Utils.findRequiredViewAsType(source, R.id.tv_resources_idle, "field 'idleText'", TextView.class);
    target.longg = Utils.findRequiredViewAsType(source, R.id.tv_resources_long, "field 'longg'", TextView.class);
    target.today = Utils.findRequiredViewAsType(source, R.id.tv_resources_today, "field 'today'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tl_title_res, "field 'mTitle'", TitleLayout.class);
    target.bg = Utils.findRequiredViewAsType(source, R.id.demo, "field 'bg'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;
    target.arcView = null;
    target.cant = null;
    target.idleText = null;
    target.longg = null;
    target.today = null;
    target.mTitle = null;
    target.bg = null;

    // Clearing target marks the bindings as released, which the check above relies on.
    this.target = null;
  }
}

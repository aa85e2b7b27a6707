/*
 * Connects ChildSeatActivity's seven @BindView fields to views in the inflated layout when
 * ButterKnife.bind runs, and clears all of them on unbind. The constructor needs the layout
 * already set, because every lookup is required. unbind may be called only once: it nulls target
 * at the end, and a second call then throws IllegalStateException.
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

public class ChildSeatActivity_ViewBinding<T extends ChildSeatActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ChildSeatActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the stated class; the quoted
    // field name appears in that error message.
    target.listView = Utils.findRequiredViewAsType(source, R.id.lv_all_resource, "field 'listView'", ListView.class);
    target.arcView = Utils.findRequiredViewAsType(source, R.id.ll_all_resource_arc, "field 'arcView'", LinearLayout.class);
    target.cant = Utils.findRequiredViewAsType(source, R.id.tv_resources_cant, "field 'cant'", TextView.class);
    target.idleText = Utils.findRequiredViewAsType(source, R.id.tv_resources_idle, "field 'idleText'", TextView.class);
    target.longg = Utils.findRequiredViewAsType(source, R.id.tv_resources_long, "field 'longg'", TextView.class);
    target.today = Utils.findRequiredViewAsType(source, R.id.tv_resources_today, "field 'today'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tl_title_res, "field 'mTitle'", TitleLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so this check makes a repeated unbind fail
    // loudly instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;
    target.arcView = null;
    target.cant = null;
    target.idleText = null;
    target.longg = null;
    target.today = null;
    target.mTitle = null;

    // Dropping the reference lets the activity be released even if this binding object is still
    // held.
    this.target = null;
  }
}

/*
 * Binds the title bar and RecyclerView fields of EmergencyContactsActivity from the given root
 * view, failing at bind time with the field name if either id is missing or has the wrong type,
 * and clears them again on unbind.
 */
package cn.sh.cares.csx.ui.activity.menu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.ui.ToobarTitleLayout;

public class EmergencyContactsActivity_ViewBinding<T extends EmergencyContactsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public EmergencyContactsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tl_title_emergency, "field 'mTitle'", ToobarTitleLayout.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.rv_emergency, "field 'listview'", RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.listview = null;

    this.target = null;
  }
}

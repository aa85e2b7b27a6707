/*
 * Sets CatchActivity's loading text view from the layout when constructed and clears it in unbind.
 * findRequiredViewAsType throws if the id is missing or the view has another type, and a second
 * unbind throws IllegalStateException.
 */
package cn.sh.cares.csx.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sh.cares.csx.R;

public class CatchActivity_ViewBinding<T extends CatchActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CatchActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.loading = Utils.findRequiredViewAsType(source, R.id.tv_catch_loading, "field 'loading'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.loading = null;

    this.target = null;
  }
}

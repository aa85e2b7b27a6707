/*
 * Looks up the grid and title views of a SafeModelActivity by id inside a given root view and
 * stores them in its fields, failing if either is missing or of the wrong type. unbind clears both
 * fields and then drops the target.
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

public class SafeModelActivity_ViewBinding<T extends SafeModelActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SafeModelActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mGridView = Utils.findRequiredViewAsType(source, R.id.gv_opt, "field 'mGridView'", GridView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tl_title_opt, "field 'mTitle'", TitleLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mGridView = null;
    target.mTitle = null;

    this.target = null;
  }
}

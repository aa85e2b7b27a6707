/*
 * Binds the title bar and the pinned-header expandable list of an AddDispatchActivity by id from
 * the source view. unbind() nulls both fields and drops the target.
 */
package cn.sh.cares.csx.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.custom.PinnedHeaderExpandableListView;
import cn.sh.cares.csx.ui.TitleLayout;

public class AddDispatchActivity_ViewBinding<T extends AddDispatchActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AddDispatchActivity_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class throws here, naming the field in the message.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tl_title_add_dispatch, "field 'mTitle'", TitleLayout.class);
    target.explistview = Utils.findRequiredViewAsType(source, R.id.elv_add_dispatch, "field 'explistview'", PinnedHeaderExpandableListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared, so a second unbind() fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.explistview = null;

    this.target = null;
  }
}

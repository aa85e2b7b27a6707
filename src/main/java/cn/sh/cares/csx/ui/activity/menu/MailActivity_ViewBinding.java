/*
 * Binds the one title view of the contacts screen to MailActivity's field and sets it to null on
 * unbind. A repeated unbind throws because target is already null.
 */
package cn.sh.cares.csx.ui.activity.menu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.ui.TitleLayout;

public class MailActivity_ViewBinding<T extends MailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Fails with an exception naming mTitle if tl_title_mail is missing from source or is not a
    // TitleLayout.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tl_title_mail, "field 'mTitle'", TitleLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;

    this.target = null;
  }
}

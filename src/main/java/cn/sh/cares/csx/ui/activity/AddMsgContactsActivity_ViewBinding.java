/*
 * ButterKnife binding for AddMsgContactsActivity: the constructor looks up the three annotated
 * views by id in the root view and assigns them to the activity's fields, failing if a view is
 * absent or of another type. unbind nulls those fields and then the target, so a second call
 * throws.
 */
package cn.sh.cares.csx.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.custom.PinnedHeaderExpandableListView;

public class AddMsgContactsActivity_ViewBinding<T extends AddMsgContactsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AddMsgContactsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.commit = Utils.findRequiredViewAsType(source, R.id.tv_message_add_commit, "field 'commit'", TextView.class);
    target.explistview = Utils.findRequiredViewAsType(source, R.id.explistview, "field 'explistview'", PinnedHeaderExpandableListView.class);
    target.backView = Utils.findRequiredViewAsType(source, R.id.ll_msg_add_back, "field 'backView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end of unbind, so calling it twice lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.commit = null;
    target.explistview = null;
    target.backView = null;

    this.target = null;
  }
}

/*
 * Binds the event and memo text views of a history row holder from its row view, and nulls them
 * again on unbind.
 */
package cn.sh.cares.csx.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sh.cares.csx.R;

public class AbnormalHistoryAdapter$ViewHolder_ViewBinding<T extends AbnormalHistoryAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public AbnormalHistoryAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the row layout lacks this id or the view found there is not a TextView.
    target.mEvent = Utils.findRequiredViewAsType(source, R.id.tv_history_event, "field 'mEvent'", TextView.class);
    target.mMemo = Utils.findRequiredViewAsType(source, R.id.tv_history_memo, "field 'mMemo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is cleared below, so calling unbind twice always throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEvent = null;
    target.mMemo = null;

    this.target = null;
  }
}

/*
 * Finds the name and operation text views of a KnowledgeDetailAdapter row holder by id and stores
 * them in its fields. unbind clears both fields and then the holder reference.
 */
package cn.sh.cares.csx.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sh.cares.csx.R;

public class KnowledgeDetailAdapter$ViewHolder_ViewBinding<T extends KnowledgeDetailAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public KnowledgeDetailAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mName = Utils.findRequiredViewAsType(source, R.id.tv_enclosure_name, "field 'mName'", TextView.class);
    target.mOperation = Utils.findRequiredViewAsType(source, R.id.tv_enclosure_operation, "field 'mOperation'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Only the first unbind finds a target; any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mName = null;
    target.mOperation = null;

    this.target = null;
  }
}

/*
 * Links the six view fields of a KnowledgeAdapter row holder to views found by id in the row's
 * layout, and clears them on unbind. Each lookup in the constructor needs the view to exist with
 * the stated type. unbind sets the fields and the stored holder to null.
 */
package cn.sh.cares.csx.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sh.cares.csx.R;

public class KnowledgeAdapter$ViewHolder_ViewBinding<T extends KnowledgeAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public KnowledgeAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mWhole = Utils.findRequiredViewAsType(source, R.id.ll_knowledge_parent, "field 'mWhole'", LinearLayout.class);
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.tv_knowledge_accessory, "field 'mIcon'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_knowledge_item_title, "field 'mTitle'", TextView.class);
    target.mMemo = Utils.findRequiredViewAsType(source, R.id.tv_knowledge_item_memo, "field 'mMemo'", TextView.class);
    target.mUser = Utils.findRequiredViewAsType(source, R.id.tv_knowledge_item_user, "field 'mUser'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.tv_knowledge_item_time, "field 'mTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target becomes null only after a first unbind, so a repeated call throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mWhole = null;
    target.mIcon = null;
    target.mTitle = null;
    target.mMemo = null;
    target.mUser = null;
    target.mTime = null;

    this.target = null;
  }
}

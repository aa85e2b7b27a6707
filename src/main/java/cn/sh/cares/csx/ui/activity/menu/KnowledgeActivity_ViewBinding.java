/*
 * Connects KnowledgeActivity's annotated view fields to views in the inflated layout and later
 * clears them. The constructor looks up each of the four ids and casts the view to the field's
 * type, failing if a view is missing. unbind nulls the fields and drops the target.
 */
package cn.sh.cares.csx.ui.activity.menu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.ui.ToobarTitleLayout;

import com.andview.refreshview.XRefreshView;

public class KnowledgeActivity_ViewBinding<T extends KnowledgeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public KnowledgeActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tl_title_knowledge, "field 'mTitle'", ToobarTitleLayout.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.smrv_knowledge, "field 'mList'", RecyclerView.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.xrv_knowledge, "field 'refreshView'", XRefreshView.class);
    target.mNoTips = Utils.findRequiredViewAsType(source, R.id.tv_no_knowledge, "field 'mNoTips'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mList = null;
    target.refreshView = null;
    target.mNoTips = null;

    this.target = null;
  }
}

/*
 * Connects PeakrankWaitActivity's RecyclerView and toolbar title to their ids, failing with an
 * exception if either view is absent or of another type. Fields are assigned directly on the
 * target, so they must stay non-private. unbind nulls them and the target, and throws if called
 * again.
 */
package cn.sh.cares.csx.ui.activity.general.travel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.ui.ToobarTitleLayout;

public class PeakrankWaitActivity_ViewBinding<T extends PeakrankWaitActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PeakrankWaitActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.rv_release_queue, "field 'mListView'", RecyclerView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tl_title, "field 'mTitle'", ToobarTitleLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mListView = null;
    target.mTitle = null;

    this.target = null;
  }
}

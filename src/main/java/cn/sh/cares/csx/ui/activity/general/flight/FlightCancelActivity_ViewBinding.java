/*
 * Binds FlightCancelActivity's RecyclerView and toolbar title fields to the views with the
 * matching ids under the given root, and clears both on unbind. The constructor fails if either
 * view is missing or has the wrong type. unbind may be called only once; a second call throws
 * because target has been cleared.
 */
package cn.sh.cares.csx.ui.activity.general.flight;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.ui.ToobarTitleLayout;

public class FlightCancelActivity_ViewBinding<T extends FlightCancelActivity> implements Unbinder {
  protected T target;

  @UiThread
  public FlightCancelActivity_ViewBinding(T target, View source) {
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

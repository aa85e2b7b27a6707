/*
 * Connects FlightUnNormalDealyActivity's two @BindView fields to views in the inflated layout when
 * ButterKnife.bind runs, and sets them back to null on unbind.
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

public class FlightUnNormalDealyActivity_ViewBinding<T extends FlightUnNormalDealyActivity> implements Unbinder {
  protected T target;

  @UiThread
  public FlightUnNormalDealyActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent or the view is not of the stated class, so
    // the layout must be set first.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.rv_release_queue, "field 'mListView'", RecyclerView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tl_title, "field 'mTitle'", ToobarTitleLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind works once; after it target is null and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mListView = null;
    target.mTitle = null;

    this.target = null;
  }
}

/*
 * Attaches the title and list views of PeakRankingActivity by id, throwing through
 * findRequiredViewAsType if either is absent or of another type. unbind nulls both fields and its
 * target; calling it twice throws IllegalStateException.
 */
package cn.sh.cares.csx.ui.activity.general.travel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.ui.TitleLayout;

public class PeakRankingActivity_ViewBinding<T extends PeakRankingActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PeakRankingActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tl_title_peaking, "field 'mTitle'", TitleLayout.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.lv_ranking, "field 'mList'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mList = null;

    this.target = null;
  }
}

/*
 * Butter Knife binding for PeakRankingFragment. The constructor looks up the rank label and list
 * by id and stores them in the fragment. unbind nulls both fields.
 */
package cn.sh.cares.csx.ui.fragment.general.travel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sh.cares.csx.R;

public class PeakRankingFragment_ViewBinding<T extends PeakRankingFragment> implements Unbinder {
  protected T target;

  @UiThread
  public PeakRankingFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the id is missing or is not a TextView; the quoted field name appears in that
    // error.
    target.mRank = Utils.findRequiredViewAsType(source, R.id.tv_peakranking_rank, "field 'mRank'", TextView.class);
    target.mView = Utils.findRequiredViewAsType(source, R.id.lv_peakrank, "field 'mView'", ListView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRank = null;
    target.mView = null;

    this.target = null;
  }
}

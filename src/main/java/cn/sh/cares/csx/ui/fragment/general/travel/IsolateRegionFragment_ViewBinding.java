/*
 * Butter Knife binding for IsolateRegionFragment. The constructor looks up the two lists, two
 * labels and bar graph by id in the inflated view and stores them in the fragment's fields. unbind
 * nulls those fields again.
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
import cn.sh.cares.csx.custom.BarGraphView;

public class IsolateRegionFragment_ViewBinding<T extends IsolateRegionFragment> implements Unbinder {
  protected T target;

  @UiThread
  public IsolateRegionFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // field name appears in that error.
    target.mRegionNear = Utils.findRequiredViewAsType(source, R.id.lv_isolateregion_near, "field 'mRegionNear'", ListView.class);
    target.mRegionFar = Utils.findRequiredViewAsType(source, R.id.lv_isolateregion_far, "field 'mRegionFar'", ListView.class);
    target.mNearGate = Utils.findRequiredViewAsType(source, R.id.tv_isolate_region_near, "field 'mNearGate'", TextView.class);
    target.mFarGate = Utils.findRequiredViewAsType(source, R.id.tv_isolate_region_far, "field 'mFarGate'", TextView.class);
    target.mBarGraph = Utils.findRequiredViewAsType(source, R.id.lcv_isolate_region, "field 'mBarGraph'", BarGraphView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRegionNear = null;
    target.mRegionFar = null;
    target.mNearGate = null;
    target.mFarGate = null;
    target.mBarGraph = null;

    this.target = null;
  }
}

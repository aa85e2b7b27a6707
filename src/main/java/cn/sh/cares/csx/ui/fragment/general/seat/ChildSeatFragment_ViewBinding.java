/*
 * Wires ChildSeatFragment's views: the constructor looks up each required view by id in the
 * inflated layout and stores it, cast, into the target's fields. unbind nulls the same fields and
 * drops the target. ButterKnife.bind in the fragment's onCreateView reaches this class.
 */
package cn.sh.cares.csx.ui.fragment.general.seat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sh.cares.csx.R;

public class ChildSeatFragment_ViewBinding<T extends ChildSeatFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ChildSeatFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has the wrong type, and the
    // quoted field name goes into that error message.
    target.arcView = Utils.findRequiredViewAsType(source, R.id.ll_all_resource_now_arc_child, "field 'arcView'", LinearLayout.class);
    target.use = Utils.findRequiredViewAsType(source, R.id.tv_res_now_use_child, "field 'use'", TextView.class);
    target.unuse = Utils.findRequiredViewAsType(source, R.id.tv_res_now_unuse_child, "field 'unuse'", TextView.class);
    target.innum = Utils.findRequiredViewAsType(source, R.id.tv_res_now_innum_child, "field 'innum'", TextView.class);
    target.outnum = Utils.findRequiredViewAsType(source, R.id.tv_res_now_outnum_child, "field 'outnum'", TextView.class);
    target.rate = Utils.findRequiredViewAsType(source, R.id.tv_res_rate_child, "field 'rate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.arcView = null;
    target.use = null;
    target.unuse = null;
    target.innum = null;
    target.outnum = null;
    target.rate = null;

    // Dropping the reference lets the fragment be released even if this binder object is kept.
    this.target = null;
  }
}

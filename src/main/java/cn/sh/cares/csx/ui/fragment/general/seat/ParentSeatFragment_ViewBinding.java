/*
 * Wires ParentSeatFragment's views: the constructor looks up each required view by id and stores
 * it, cast, into the target's fields, including the background container. unbind nulls those same
 * fields and drops the target. ButterKnife.bind in the fragment's onCreateView reaches this class.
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

public class ParentSeatFragment_ViewBinding<T extends ParentSeatFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ParentSeatFragment_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type makes findRequiredViewAsType throw, naming the
    // quoted field.
    target.arcView = Utils.findRequiredViewAsType(source, R.id.ll_all_resource_now_arc_parent, "field 'arcView'", LinearLayout.class);
    target.use = Utils.findRequiredViewAsType(source, R.id.tv_res_now_use_parent, "field 'use'", TextView.class);
    target.unuse = Utils.findRequiredViewAsType(source, R.id.tv_res_now_unuse_parent, "field 'unuse'", TextView.class);
    target.innum = Utils.findRequiredViewAsType(source, R.id.tv_res_now_innum_parent, "field 'innum'", TextView.class);
    target.outnum = Utils.findRequiredViewAsType(source, R.id.tv_res_now_outnum_parent, "field 'outnum'", TextView.class);
    // The view with id demo is required too, since the fragment sets the drawable from setBG on
    // it.
    target.bg = Utils.findRequiredViewAsType(source, R.id.demo, "field 'bg'", LinearLayout.class);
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
    target.bg = null;

    // Clearing target is what the check above relies on to detect an already cleared binding.
    this.target = null;
  }
}

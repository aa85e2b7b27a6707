/*
 * Binds the seven FlightResourceActivity view fields from the root view by id. Each lookup goes
 * through findRequiredViewAsType, so a missing or mistyped view fails at bind time with the field
 * name in the error. unbind nulls every field and the target, so the bindings no longer hold the
 * views; a second call throws.
 */
package cn.sh.cares.csx.ui.activity.menu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.ui.TitleLayout;

public class FlightResourceActivity_ViewBinding<T extends FlightResourceActivity> implements Unbinder {
  protected T target;

  @UiThread
  public FlightResourceActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The lookups are independent of one another, and each must succeed for the constructor to
    // finish.
    target.tlTitlePro = Utils.findRequiredViewAsType(source, R.id.tl_title_pro, "field 'tlTitlePro'", TitleLayout.class);
    target.arcView = Utils.findRequiredViewAsType(source, R.id.ll_all_resource_now_arc_parent, "field 'arcView'", LinearLayout.class);
    target.use = Utils.findRequiredViewAsType(source, R.id.tv_res_now_use_parent, "field 'use'", TextView.class);
    target.unuse = Utils.findRequiredViewAsType(source, R.id.tv_res_now_unuse_parent, "field 'unuse'", TextView.class);
    target.innum = Utils.findRequiredViewAsType(source, R.id.tv_res_now_innum_parent, "field 'innum'", TextView.class);
    target.outnum = Utils.findRequiredViewAsType(source, R.id.tv_res_now_outnum_parent, "field 'outnum'", TextView.class);
    target.bg = Utils.findRequiredViewAsType(source, R.id.demo, "field 'bg'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of unbind, so this check turns a repeated call into an
    // IllegalStateException instead of a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tlTitlePro = null;
    target.arcView = null;
    target.use = null;
    target.unuse = null;
    target.innum = null;
    target.outnum = null;
    target.bg = null;

    this.target = null;
  }
}

/*
 * Binds the view fields of a ViprecyclerAdatper.ViewHolder to views found by id inside an inflated
 * row, and clears them again later. The constructor looks up each id under source and stores the
 * result in the matching target field. unbind nulls those same fields and then drops its own
 * target reference, so each binding can be cleared only once.
 */
package cn.sh.cares.csx.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.custom.Flowlayout;

public class ViprecyclerAdatper$ViewHolder_ViewBinding<T extends ViprecyclerAdatper.ViewHolder> implements Unbinder {
  /**
   * Holds the holder from construction until unbind; a null value here marks the binding as
   * already cleared.
   */
  protected T target;

  /**
   * Runs on the UI thread; findRequiredViewAsType throws if an id is absent under source or the
   * view is not of the stated class, and the quoted field name appears in that error.
   */
  @UiThread
  public ViprecyclerAdatper$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.vipqueryFlightcompanyIcon = Utils.findRequiredViewAsType(source, R.id.vipquery_flightcompany_icon, "field 'vipqueryFlightcompanyIcon'", ImageView.class);
    target.vipqueryFlightno = Utils.findRequiredViewAsType(source, R.id.vipquery_flightno, "field 'vipqueryFlightno'", TextView.class);
    target.vipqueryFlightdate = Utils.findRequiredViewAsType(source, R.id.vipquery_flightdate, "field 'vipqueryFlightdate'", TextView.class);
    target.vipqueryStime = Utils.findRequiredViewAsType(source, R.id.vipquery_stime, "field 'vipqueryStime'", TextView.class);
    target.vipquerySplace = Utils.findRequiredViewAsType(source, R.id.vipquery_splace, "field 'vipquerySplace'", TextView.class);
    target.vipqueryCsxstime = Utils.findRequiredViewAsType(source, R.id.vipquery_csxstime, "field 'vipqueryCsxstime'", TextView.class);
    target.vipqueryCsxetime = Utils.findRequiredViewAsType(source, R.id.vipquery_csxetime, "field 'vipqueryCsxetime'", TextView.class);
    target.vipqueryCsx = Utils.findRequiredViewAsType(source, R.id.vipquery_csx, "field 'vipqueryCsx'", TextView.class);
    target.llLinearCsx = Utils.findRequiredViewAsType(source, R.id.ll_linear_csx, "field 'llLinearCsx'", LinearLayout.class);
    target.vipqueryEtime = Utils.findRequiredViewAsType(source, R.id.vipquery_etime, "field 'vipqueryEtime'", TextView.class);
    target.vipqueryEplace = Utils.findRequiredViewAsType(source, R.id.vipquery_eplace, "field 'vipqueryEplace'", TextView.class);
    target.flowlayout = Utils.findRequiredViewAsType(source, R.id.flowlayout, "field 'flowlayout'", Flowlayout.class);
  }

  /**
   * Subclasses that override unbind must call this version, or the fields above stay bound.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and fails loudly here instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vipqueryFlightcompanyIcon = null;
    target.vipqueryFlightno = null;
    target.vipqueryFlightdate = null;
    target.vipqueryStime = null;
    target.vipquerySplace = null;
    target.vipqueryCsxstime = null;
    target.vipqueryCsxetime = null;
    target.vipqueryCsx = null;
    target.llLinearCsx = null;
    target.vipqueryEtime = null;
    target.vipqueryEplace = null;
    target.flowlayout = null;

    // Cleared last, after the fields, so any later unbind call trips the check above.
    this.target = null;
  }
}

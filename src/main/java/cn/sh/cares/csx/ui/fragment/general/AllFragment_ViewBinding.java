/*
 * Connects an AllFragment's view fields to the views of its inflated layout, and later releases
 * them. The constructor looks up each id under the given root view and assigns the typed result to
 * the matching field on the target. unbind then nulls the same fields and drops the target. The
 * constructor must run before the fields are read, and unbind may run only once per instance,
 * because a second call finds the target already cleared and throws.
 */
package cn.sh.cares.csx.ui.fragment.general;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sh.cares.csx.R;

/**
 * The type parameter lets the binding accept AllFragment or any subclass of it, while still
 * writing the fields declared on AllFragment.
 */
public class AllFragment_ViewBinding<T extends AllFragment> implements Unbinder {
  /**
   * Held only between construction and unbind; a null value afterwards marks the binding as
   * released.
   */
  protected T target;

  /**
   * Marked for the main thread because it reads the view hierarchy and writes view references into
   * the fragment.
   */
  @UiThread
  public AllFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Every lookup is required: findRequiredViewAsType throws if the id is absent under source or
    // if the view is not of the stated class, and the quoted text names the field in that error. A
    // layout without tv_all_time therefore fails here instead of leaving a null field.
    target.timeTextView = Utils.findRequiredViewAsType(source, R.id.tv_all_time, "field 'timeTextView'", TextView.class);
    target.leader = Utils.findRequiredViewAsType(source, R.id.tv_all_leader, "field 'leader'", TextView.class);
    target.user = Utils.findRequiredViewAsType(source, R.id.tv_all_user, "field 'user'", TextView.class);
    target.arcView = Utils.findRequiredViewAsType(source, R.id.ll_arc_all, "field 'arcView'", LinearLayout.class);
    target.had = Utils.findRequiredViewAsType(source, R.id.tv_all_had, "field 'had'", TextView.class);
    target.un = Utils.findRequiredViewAsType(source, R.id.tv_all_un, "field 'un'", TextView.class);
    target.delay = Utils.findRequiredViewAsType(source, R.id.tv_all_delay, "field 'delay'", TextView.class);
    target.cancel = Utils.findRequiredViewAsType(source, R.id.tv_all_cancel, "field 'cancel'", TextView.class);
    target.outRate = Utils.findRequiredViewAsType(source, R.id.tv_all_out_rate, "field 'outRate'", TextView.class);
    target.inRate = Utils.findRequiredViewAsType(source, R.id.tv_all_in_rate, "field 'inRate'", TextView.class);
    target.reason = Utils.findRequiredViewAsType(source, R.id.tv_all_reason, "field 'reason'", TextView.class);
    target.todayNormal = Utils.findRequiredViewAsType(source, R.id.tv_all_normal_today, "field 'todayNormal'", TextView.class);
    target.yesterdayNormal = Utils.findRequiredViewAsType(source, R.id.tv_yesterday_rate, "field 'yesterdayNormal'", TextView.class);
    target.monthNormal = Utils.findRequiredViewAsType(source, R.id.tv_all_month, "field 'monthNormal'", TextView.class);
    target.drawToday = Utils.findRequiredViewAsType(source, R.id.ll_all_today, "field 'drawToday'", LinearLayout.class);
    target.drawMonth = Utils.findRequiredViewAsType(source, R.id.ll_all_month, "field 'drawMonth'", LinearLayout.class);
    target.goNormalRate = Utils.findRequiredViewAsType(source, R.id.tv_all_go_normalrate, "field 'goNormalRate'", TextView.class);
    target.goNormalQueue = Utils.findRequiredViewAsType(source, R.id.tv_all_go_queue, "field 'goNormalQueue'", TextView.class);
    target.yanwu = Utils.findRequiredViewAsType(source, R.id.yanwu, "field 'yanwu'", LinearLayout.class);
    target.bg1 = Utils.findRequiredViewAsType(source, R.id.bg1, "field 'bg1'", LinearLayout.class);
    target.bg2 = Utils.findRequiredViewAsType(source, R.id.bg2, "field 'bg2'", LinearLayout.class);
    target.bg3 = Utils.findRequiredViewAsType(source, R.id.bg3, "field 'bg3'", LinearLayout.class);
    // Field bg is bound to the id demo, so the field name and the id differ; changing either one
    // means changing this line.
    target.bg = Utils.findRequiredViewAsType(source, R.id.demo, "field 'bg'", LinearLayout.class);
    target.tvAllPlannum = Utils.findRequiredViewAsType(source, R.id.tv_all_plannum, "field 'tvAllPlannum'", TextView.class);
    target.tvAllDonum = Utils.findRequiredViewAsType(source, R.id.tv_all_donum, "field 'tvAllDonum'", TextView.class);
    target.llAllTodaydetail = Utils.findRequiredViewAsType(source, R.id.ll_all_todaydetail, "field 'llAllTodaydetail'", LinearLayout.class);
    target.tvAllFirstnum = Utils.findRequiredViewAsType(source, R.id.tv_all_firstnum, "field 'tvAllFirstnum'", TextView.class);
    target.tvAllOuttravelnum = Utils.findRequiredViewAsType(source, R.id.tv_all_outtravelnum, "field 'tvAllOuttravelnum'", TextView.class);
    target.tvallnews = Utils.findRequiredViewAsType(source, R.id.tv_all_news, "field 'tvallnews'", TextView.class);
  }

  /**
   * CallSuper requires any override to call this method, which clears the fields bound in the
   * constructor.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind: once this.target is null, a further call throws instead of
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.timeTextView = null;
    target.leader = null;
    target.user = null;
    target.arcView = null;
    target.had = null;
    target.un = null;
    target.delay = null;
    target.cancel = null;
    target.outRate = null;
    target.inRate = null;
    target.reason = null;
    target.todayNormal = null;
    target.yesterdayNormal = null;
    target.monthNormal = null;
    target.drawToday = null;
    target.drawMonth = null;
    target.goNormalRate = null;
    target.goNormalQueue = null;
    target.yanwu = null;
    target.bg1 = null;
    target.bg2 = null;
    target.bg3 = null;
    target.bg = null;
    target.tvAllPlannum = null;
    target.tvAllDonum = null;
    target.llAllTodaydetail = null;
    target.tvAllFirstnum = null;
    target.tvAllOuttravelnum = null;
    target.tvallnews = null;

    // Clearing the reference last releases the fragment and makes the check above fire on any
    // later call.
    this.target = null;
  }
}

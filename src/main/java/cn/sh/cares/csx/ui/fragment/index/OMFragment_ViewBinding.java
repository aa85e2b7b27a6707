/*
 * Connects OMFragment's fifteen menu row fields to views in an inflated layout and later clears
 * them. The constructor looks up each id in the source view and stores the LinearLayout in the
 * matching field. unbind then sets every field back to null and drops the target, so a second call
 * fails.
 */
package cn.sh.cares.csx.ui.fragment.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sh.cares.csx.R;

/**
 * Holds the fragment whose fields it fills; target stays set until unbind and is the only state.
 */
public class OMFragment_ViewBinding<T extends OMFragment> implements Unbinder {
  protected T target;

  @UiThread
  public OMFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view is not a LinearLayout, and
    // the quoted field name goes into that error message; so the layout must hold all fifteen ids.
    target.mDuty = Utils.findRequiredViewAsType(source, R.id.ll_menu_duty, "field 'mDuty'", LinearLayout.class);
    target.screen = Utils.findRequiredViewAsType(source, R.id.ll_menu_screen, "field 'screen'", LinearLayout.class);
    target.mMail = Utils.findRequiredViewAsType(source, R.id.ll_menu_mail, "field 'mMail'", LinearLayout.class);
    target.mProduction = Utils.findRequiredViewAsType(source, R.id.ll_menu_production, "field 'mProduction'", LinearLayout.class);
    target.mDutyToday = Utils.findRequiredViewAsType(source, R.id.ll_menu_duty_today, "field 'mDutyToday'", LinearLayout.class);
    target.mRun = Utils.findRequiredViewAsType(source, R.id.ll_menu_run, "field 'mRun'", LinearLayout.class);
    target.mWeather = Utils.findRequiredViewAsType(source, R.id.ll_menu_weather, "field 'mWeather'", LinearLayout.class);
    target.mAirLine = Utils.findRequiredViewAsType(source, R.id.ll_menu_airline, "field 'mAirLine'", LinearLayout.class);
    target.mKnowledge = Utils.findRequiredViewAsType(source, R.id.ll_menu_knowledge, "field 'mKnowledge'", LinearLayout.class);
    target.mReport = Utils.findRequiredViewAsType(source, R.id.ll_menu_report, "field 'mReport'", LinearLayout.class);
    target.mReleaseQueue = Utils.findRequiredViewAsType(source, R.id.ll_menu_release_queue, "field 'mReleaseQueue'", LinearLayout.class);
    target.yybb = Utils.findRequiredViewAsType(source, R.id.ll_menu_func_ywbb, "field 'yybb'", LinearLayout.class);
    target.dhhm = Utils.findRequiredViewAsType(source, R.id.ywbb_dhhm, "field 'dhhm'", LinearLayout.class);
    target.ywbbViplkcx = Utils.findRequiredViewAsType(source, R.id.ywbb_viplkcx, "field 'ywbbViplkcx'", LinearLayout.class);
    target.ll_user_share = Utils.findRequiredViewAsType(source, R.id.ll_user_share, "field 'll_user_share'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Clearing is allowed once: after the first unbind target is null, and any later call throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field set in the constructor is cleared here, so a row added to the constructor needs
    // a matching line here too.
    target.mDuty = null;
    target.screen = null;
    target.mMail = null;
    target.mProduction = null;
    target.mDutyToday = null;
    target.mRun = null;
    target.mWeather = null;
    target.mAirLine = null;
    target.mKnowledge = null;
    target.mReport = null;
    target.mReleaseQueue = null;
    target.yybb = null;
    target.dhhm = null;
    target.ywbbViplkcx = null;
    target.ll_user_share = null;

    // Dropping the reference both releases the fragment and marks this binding as used for the
    // check above.
    this.target = null;
  }
}

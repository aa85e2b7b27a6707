/*
 * Connects a YyBbActivity to its layout. The constructor finds each bound view in source, stores
 * it on the target, and gives the five report rows click listeners that forward to onViewClicked,
 * which picks the report by view id. The rows are also kept in private fields so that unbind can
 * remove their listeners, null the target's fields and drop the target. unbind may run only once
 * after construction.
 */
package cn.sh.cares.csx.ui.activity.menu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.ui.TitleLayout;

public class YyBbActivity_ViewBinding<T extends YyBbActivity> implements Unbinder {
  protected T target;

  /**
   * Each such field keeps one clickable row, so that unbind can detach its listener after the
   * target's own fields are cleared.
   */
  private View view2131231836;

  private View view2131231837;

  private View view2131231835;

  private View view2131231839;

  private View view2131231838;

  @UiThread
  public YyBbActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.tlTitlePro = Utils.findRequiredViewAsType(source, R.id.tl_title_pro, "field 'tlTitlePro'", TitleLayout.class);
    View view;
    // The view is looked up untyped first and cast separately, so the same reference can be stored
    // and given a listener. The description mentions both the field and the method, so a missing
    // view is reported for both uses.
    view = Utils.findRequiredView(source, R.id.ywbb_lkttl, "field 'ywbbLkttl' and method 'onViewClicked'");
    target.ywbbLkttl = Utils.castView(view, R.id.ywbb_lkttl, "field 'ywbbLkttl'", LinearLayout.class);
    view2131231836 = view;
    // The debouncing listener collapses clicks that arrive in quick succession, so a double tap
    // does not start two web view screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ywbb_qfjc, "field 'ywbbQfjc' and method 'onViewClicked'");
    target.ywbbQfjc = Utils.castView(view, R.id.ywbb_qfjc, "field 'ywbbQfjc'", LinearLayout.class);
    view2131231837 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ywbb_hyttl, "field 'ywbbHyttl' and method 'onViewClicked'");
    target.ywbbHyttl = Utils.castView(view, R.id.ywbb_hyttl, "field 'ywbbHyttl'", LinearLayout.class);
    view2131231835 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ywbb_scybt, "field 'ywbbScybt' and method 'onViewClicked'");
    target.ywbbScybt = Utils.castView(view, R.id.ywbb_scybt, "field 'ywbbScybt'", LinearLayout.class);
    view2131231839 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ywbb_scybb, "field 'ywbbScybb' and method 'onViewClicked'");
    target.ywbbScybb = Utils.castView(view, R.id.ywbb_scybb, "field 'ywbbScybb'", LinearLayout.class);
    view2131231838 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // demo is bound without a listener, so it needs no stored view and nothing to detach in
    // unbind.
    target.demo = Utils.findRequiredViewAsType(source, R.id.demo, "field 'demo'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call would find no target and would otherwise null fields and listeners that are
    // already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tlTitlePro = null;
    target.ywbbLkttl = null;
    target.ywbbQfjc = null;
    target.ywbbHyttl = null;
    target.ywbbScybt = null;
    target.ywbbScybb = null;
    target.demo = null;

    // Removing each anonymous listener breaks the path from the view back to the target, so a view
    // that outlives the screen does not keep it reachable.
    view2131231836.setOnClickListener(null);
    view2131231836 = null;
    view2131231837.setOnClickListener(null);
    view2131231837 = null;
    view2131231835.setOnClickListener(null);
    view2131231835 = null;
    view2131231839.setOnClickListener(null);
    view2131231839 = null;
    view2131231838.setOnClickListener(null);
    view2131231838 = null;

    // Clearing target last makes any later unbind call fail at the guard above.
    this.target = null;
  }
}

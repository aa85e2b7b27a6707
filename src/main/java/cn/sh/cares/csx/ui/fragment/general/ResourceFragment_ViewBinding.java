/*
 * ButterKnife binding for ResourceFragment. The constructor looks up each view by id in source and
 * stores it in a field of the target. For the four report rows, it also attaches a click listener
 * that forwards to target.onViewClicked. The binding keeps its own references to those four rows,
 * so unbind can still remove their listeners after it has nulled the target's fields. unbind may
 * run only once.
 */
package cn.sh.cares.csx.ui.fragment.general;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sh.cares.csx.R;

public class ResourceFragment_ViewBinding<T extends ResourceFragment> implements Unbinder {
  /**
   * Non-null only between construction and unbind; a null value is what marks the bindings as
   * cleared.
   */
  protected T target;

  /**
   * Kept so that unbind can detach this row's listener without reading the target's field.
   */
  private View ywbbQfjcView;
  private View ywbbHyttlView;
  private View ywbbScybtView;
  private View ywbbScybbView;

  @UiThread
  public ResourceFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Fails with an exception if the layout lacks this id or the view is not a WebView.
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    // The description string names both the field and the method, so an error message for a
    // missing view shows both uses.
    view = Utils.findRequiredView(source, R.id.ywbb_qfjc, "field 'ywbbQfjc' and method 'onViewClicked'");
    target.ywbbQfjc = Utils.castView(view, R.id.ywbb_qfjc, "field 'ywbbQfjc'", LinearLayout.class);
    ywbbQfjcView = view;
    // The debouncing listener filters out rapid repeat clicks, so a quick double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Same pattern as the row above: look up the view, cast it into the field, keep a reference
    // and forward clicks.
    view = Utils.findRequiredView(source, R.id.ywbb_hyttl, "field 'ywbbHyttl' and method 'onViewClicked'");
    target.ywbbHyttl = Utils.castView(view, R.id.ywbb_hyttl, "field 'ywbbHyttl'", LinearLayout.class);
    ywbbHyttlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ywbb_scybt, "field 'ywbbScybt' and method 'onViewClicked'");
    target.ywbbScybt = Utils.castView(view, R.id.ywbb_scybt, "field 'ywbbScybt'", LinearLayout.class);
    ywbbScybtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ywbb_scybb, "field 'ywbbScybb' and method 'onViewClicked'");
    target.ywbbScybb = Utils.castView(view, R.id.ywbb_scybb, "field 'ywbbScybb'", LinearLayout.class);
    ywbbScybbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // bg has no click handler, so no extra reference is kept for it.
    target.bg = Utils.findRequiredViewAsType(source, R.id.demo, "field 'bg'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second call to unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The target's fields are cleared first; the listeners are then removed through the saved
    // references.
    target.webview = null;
    target.ywbbQfjc = null;
    target.ywbbHyttl = null;
    target.ywbbScybt = null;
    target.ywbbScybb = null;
    target.bg = null;

    ywbbQfjcView.setOnClickListener(null);
    ywbbQfjcView = null;
    ywbbHyttlView.setOnClickListener(null);
    ywbbHyttlView = null;
    ywbbScybtView.setOnClickListener(null);
    ywbbScybtView = null;
    ywbbScybbView.setOnClickListener(null);
    ywbbScybbView = null;

    // Cleared last, so that a later unbind hits the check above.
    this.target = null;
  }
}

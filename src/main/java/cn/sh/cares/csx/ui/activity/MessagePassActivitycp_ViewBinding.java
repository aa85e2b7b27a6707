/*
 * Binds MessagePassActivitycp's title, five checkboxes and five rows from a source view. It also
 * sends clicks on each row to the activity's onViewClicked. Each row is kept in its own field so
 * unbind can later detach that row's listener. unbind nulls the activity's fields, removes the
 * five listeners and drops the row references, and works only once.
 */
package cn.sh.cares.csx.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.ui.TitleLayout;

public class MessagePassActivitycp_ViewBinding<T extends MessagePassActivitycp> implements Unbinder {
  protected T target;

  /**
   * Each of these five fields holds one clickable row. Nothing reads them except unbind, which
   * uses them to remove the row's listener.
   */
  private View view2131230724;

  private View view2131230736;

  private View view2131230721;

  private View view2131230728;

  private View view2131230732;

  /**
   * target is final so the anonymous listeners below can capture it. They keep calling
   * onViewClicked on that activity even after this.target is cleared, which is why unbind must
   * remove them.
   */
  @UiThread
  public MessagePassActivitycp_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each row. The row is found untyped first, so the same view can be cast into its
    // field and also given a click listener.
    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tl_title_msgpass, "field 'mTitle'", TitleLayout.class);
    target.DELAYHEAVYCheckbox = Utils.findRequiredViewAsType(source, R.id.DELAY_HEAVY_checkbox, "field 'DELAYHEAVYCheckbox'", CheckBox.class);
    // The description names both the field and the method, so if the row is missing the error
    // mentions both uses.
    view = Utils.findRequiredView(source, R.id.DELAY_HEAVY_linear, "field 'DELAYHEAVYLinear' and method 'onViewClicked'");
    target.DELAYHEAVYLinear = Utils.castView(view, R.id.DELAY_HEAVY_linear, "field 'DELAYHEAVYLinear'", LinearLayout.class);
    view2131230724 = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
    // thread, so a quick double tap reaches onViewClicked once. doClick passes on the row view so
    // onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining four rows repeat the same steps, each with its own checkbox, row id, field and
    // listener.
    target.WARNINGCheckbox = Utils.findRequiredViewAsType(source, R.id.WARNING_checkbox, "field 'WARNINGCheckbox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.WARNING_linear, "field 'WARNINGLinear' and method 'onViewClicked'");
    target.WARNINGLinear = Utils.castView(view, R.id.WARNING_linear, "field 'WARNINGLinear'", LinearLayout.class);
    view2131230736 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.COMMANDCheckbox = Utils.findRequiredViewAsType(source, R.id.COMMAND_checkbox, "field 'COMMANDCheckbox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.COMMAND_linear, "field 'COMMANDLinear' and method 'onViewClicked'");
    target.COMMANDLinear = Utils.castView(view, R.id.COMMAND_linear, "field 'COMMANDLinear'", LinearLayout.class);
    view2131230721 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.FLIGHTCheckbox = Utils.findRequiredViewAsType(source, R.id.FLIGHT_checkbox, "field 'FLIGHTCheckbox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.FLIGHT_linear, "field 'FLIGHTLinear' and method 'onViewClicked'");
    target.FLIGHTLinear = Utils.castView(view, R.id.FLIGHT_linear, "field 'FLIGHTLinear'", LinearLayout.class);
    view2131230728 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.GUARANTEECheckbox = Utils.findRequiredViewAsType(source, R.id.GUARANTEE_checkbox, "field 'GUARANTEECheckbox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.GUARANTEE_linear, "field 'GUARANTEELinear' and method 'onViewClicked'");
    target.GUARANTEELinear = Utils.castView(view, R.id.GUARANTEE_linear, "field 'GUARANTEELinear'", LinearLayout.class);
    view2131230732 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second call throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.DELAYHEAVYCheckbox = null;
    target.DELAYHEAVYLinear = null;
    target.WARNINGCheckbox = null;
    target.WARNINGLinear = null;
    target.COMMANDCheckbox = null;
    target.COMMANDLinear = null;
    target.FLIGHTCheckbox = null;
    target.FLIGHTLinear = null;
    target.GUARANTEECheckbox = null;
    target.GUARANTEELinear = null;

    // Listeners are removed after the fields are nulled. Without this, a later click would reach
    // onViewClicked on an activity whose checkbox fields are null.
    view2131230724.setOnClickListener(null);
    view2131230724 = null;
    view2131230736.setOnClickListener(null);
    view2131230736 = null;
    view2131230721.setOnClickListener(null);
    view2131230721 = null;
    view2131230728.setOnClickListener(null);
    view2131230728 = null;
    view2131230732.setOnClickListener(null);
    view2131230732 = null;
  }
}

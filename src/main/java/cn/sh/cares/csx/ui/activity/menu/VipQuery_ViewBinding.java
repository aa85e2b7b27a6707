/*
 * Binds the views of a VipQuery screen into its fields and releases them later. The constructor
 * looks up each view by resource id inside the given source view, checks its type and stores it on
 * the target. unbind then nulls those same fields and drops the target reference. The constructor
 * must run before unbind, and unbind works only once, since a second call finds no target and
 * throws.
 */
package cn.sh.cares.csx.ui.activity.menu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.ui.TitleLayout;

public class VipQuery_ViewBinding<T extends VipQuery> implements Unbinder {
  /**
   * Holds the screen whose fields are filled; it becomes null after unbind, which is how a
   * repeated unbind is detected.
   */
  protected T target;

  @UiThread
  public VipQuery_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted description names the field in the error raised when the id is absent from source
    // or the view has another type, so a layout mismatch fails here rather than later.
    target.tlTitlePro = Utils.findRequiredViewAsType(source, R.id.tl_title_pro, "field 'tlTitlePro'", TitleLayout.class);
    target.tvTopL = Utils.findRequiredViewAsType(source, R.id.tvTopL, "field 'tvTopL'", TextView.class);
    target.bgLine1 = Utils.findRequiredViewAsType(source, R.id.bg_line1, "field 'bgLine1'", RelativeLayout.class);
    target.vipTabToday = Utils.findRequiredViewAsType(source, R.id.vip_tab_today, "field 'vipTabToday'", LinearLayout.class);
    target.tvTopR = Utils.findRequiredViewAsType(source, R.id.tvTopR, "field 'tvTopR'", TextView.class);
    target.bgLine2 = Utils.findRequiredViewAsType(source, R.id.bg_line2, "field 'bgLine2'", RelativeLayout.class);
    target.vipTabTommrrow = Utils.findRequiredViewAsType(source, R.id.vip_tab_tommrrow, "field 'vipTabTommrrow'", LinearLayout.class);
    target.vipeEditFlightnum = Utils.findRequiredViewAsType(source, R.id.vipe_edit_flightnum, "field 'vipeEditFlightnum'", EditText.class);
    target.vipserch = Utils.findRequiredViewAsType(source, R.id.vipserch, "field 'vipserch'", TextView.class);
    target.viprecycler = Utils.findRequiredViewAsType(source, R.id.viprecycler, "field 'viprecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise write nulls into a target that is
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tlTitlePro = null;
    target.tvTopL = null;
    target.bgLine1 = null;
    target.vipTabToday = null;
    target.tvTopR = null;
    target.bgLine2 = null;
    target.vipTabTommrrow = null;
    target.vipeEditFlightnum = null;
    target.vipserch = null;
    target.viprecycler = null;

    // Dropping the target lets the screen be collected even if this binding object is kept around.
    this.target = null;
  }
}

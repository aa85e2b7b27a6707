/*
 * Connects MessagePassActivity's seven view fields to views found in a source view, and later
 * clears them. The constructor looks up each id and fails if a view is missing or has the wrong
 * type. unbind nulls the same fields and may be called only once.
 */
package cn.sh.cares.csx.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.ui.TitleLayout;

public class MessagePassActivity_ViewBinding<T extends MessagePassActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MessagePassActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws instead of returning null when an id is absent or has another
    // type. A layout without any one of these ids fails here, when binding happens.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tl_title_msgpass, "field 'mTitle'", TitleLayout.class);
    target.change = Utils.findRequiredViewAsType(source, R.id.ll_msgpass_change, "field 'change'", LinearLayout.class);
    target.fltState = Utils.findRequiredViewAsType(source, R.id.ll_msgpass_fltstate, "field 'fltState'", LinearLayout.class);
    target.gate = Utils.findRequiredViewAsType(source, R.id.ll_msgpass_dengjikou, "field 'gate'", LinearLayout.class);
    target.place = Utils.findRequiredViewAsType(source, R.id.ll_msgpass_place, "field 'place'", LinearLayout.class);
    target.company = Utils.findRequiredViewAsType(source, R.id.ll_msgpass_fltcompany, "field 'company'", LinearLayout.class);
    target.freedom = Utils.findRequiredViewAsType(source, R.id.ll_msgpass_freedom, "field 'freedom'", LinearLayout.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // target is cleared on the first call, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.change = null;
    target.fltState = null;
    target.gate = null;
    target.place = null;
    target.company = null;
    target.freedom = null;
  }
}

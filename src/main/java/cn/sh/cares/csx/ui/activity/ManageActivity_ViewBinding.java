/*
 * Connects ManageActivity's annotated fields to views in a given root view and releases them
 * again. The constructor looks up each required view by id and checks its type, failing if one is
 * missing. unbind sets every field back to null and can run only once; a second call throws.
 */
package cn.sh.cares.csx.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.ui.TitleLayout;

public class ManageActivity_ViewBinding<T extends ManageActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ManageActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name appears only in the error raised when the view is missing or of the
    // wrong type.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tl_title_manager, "field 'mTitle'", TitleLayout.class);
    target.mIconParent = Utils.findRequiredViewAsType(source, R.id.ll_manage_icon, "field 'mIconParent'", LinearLayout.class);
    target.Icon = Utils.findRequiredViewAsType(source, R.id.iv_manage_icon, "field 'Icon'", ImageView.class);
    target.mNameParent = Utils.findRequiredViewAsType(source, R.id.ll_manage_name, "field 'mNameParent'", LinearLayout.class);
    target.mPasswordParent = Utils.findRequiredViewAsType(source, R.id.ll_manage_password, "field 'mPasswordParent'", LinearLayout.class);
    target.mTButton = Utils.findRequiredViewAsType(source, R.id.tb_shock, "field 'mTButton'", ToggleButton.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of the first unbind, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mIconParent = null;
    target.Icon = null;
    target.mNameParent = null;
    target.mPasswordParent = null;
    target.mTButton = null;

    this.target = null;
  }
}

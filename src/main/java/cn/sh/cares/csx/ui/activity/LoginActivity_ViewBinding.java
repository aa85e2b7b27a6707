/*
 * Connects LoginActivity's four annotated view fields to views found under the given root view,
 * and clears them again. The constructor looks up each id and assigns the view with the expected
 * type, while unbind nulls those fields and the stored target.
 */
package cn.sh.cares.csx.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sh.cares.csx.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LoginActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mUsername = Utils.findRequiredViewAsType(source, R.id.et_login_username, "field 'mUsername'", EditText.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.et_login_password, "field 'mPassword'", EditText.class);
    target.mImage = Utils.findRequiredViewAsType(source, R.id.iv_login_password, "field 'mImage'", ImageView.class);
    target.mLogin = Utils.findRequiredViewAsType(source, R.id.btn_login_login, "field 'mLogin'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Clearing target at the end makes a second unbind call throw instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mUsername = null;
    target.mPassword = null;
    target.mImage = null;
    target.mLogin = null;

    this.target = null;
  }
}

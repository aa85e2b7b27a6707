/*
 * Connects MessageDetailActivity's five @BindView fields to views: the constructor looks up each
 * id in source and assigns the view, and Utils.findRequiredViewAsType throws if a view is missing
 * or has the wrong type. unbind nulls the same fields and drops the target, so a second call
 * fails.
 */
package cn.sh.cares.csx.ui.activity.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.ui.TitleLayout;

public class MessageDetailActivity_ViewBinding<T extends MessageDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MessageDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The description string names the field in the failure message when the view cannot be found.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_msgdetails_title, "field 'mTitle'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.tv_msgdetails_time, "field 'mTime'", TextView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.tv_msgdetails_content, "field 'mContent'", TextView.class);
    target.mState = Utils.findRequiredViewAsType(source, R.id.tv_msgdetails_state, "field 'mState'", TextView.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.tl_title_details, "field 'mBack'", TitleLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mTime = null;
    target.mContent = null;
    target.mState = null;
    target.mBack = null;

    this.target = null;
  }
}

/*
 * Binds the two image views of an abnormal-image row holder from its row view, and nulls them
 * again on unbind.
 */
package cn.sh.cares.csx.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sh.cares.csx.R;

public class AbnormalAdapter$ViewHolder_ViewBinding<T extends AbnormalAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public AbnormalAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the row layout lacks this id or the view found there is not an ImageView.
    target.mImage = Utils.findRequiredViewAsType(source, R.id.iv_abnormal_image, "field 'mImage'", ImageView.class);
    target.mAdd = Utils.findRequiredViewAsType(source, R.id.iv_abnormal_choose, "field 'mAdd'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is cleared below, so a second unbind call always ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImage = null;
    target.mAdd = null;

    this.target = null;
  }
}

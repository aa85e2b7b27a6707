package cn.sh.cares.csx.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.ui.TitleLayout;

/**
 * Looks up the image and title views of a ShowImageActivity by id inside a given root view and
 * stores them in its fields, failing if either is missing or of the wrong type. unbind clears both
 * fields and then drops the target.
 */
public class ShowImageActivity_ViewBinding<T extends ShowImageActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ShowImageActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.iv_showimage, "field 'mImageView'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tl_title_image, "field 'mTitle'", TitleLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImageView = null;
    target.mTitle = null;

    this.target = null;
  }
}

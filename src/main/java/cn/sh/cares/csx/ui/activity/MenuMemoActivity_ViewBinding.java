/*
 * Connects MenuMemoActivity's title and large image view to the views with the matching ids in a
 * root view. unbind clears both references and the stored target, so it can run only once before
 * it throws.
 */
package cn.sh.cares.csx.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.ui.TitleLayout;

import com.shizhefei.view.largeimage.LargeImageView;

public class MenuMemoActivity_ViewBinding<T extends MenuMemoActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MenuMemoActivity_ViewBinding(T target, View source) {
    this.target = target;

    // A missing view or a view of the wrong type stops binding with an error that names the field
    // in quotes.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tl_title_menumemo, "field 'mTitle'", TitleLayout.class);
    target.mImage = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'mImage'", LargeImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Having no target means the bindings were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mImage = null;

    this.target = null;
  }
}

/*
 * ButterKnife binding for CSXWebViewActivity: it finds the WebView and the title layout by id and
 * assigns them to the activity's fields, failing if either is missing or of the wrong type. unbind
 * clears both fields and the target, so a second unbind throws.
 */
package cn.sh.cares.csx.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.ui.TitleLayout;

public class CSXWebViewActivity_ViewBinding<T extends CSXWebViewActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CSXWebViewActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.mytitle = Utils.findRequiredViewAsType(source, R.id.tl_title_pro, "field 'mytitle'", TitleLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target was cleared by an earlier unbind, so calling it again is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webview = null;
    target.mytitle = null;

    this.target = null;
  }
}

/*
 * Binds MessageFragment's six view fields to the views found by id in the inflated layout, and
 * clears those fields again on unbind.
 */
package cn.sh.cares.csx.ui.fragment.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sh.cares.csx.R;

import com.zhl.CBPullRefresh.CBPullRefreshListView;

public class MessageFragment_ViewBinding<T extends MessageFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MessageFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so the layout must
    // contain all six views.
    target.addView = Utils.findRequiredViewAsType(source, R.id.iv_msg_add_icon, "field 'addView'", ImageView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.lv_msg, "field 'listView'", CBPullRefreshListView.class);
    target.mSearchEdit = Utils.findRequiredViewAsType(source, R.id.et_message_input, "field 'mSearchEdit'", EditText.class);
    target.mSearch = Utils.findRequiredViewAsType(source, R.id.ll_search_parent, "field 'mSearch'", LinearLayout.class);
    target.mflight = Utils.findRequiredViewAsType(source, R.id.ll_msg_flight, "field 'mflight'", LinearLayout.class);
    target.mDictate = Utils.findRequiredViewAsType(source, R.id.ll_msg_dictate, "field 'mDictate'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Setting listView to null here is what MessageFragment.onLoad tests for when a callback
    // arrives after the view is gone.
    target.addView = null;
    target.listView = null;
    target.mSearchEdit = null;
    target.mSearch = null;
    target.mflight = null;
    target.mDictate = null;

    this.target = null;
  }
}

/*
 * Binds nineteen views of the abnormal-report screen, looked up by id in the given source view, to
 * the matching fields of an AbnormalActivity. unbind() sets every one of those fields back to null
 * and then drops the target, so a second unbind() throws instead of silently doing nothing.
 */
package cn.sh.cares.csx.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.custom.CustomListView;
import cn.sh.cares.csx.custom.GridScrollView;

public class AbnormalActivity_ViewBinding<T extends AbnormalActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup throws at bind time if the id is absent from source or the view is of another
   * class, and the quoted field name appears in that error message.
   */
  @UiThread
  public AbnormalActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mModel = Utils.findRequiredViewAsType(source, R.id.ll_abnormal_model, "field 'mModel'", LinearLayout.class);
    target.mEvent = Utils.findRequiredViewAsType(source, R.id.ll_abnormal_event, "field 'mEvent'", LinearLayout.class);
    target.mSafeModel = Utils.findRequiredViewAsType(source, R.id.ll_abnormal_eventsafe, "field 'mSafeModel'", LinearLayout.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.ll_abnormal_time, "field 'mTime'", LinearLayout.class);
    // The image grid and the history list (R.id.clv_history) are custom widgets, so the layout
    // must declare them with exactly these classes.
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.gsv_abnormal_image, "field 'mGridView'", GridScrollView.class);
    target.mModelText = Utils.findRequiredViewAsType(source, R.id.tv_abnormal_model, "field 'mModelText'", TextView.class);
    target.mEventText = Utils.findRequiredViewAsType(source, R.id.tv_abnormal_event, "field 'mEventText'", TextView.class);
    target.mSafeText = Utils.findRequiredViewAsType(source, R.id.tv_abnormal_eventsafe, "field 'mSafeText'", TextView.class);
    target.mMemoText = Utils.findRequiredViewAsType(source, R.id.et_abnormal_ask, "field 'mMemoText'", EditText.class);
    target.mTimeText = Utils.findRequiredViewAsType(source, R.id.tv_abnormal_time, "field 'mTimeText'", TextView.class);
    target.mSave = Utils.findRequiredViewAsType(source, R.id.tv_abnormal_save, "field 'mSave'", TextView.class);
    target.mCancel = Utils.findRequiredViewAsType(source, R.id.tv_abnormal_cancel, "field 'mCancel'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_abnormal_title, "field 'mTitle'", TextView.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.ll_abnormal_back, "field 'mBack'", LinearLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.clv_history, "field 'mListView'", CustomListView.class);
    target.mHistory = Utils.findRequiredViewAsType(source, R.id.tv_abnormal_history, "field 'mHistory'", TextView.class);
    // The upload-progress container and the page counters must also live inside source, because
    // every lookup here is required.
    target.mProgressParent = Utils.findRequiredViewAsType(source, R.id.ll_upload_parent, "field 'mProgressParent'", LinearLayout.class);
    target.nowPage = Utils.findRequiredViewAsType(source, R.id.tv_dialog_now_page, "field 'nowPage'", TextView.class);
    target.allPage = Utils.findRequiredViewAsType(source, R.id.tv_dialog_all_page, "field 'allPage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is null only after a previous unbind(), so this catches double unbinding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mModel = null;
    target.mEvent = null;
    target.mSafeModel = null;
    target.mTime = null;
    target.mGridView = null;
    target.mModelText = null;
    target.mEventText = null;
    target.mSafeText = null;
    target.mMemoText = null;
    target.mTimeText = null;
    target.mSave = null;
    target.mCancel = null;
    target.mTitle = null;
    target.mBack = null;
    target.mListView = null;
    target.mHistory = null;
    target.mProgressParent = null;
    target.nowPage = null;
    target.allPage = null;

    // Dropping the target lets the activity be collected and arms the guard above.
    this.target = null;
  }
}

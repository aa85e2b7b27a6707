/*
 * Connects UserFragment's sixteen view fields, which are image views, text views, row layouts and
 * one GIF view, to an inflated layout and clears them again. The constructor finds each id under
 * the source view, checks its type and stores it in the named field. unbind sets every one of
 * those fields to null and then drops the target; a second unbind throws.
 */
package cn.sh.cares.csx.ui.fragment.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sh.cares.csx.R;

import pl.droidsonroids.gif.GifImageView;

/**
 * The target is the only state: set in the constructor, used by unbind, then cleared.
 */
public class UserFragment_ViewBinding<T extends UserFragment> implements Unbinder {
  protected T target;

  @UiThread
  public UserFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup needs both the id and the type given: mIcon must be an ImageView, while mName
    // must be a TextView. A missing id or a wrong class makes the lookup throw with the quoted
    // field name.
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.iv_user_icon, "field 'mIcon'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mName'", TextView.class);
    target.mBranch = Utils.findRequiredViewAsType(source, R.id.tv_user_branch, "field 'mBranch'", TextView.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'mPhone'", TextView.class);
    target.mSign = Utils.findRequiredViewAsType(source, R.id.tv_user_sign, "field 'mSign'", TextView.class);
    target.mNew = Utils.findRequiredViewAsType(source, R.id.iv_user_new, "field 'mNew'", ImageView.class);
    target.mManage = Utils.findRequiredViewAsType(source, R.id.ll_user_manage, "field 'mManage'", LinearLayout.class);
    target.mPower = Utils.findRequiredViewAsType(source, R.id.ll_user_power, "field 'mPower'", LinearLayout.class);
    target.mVersion = Utils.findRequiredViewAsType(source, R.id.ll_user_version, "field 'mVersion'", LinearLayout.class);
    target.mCatch = Utils.findRequiredViewAsType(source, R.id.ll_user_catch, "field 'mCatch'", LinearLayout.class);
    target.mMemo = Utils.findRequiredViewAsType(source, R.id.ll_user_memo, "field 'mMemo'", LinearLayout.class);
    target.mLogOff = Utils.findRequiredViewAsType(source, R.id.tv_user_logoff, "field 'mLogOff'", TextView.class);
    target.mNowVersion = Utils.findRequiredViewAsType(source, R.id.tv_now_version, "field 'mNowVersion'", TextView.class);
    // gifView needs a GifImageView from the GIF library, so the layout must use that class for
    // giv_sign and not a plain ImageView.
    target.gifView = Utils.findRequiredViewAsType(source, R.id.giv_sign, "field 'gifView'", GifImageView.class);
    target.UserCheckline = Utils.findRequiredViewAsType(source, R.id.ll_user_checkline, "field 'UserCheckline'", LinearLayout.class);
    target.ll_msgCenter = Utils.findRequiredViewAsType(source, R.id.ll_msgCenter, "field 'll_msgCenter'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run once, so a repeated call ends here with an
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Mirrors the constructor field for field; a field bound there but not cleared here would keep
    // its view after unbind.
    target.mIcon = null;
    target.mName = null;
    target.mBranch = null;
    target.mPhone = null;
    target.mSign = null;
    target.mNew = null;
    target.mManage = null;
    target.mPower = null;
    target.mVersion = null;
    target.mCatch = null;
    target.mMemo = null;
    target.mLogOff = null;
    target.mNowVersion = null;
    target.gifView = null;
    target.UserCheckline = null;
    target.ll_msgCenter = null;

    // Cleared last so that the check at the top catches any further call.
    this.target = null;
  }
}

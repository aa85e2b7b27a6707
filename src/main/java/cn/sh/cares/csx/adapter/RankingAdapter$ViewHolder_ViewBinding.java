/*
 * Binds the views of one RankingAdapter row to its ViewHolder through Butter Knife: the
 * constructor finds five views by id and stores them in the holder's fields, and unbind sets those
 * fields back to null. A binding can be cleared only once.
 */
package cn.sh.cares.csx.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sh.cares.csx.R;

public class RankingAdapter$ViewHolder_ViewBinding<T extends RankingAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public RankingAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the row or the view is of another
    // type; the quoted text names the field in that error.
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.iv_item_ranking_icon, "field 'mIcon'", ImageView.class);
    target.mDate = Utils.findRequiredViewAsType(source, R.id.tv_item_ranking_date, "field 'mDate'", TextView.class);
    target.mNum = Utils.findRequiredViewAsType(source, R.id.tv_item_ranking_num, "field 'mNum'", TextView.class);
    target.mHead = Utils.findRequiredViewAsType(source, R.id.ll_ranking_head, "field 'mHead'", LinearLayout.class);
    target.mBody = Utils.findRequiredViewAsType(source, R.id.ll_ranking_body, "field 'mBody'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIcon = null;
    target.mDate = null;
    target.mNum = null;
    target.mHead = null;
    target.mBody = null;

    this.target = null;
  }
}

/*
 * Binds six views of the knowledge detail screen to the target activity's fields by resource id,
 * and sets them back to null on unbind. The constructor runs on the UI thread against an inflated
 * layout. unbind works only once: the first call clears target, so a second call finds it null and
 * throws IllegalStateException.
 */
package cn.sh.cares.csx.ui.activity.menu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.ui.TitleLayout;

public class KnowledgeDetailActivity_ViewBinding<T extends KnowledgeDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public KnowledgeDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception if the id is absent from source or the view
    // is not of the given class, and the quoted text names the field in that error.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tl_title_knowledge_detail, "field 'mTitle'", TitleLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.lv_enclosure, "field 'mListView'", ListView.class);
    target.mKnowledgeTitle = Utils.findRequiredViewAsType(source, R.id.tv_knowledge_title, "field 'mKnowledgeTitle'", TextView.class);
    target.mKnowledgeMemo = Utils.findRequiredViewAsType(source, R.id.tv_knowledge_memo, "field 'mKnowledgeMemo'", TextView.class);
    target.mKnowledgeLabel = Utils.findRequiredViewAsType(source, R.id.tv_knowledge_label, "field 'mKnowledgeLabel'", TextView.class);
    target.mKnowledgeContent = Utils.findRequiredViewAsType(source, R.id.tv_knowledge_content, "field 'mKnowledgeContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mListView = null;
    target.mKnowledgeTitle = null;
    target.mKnowledgeMemo = null;
    target.mKnowledgeLabel = null;
    target.mKnowledgeContent = null;

    // Clearing target is what makes a repeated unbind throw instead of silently nulling the fields
    // again.
    this.target = null;
  }
}

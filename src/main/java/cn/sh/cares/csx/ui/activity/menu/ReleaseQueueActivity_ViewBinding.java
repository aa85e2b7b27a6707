/*
 * Looks up the RecyclerView and title bar by id in the given root view and writes them into the
 * activity's fields, then nulls them again on unbind.
 */
package cn.sh.cares.csx.ui.activity.menu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.ui.ToobarTitleLayout;

public class ReleaseQueueActivity_ViewBinding<T extends ReleaseQueueActivity> implements Unbinder {
    protected T target;

    @UiThread
    public ReleaseQueueActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view is of another class, so a
        // layout lacking these views fails at bind time rather than later.
        target.mListView = Utils.findRequiredViewAsType(source, R.id.rv_release_queue, "field 'mListView'", RecyclerView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.tl_title, "field 'mTitle'", ToobarTitleLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // The target is cleared on the first unbind, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mListView = null;
        target.mTitle = null;
    }
}

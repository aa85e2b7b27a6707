/*
 * Binds TodayDutyActivity's title layout and RecyclerView from the given root view by their
 * required ids, throwing at bind time if either is missing or of the wrong type. unbind sets both
 * fields and the target to null, and a second unbind throws IllegalStateException.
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

public class TodayDutyActivity_ViewBinding<T extends TodayDutyActivity> implements Unbinder {
    protected T target;

    @UiThread
    public TodayDutyActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mTitle = Utils.findRequiredViewAsType(source, R.id.tl_title_today, "field 'mTitle'", ToobarTitleLayout.class);
        target.listview = Utils.findRequiredViewAsType(source, R.id.rv_contacts, "field 'listview'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTitle = null;
        target.listview = null;

        this.target = null;
    }
}

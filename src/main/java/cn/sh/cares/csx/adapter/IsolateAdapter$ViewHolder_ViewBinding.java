/*
 * Binds the two text views of an IsolateAdapter row holder by id in the constructor and clears
 * both in unbind, which throws if called again after the holder reference has been released.
 */
package cn.sh.cares.csx.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sh.cares.csx.R;

public class IsolateAdapter$ViewHolder_ViewBinding<T extends IsolateAdapter.ViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public IsolateAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // A lookup that cannot find its id throws with the quoted field name in its message.
        target.mHour = Utils.findRequiredViewAsType(source, R.id.tv_item_isolate_hour, "field 'mHour'", TextView.class);
        target.mNum = Utils.findRequiredViewAsType(source, R.id.tv_item_isolate_num, "field 'mNum'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mHour = null;
        target.mNum = null;

        this.target = null;
    }
}

/*
 * Each lookup uses the id from the matching @BindView in DelayResionActivity. A missing view or
 * one of another type makes it throw with a message naming the field. unbind may run once; calling
 * it again throws IllegalStateException.
 */
package cn.sh.cares.csx.ui.activity.general;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.ui.TitleLayout;

/**
 * Binds DelayResionActivity's views from its layout and clears them again in unbind.
 */
public class DelayResionActivity_ViewBinding<T extends DelayResionActivity> implements Unbinder {
    protected T target;

    @UiThread
    public DelayResionActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Lookups run in field order, so the first missing view stops binding before the later
        // fields are set.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.tl_title_delay, "field 'mTitle'", TitleLayout.class);
        target.tvExec = Utils.findRequiredViewAsType(source, R.id.tv_delay_exec, "field 'tvExec'", TextView.class);
        target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_delay_area, "field 'tvArea'", TextView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_delay, "field 'viewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is cleared at the end, so this check catches a second unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTitle = null;
        target.tvExec = null;
        target.tvArea = null;
        target.viewPager = null;

        this.target = null;
    }
}

/*
 * Holds GeneralFragment as target while its viewPager and mTabLayout fields point at views from
 * the layout. The target field also records whether unbind has already run.
 */
package cn.sh.cares.csx.ui.fragment.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sh.cares.csx.R;

/**
 * Binds GeneralFragment's views from its layout and clears them again in unbind.
 */
public class GeneralFragment_ViewBinding<T extends GeneralFragment> implements Unbinder {
    protected T target;

    @UiThread
    public GeneralFragment_ViewBinding(T target, View source) {
        this.target = target;

        // The lookups run in order, so if vp_general is missing the exception is thrown before
        // mTabLayout is assigned. The same happens when the view found is not a ViewPager.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_general, "field 'viewPager'", ViewPager.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_main, "field 'mTabLayout'", TabLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // The first unbind sets target to null, so any later call throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.viewPager = null;
        target.mTabLayout = null;

        this.target = null;
    }
}

/*
 * Connects the activity's three radio buttons, pager and title to their views by id and
 * type-checks each one. A missing or mismatched view fails at construction, and unbind clears the
 * fields again.
 */
package cn.sh.cares.csx.ui.activity.menu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.ui.TitleLayout;

public class ProductionActivity_ViewBinding<T extends ProductionActivity> implements
        Unbinder {
    /**
     * Set to null by unbind. That null is the signal that the bindings are already cleared.
     */
    protected T target;

    @UiThread
    public ProductionActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.flightButton = Utils.findRequiredViewAsType(source, R.id.rb_production_flight, "field 'flightButton'", RadioButton.class);
        target.travButton = Utils.findRequiredViewAsType(source, R.id.rb_production_traveller, "field 'travButton'", RadioButton.class);
        target.cargoButton = Utils.findRequiredViewAsType(source, R.id.rb_production_cargo, "field 'cargoButton'", RadioButton.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_production, "field 'viewPager'", ViewPager.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.tl_title_pro, "field 'mTitle'", TitleLayout.class);

    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Throws if unbind is called a second time, because target was set to null on the first
        // call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clears every field the constructor assigned.
        target.flightButton = null;
        target.travButton = null;
        target.cargoButton = null;
        target.viewPager = null;
        target.mTitle = null;

        this.target = null;
    }
}

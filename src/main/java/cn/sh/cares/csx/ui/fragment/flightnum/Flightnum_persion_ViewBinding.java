/*
 * Keeps a Flightnum_persion as target while its mHour field points at the ListView found in the
 * source view, and drops both references on the one allowed unbind.
 */
package cn.sh.cares.csx.ui.fragment.flightnum;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sh.cares.csx.R;

/**
 * Binds Flightnum_persion's views from its layout and clears them again in unbind.
 */
public class Flightnum_persion_ViewBinding<T extends Flightnum_persion> implements Unbinder {
    protected T target;

    @UiThread
    public Flightnum_persion_ViewBinding(T target, View source) {
        this.target = target;

        // Uses the id lv_flightnum_persion, and a missing or differently typed view throws here
        // with the quoted field name in the message.
        target.mHour = Utils.findRequiredViewAsType(source, R.id.lv_flightnum_persion, "field 'mHour'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is null only after an earlier unbind, so calling unbind twice throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mHour = null;

        this.target = null;
    }
}

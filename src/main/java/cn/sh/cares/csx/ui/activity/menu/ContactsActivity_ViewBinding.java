/*
 * Binds the title bar and expandable list of ContactsActivity by id from its content view, and
 * clears them again in unbind.
 */
package cn.sh.cares.csx.ui.activity.menu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.custom.PinnedHeaderExpandableListView;
import cn.sh.cares.csx.ui.TitleLayout;

public class ContactsActivity_ViewBinding<T extends ContactsActivity> implements Unbinder {
    protected T target;

    @UiThread
    public ContactsActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if the id is missing or the view has another type.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.tl_title_con, "field 'mTitle'", TitleLayout.class);
        target.explistview = Utils.findRequiredViewAsType(source, R.id.elv_contacts, "field 'explistview'", PinnedHeaderExpandableListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // unbind may be called only once; a second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTitle = null;
        target.explistview = null;

        this.target = null;
    }
}

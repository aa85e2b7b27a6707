/*
 * Binds the eight views of an HourDistributionAdapter row holder. The constructor finds each view
 * by id in the inflated row, casts it to the declared type and stores it in the holder, and unbind
 * sets every field back to null. unbind works once; a second call finds target already null and
 * throws.
 */
package cn.sh.cares.csx.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.custom.LineChartView;

public class HourDistributionAdapter$ViewHolder_ViewBinding<T extends HourDistributionAdapter.ViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public HourDistributionAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // A missing id makes the lookup throw with the quoted field name in its message, so the
        // row layout must contain every id listed here.
        target.mHour = Utils.findRequiredViewAsType(source, R.id.tv_item_hour, "field 'mHour'", TextView.class);
        target.mArr = Utils.findRequiredViewAsType(source, R.id.tv_item_hour_arr, "field 'mArr'", TextView.class);
        target.mDep = Utils.findRequiredViewAsType(source, R.id.tv_item_hour_dep, "field 'mDep'", TextView.class);
        target.mArrBehind = Utils.findRequiredViewAsType(source, R.id.tv_item_arr_behind, "field 'mArrBehind'", TextView.class);
        target.mDepBehind = Utils.findRequiredViewAsType(source, R.id.tv_item_dep_behind, "field 'mDepBehind'", TextView.class);
        target.mWhole = Utils.findRequiredViewAsType(source, R.id.ll_hour_whole, "field 'mWhole'", LinearLayout.class);
        target.mLine = Utils.findRequiredViewAsType(source, R.id.lcv_hour, "field 'mLine'", LineChartView.class);
        target.mHourLine = Utils.findRequiredViewAsType(source, R.id.ll_hour_line, "field 'mHourLine'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mHour = null;
        target.mArr = null;
        target.mDep = null;
        target.mArrBehind = null;
        target.mDepBehind = null;
        target.mWhole = null;
        target.mLine = null;
        target.mHourLine = null;

        // Clearing target is what makes a repeated unbind throw instead of nulling the fields
        // again.
        this.target = null;
    }
}

/*
 * Connects the activity's annotated view fields to the views in the inflated layout by id and
 * clears them again on unbind. Each lookup checks the view's type and fails if the id is missing,
 * so a layout without any one of these views stops binding at the constructor.
 */
package cn.sh.cares.csx.ui.activity.menu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.custom.CircularWaveView;
import cn.sh.cares.csx.ui.TitleLayout;

public class OperationSituationActivity_ViewBinding<T extends OperationSituationActivity> implements
        Unbinder {
    /**
     * Holds the bound activity until unbind. Being null afterwards is what marks the bindings as
     * cleared.
     */
    protected T target;

    @UiThread
    public OperationSituationActivity_ViewBinding(T target, View source) {
        this.target = target;

        // The field name in each description string is what appears in the failure message when
        // that view cannot be found or has the wrong type.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.tl_title_run, "field 'mTitle'", TitleLayout.class);
        target.mWaveView = Utils.findRequiredViewAsType(source, R.id.cwv_circle, "field 'mWaveView'", CircularWaveView.class);
        target.mState = Utils.findRequiredViewAsType(source, R.id.tv_run_state, "field 'mState'", TextView.class);
        target.mArrRate = Utils.findRequiredViewAsType(source, R.id.tv_run_arrrate, "field 'mArrRate'", TextView.class);
        target.mDepRate = Utils.findRequiredViewAsType(source, R.id.tv_run_deprate, "field 'mDepRate'", TextView.class);
        target.mDelayNum = Utils.findRequiredViewAsType(source, R.id.tv_run_delaynum, "field 'mDelayNum'", TextView.class);
        target.mCancelNum = Utils.findRequiredViewAsType(source, R.id.tv_run_cancelnum, "field 'mCancelNum'", TextView.class);
        target.mArr = Utils.findRequiredViewAsType(source, R.id.tv_arr, "field 'mArr'", TextView.class);
        target.mDep = Utils.findRequiredViewAsType(source, R.id.tv_dep, "field 'mDep'", TextView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_arrdep, "field 'viewPager'", ViewPager.class);
        target.mTipsPlan = Utils.findRequiredViewAsType(source, R.id.tv_tips_plan, "field 'mTipsPlan'", TextView.class);
        target.mTipsReal = Utils.findRequiredViewAsType(source, R.id.tv_tips_real, "field 'mTipsReal'", TextView.class);
        target.mPlan = Utils.findRequiredViewAsType(source, R.id.tv_run_plan, "field 'mPlan'", TextView.class);
        target.mReal = Utils.findRequiredViewAsType(source, R.id.tv_run_real, "field 'mReal'", TextView.class);

    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second call to unbind throws here, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clears every field assigned in the constructor so the activity no longer refers to the
        // views.
        target.mTitle = null;
        target.mWaveView = null;
        target.mState = null;
        target.mArrRate = null;
        target.mDepRate = null;
        target.mDelayNum = null;
        target.mCancelNum = null;
        target.mArr = null;
        target.mDep = null;
        target.viewPager = null;
        target.mTipsPlan = null;
        target.mTipsReal = null;
        target.mPlan = null;
        target.mReal = null;

        this.target = null;
    }
}

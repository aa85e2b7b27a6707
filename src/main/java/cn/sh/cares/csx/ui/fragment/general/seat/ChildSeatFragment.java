/*
 * Shows a child-seat summary panel whose arc area opens ChildSeatActivity when tapped, if a
 * permission check passes. onCreateView inflates and binds the layout, fetches the local broadcast
 * manager, then calls showData, which runs showNowData and then showWillData. A nested receiver
 * for the seat action reruns showData on each broadcast it gets. initReceiver creates and
 * registers that receiver once, and unReceiver unregisters it. isCreate marks that a view exists
 * and, with the inherited isVisible flag, gates the lazy load hooks.
 */
package cn.sh.cares.csx.ui.fragment.general.seat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.ui.activity.general.seat.ChildSeatActivity;
import cn.sh.cares.csx.ui.fragment.LazyFragment;
import cn.sh.cares.csx.utils.Powers;

public class ChildSeatFragment extends LazyFragment implements View.OnClickListener {
    @BindView(R.id.ll_all_resource_now_arc_child)
    LinearLayout arcView;
    @BindView(R.id.tv_res_now_use_child)
    TextView use;
    @BindView(R.id.tv_res_now_unuse_child)
    TextView unuse;
    @BindView(R.id.tv_res_now_innum_child)
    TextView innum;
    @BindView(R.id.tv_res_now_outnum_child)
    TextView outnum;
    @BindView(R.id.tv_res_rate_child)
    TextView rate;

    /**
     * Set in onCreateView, so initReceiver and unReceiver need onCreateView to have run first or
     * they dereference null.
     */
    protected LocalBroadcastManager localBroadcastManager;
    protected IntentFilter intentFilter;
    protected DataChangeReceiver receiver;
    /**
     * True only from the end of onCreateView until onDestroyView, so the lazy hooks act only while
     * bound views exist.
     */
    private boolean isCreate = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View self = inflater.inflate(R.layout.fragment_child, null);
        ButterKnife.bind(this, self);
        arcView.setOnClickListener(this);
        // Fetched before showData and before isCreate is set, so any hook that sees isCreate true
        // also finds the manager ready.
        localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        showData();
        isCreate = true;
        return self;
    }

    public void showData() {
        showNowData();
        showWillData();
    }

    public void showNowData() {

    }

    public void showWillData() {

    }

    @Override
    public void onClick(View v) {
        // Only the arc container gets this listener, so its id is the only case handled; any other
        // id falls through and does nothing.
        switch (v.getId()) {
            case R.id.ll_all_resource_now_arc_child:
                // Without the permission the tap is silently ignored and no activity starts.
                if (Powers.isPower(10402000L)) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), ChildSeatActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }

    private void initReceiver() {
        // The null check makes repeated calls a no-op, so the same receiver is not registered
        // twice.
        if (receiver == null) {
            intentFilter = new IntentFilter();
            intentFilter.addAction("com.taocares.vomma.seataction");
            receiver = new DataChangeReceiver();
            localBroadcastManager.registerReceiver(receiver, intentFilter);
        }
    }

    class DataChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("Base", "chil");
            showData();
        }
    }

    private void unReceiver() {
        // Unregisters only when a receiver was created earlier.
        if (receiver != null) {
            localBroadcastManager.unregisterReceiver(receiver);
        }
    }

    // The receiver is not registered for this fragment
    @Override
    protected void lazyLoad() {
        if (isCreate && isVisible) {
        }
    }

    @Override
    protected void unLazyLoad() {
        if (isCreate && !isVisible) {
        }
    }

    @Override
    public void onDestroyView() {
        // Cleared before the superclass teardown so that later lazy hook calls see no view.
        isCreate = false;
        super.onDestroyView();
    }
}

/*
 * Shows departure flight counts. When the view is created, and on each local flight-data
 * broadcast, it copies DataConfig.flightCnt into a FlightStatus, draws it as a FlightArcViewAll
 * inside arcView, and writes the finished, unfinished and cancelled counts into text views. A
 * LocalBroadcastManager receiver is registered only while the view exists and the fragment is
 * visible, driven by the LazyFragment hooks lazyLoad and unLazyLoad. It is released in
 * onDestroyView. isCreate is set once views are bound and cleared on teardown, so visibility
 * changes outside that window never touch the receiver.
 */
package cn.sh.cares.csx.ui.fragment.general.flight;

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
import cn.sh.cares.csx.custom.FlightArcViewAll;
import cn.sh.cares.csx.ui.activity.general.flight.DepartureFlightActivity;
import cn.sh.cares.csx.ui.fragment.LazyFragment;
import cn.sh.cares.csx.utils.DataConfig;
import cn.sh.cares.csx.utils.Powers;
import cn.sh.cares.csx.vo.FlightStatus;
import cn.sh.cares.csx.vo.general.FlightCnt;

public class FlightOutFragment extends LazyFragment {


    @BindView(R.id.ll_flight_arc_out)
    LinearLayout arcView;
    @BindView(R.id.tv_flight_executed_out)
    TextView executeOut;
    @BindView(R.id.tv_flight_unexecuted_out)
    TextView unexecuteOut;
    @BindView(R.id.tv_flight_delay_out)
    TextView delayOut;
    @BindView(R.id.tv_flight_cancel_out)
    TextView cancelOut;
    @BindView(R.id.linrgone)
    LinearLayout linrgone;
    /**
     * Holds the last snapshot read from DataConfig; initData overwrites it on every refresh, with
     * null when DataConfig has none.
     */
    private FlightCnt flightCnt = new FlightCnt();

    /**
     * Non-null exactly while registered, so initReceiver and unReceiver use it as the registration
     * flag.
     */
    protected DataChangeReceiver receiver;
    protected IntentFilter intentFilter;
    protected LocalBroadcastManager localBroadcastManager;
    /**
     * True from the end of view binding in onCreateView until onDestroyView; both lazy hooks do
     * nothing outside that window.
     */
    private boolean isCreate = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View viewById = inflater.inflate(R.layout.fragment_flight_out, null);
        ButterKnife.bind(this, viewById);
        localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        // The linrgone row starts hidden and nothing in this class shows it again.
        linrgone.setVisibility(View.GONE);
        initData();
        isCreate = true;
        // a view made again registers again, as onDestroyView released the receiver
        lazyLoad();
        return viewById;
    }

    /**
     * Rebuilds from DataConfig.flightCnt. If that is null, it returns with the views untouched. An
     * exception partway leaves the views partly updated and is logged.
     */
    public void initData() {
        flightCnt = DataConfig.flightCnt;
        try {
            if (flightCnt == null) {
                return;
            }
            FlightStatus status = new FlightStatus();
            status.setAll(flightCnt.getPlanOut());
            status.setExecuteNormal(flightCnt.getOutFinished());
            status.setCancel(flightCnt.getOutCancel());
            status.setUnExecuteNormal(flightCnt.getOutNoFinished());
            // Clearing first keeps one arc per refresh; without it each broadcast would append
            // another chart.
            if (arcView.getChildCount() != 0) {
                arcView.removeAllViews();
            }
            arcView.addView(new FlightArcViewAll(getContext(), status, 1));
            arcView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opening the departure list is gated by Powers.isPower with a fixed code;
                    // without that right a tap does nothing.
                    if (Powers.isPower(10201000L)) {
                        Intent intent = new Intent(getActivity(), DepartureFlightActivity.class);
                        startActivity(intent);
                    }
                }
            });
            executeOut.setText("" + flightCnt.getOutFinished());
            unexecuteOut.setText("" + flightCnt.getOutNoFinished());
            cancelOut.setText("" + flightCnt.getOutCancel());
        } catch (Exception e) {
            Log.e("FlightOutFragment", "initData failed", e);
        }
    }

    /**
     * LocalBroadcastManager delivers on the main thread, so onReceive can rebuild the views
     * directly.
     */
    class DataChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            initData();
        }
    }

    private void initReceiver() {
        // The null check stops a second registration when lazyLoad runs again while already
        // visible.
        if (receiver == null) {
            intentFilter = new IntentFilter();
            intentFilter.addAction("com.taocares.vomma.flightaction");
            receiver = new DataChangeReceiver();
            localBroadcastManager.registerReceiver(receiver, intentFilter);
        }
    }

    private void unReceiver() {
        if (receiver != null) {
            localBroadcastManager.unregisterReceiver(receiver);
            receiver = null;
        }
    }


    @Override
    protected void lazyLoad() {
        if (isCreate && isVisible) {
            initReceiver();
        }
    }

    @Override
    protected void unLazyLoad() {
        if (isCreate && !isVisible) {
            unReceiver();
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistering before the views go away keeps broadcasts from reaching initData with
        // released views; clearing isCreate keeps later visibility changes from registering again.
        unReceiver();
        isCreate = false;
        super.onDestroyView();
    }
}

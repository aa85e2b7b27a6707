/*
 * Shows inbound flight totals from the shared DataConfig.flightCnt as an arc chart, with finished,
 * unfinished and cancelled counts. onCreateView binds the views, hides lineargon and calls
 * initData, which rebuilds the chart from a FlightStatus and fills the texts. Tapping the chart
 * opens ArrivalFlightActivity when Powers.isPower returns true for code 10203000L.
 */
package cn.sh.cares.csx.ui.fragment.general.flight;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.custom.FlightArcViewAll;
import cn.sh.cares.csx.ui.activity.general.flight.ArrivalFlightActivity;
import cn.sh.cares.csx.ui.fragment.BaseFragment;
import cn.sh.cares.csx.utils.DataConfig;
import cn.sh.cares.csx.utils.Powers;
import cn.sh.cares.csx.vo.FlightStatus;
import cn.sh.cares.csx.vo.general.FlightCnt;

public class FlightInFragment extends BaseFragment{

    @BindView(R.id.tv_flight_executed_in)
    TextView executeIn;
    @BindView(R.id.tv_flight_unexecuted_in)
    TextView unexecuteIn;
    @BindView(R.id.tv_flight_delay_in)
    TextView delayIn;
    @BindView(R.id.tv_flight_cancel_in)
    TextView cancelIn;
    @BindView(R.id.ll_flight_arc_in)
    LinearLayout arcView;
    @BindView(R.id.lineargon)
    LinearLayout lineargon;
    private FlightCnt flightCnt;

    //是否创建


    private boolean isCreate=false;
    public FlightInFragment() {
        flightCnt=new FlightCnt();
        isCreate=false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view =inflater.inflate(R.layout.fragment_flight_in,null);
        ButterKnife.bind(this,view);
        lineargon.setVisibility(View.GONE);
        initData();
        isCreate=true;
        return view;
    }

    @Override
    public void onDestroyView() {

       isCreate=false;

        super.onDestroyView();
    }

    public void initData(){
        flightCnt=DataConfig.flightCnt;
        try {
            // With no shared counts the method returns before touching any view, leaving the chart
            // and texts as inflated.
            if (flightCnt == null){
                return;
            }

            FlightStatus status = new FlightStatus();
            status.setAll(flightCnt.getPlanIn());
            status.setExecuteNormal(flightCnt.getInFinished());
            // executeExec is forced to 0, so the chart carries only the planned, finished,
            // cancelled and unfinished inbound values.
            status.setExecuteExec(0);
            status.setCancel(flightCnt.getInCancel());
            status.setUnExecuteNormal(flightCnt.getInNoFinished());

            // Removing old children first keeps a single chart when initData runs again.
            if (arcView.getChildCount()!=0){
                arcView.removeAllViews();
            }
            arcView.addView(new FlightArcViewAll(getContext(),status,0));
            arcView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Powers.isPower(10203000L)){
                        Intent intent = new Intent(getActivity(), ArrivalFlightActivity.class);
                        startActivity(intent);
                    }

                }
            });

            // Prefixing "" turns each int into its decimal text, so 12 finished flights shows as
            // 12.
            executeIn.setText(""+flightCnt.getInFinished());
            unexecuteIn.setText(""+flightCnt.getInNoFinished());
            cancelIn.setText(""+flightCnt.getInCancel());
        }catch (Exception e){
            // The error is logged and the remaining steps are skipped, so the views can be left
            // partly updated.
            Log.e("FlightInFragment", "initData failed", e);
        }



    }


}

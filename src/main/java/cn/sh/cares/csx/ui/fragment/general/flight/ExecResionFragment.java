/*
 * Shows the breakdown of delay causes as an arc chart with six legend rows. onCreateView binds the
 * views and creates the main-thread handler. getData then copies DataConfig.delayResions into a
 * new list, and a worker thread sums all counts and stores each entry's share of that sum as its
 * ratio. The worker posts message 0. addArcView then matches each entry's label against six cause
 * keywords, shows the legend rows for nonzero causes and draws a FlightArcViewCP from a
 * FlightStatus carrying the six counts.
 */
package cn.sh.cares.csx.ui.fragment.general.flight;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.custom.FlightArcViewCP;
import cn.sh.cares.csx.utils.DataConfig;
import cn.sh.cares.csx.vo.FlightStatus;
import cn.sh.cares.csx.vo.general.HourToCount;

import java.util.ArrayList;
import java.util.List;

public class ExecResionFragment extends Fragment {

    /**
     * Container for the arc chart; its old child is removed before each new chart is added.
     */
    @BindView(R.id.pc_execresion)
    LinearLayout arcView;
    /**
     * Legend blocks 1 to 6 follow the order airline, air traffic control, weather, military,
     * airport, other; addArcView only ever makes them visible.
     */
    @BindView(R.id.layout_chat1)
    LinearLayout layout_chat1;
    @BindView(R.id.layout_chat2)
    LinearLayout layout_chat2;
    @BindView(R.id.layout_chat3)
    LinearLayout layout_chat3;
    @BindView(R.id.layout_chat4)
    LinearLayout layout_chat4;
    @BindView(R.id.layout_chat5)
    LinearLayout layout_chat5;
    @BindView(R.id.layout_chat6)
    LinearLayout layout_chat6;
    @BindView(R.id.linear_abnormal_item1)
    LinearLayout linear_item1;
    @BindView(R.id.linear_abnormal_item2)
    LinearLayout linear_item2;
    @BindView(R.id.linear_abnormal_item3)
    LinearLayout linear_item3;
    @BindView(R.id.linear_abnormal_item4)
    LinearLayout linear_item4;
    @BindView(R.id.linear_abnormal_item5)
    LinearLayout linear_item5;
    @BindView(R.id.linear_abnormal_item6)
    LinearLayout linear_item6;
    /**
     * In each row, textN_item1 shows the flight count with the 架次 suffix and textN_item2 shows the
     * percentage.
     */
    @BindView(R.id.text_abnormal_item1)
    TextView text1_item1;
    @BindView(R.id.text_abnormal_item2)
    TextView text1_item2;
    @BindView(R.id.text2_abnormal_item1)
    TextView text2_item1;
    @BindView(R.id.text2_abnormal_item2)
    TextView text2_item2;
    @BindView(R.id.text3_abnormal_item1)
    TextView text3_item1;
    @BindView(R.id.text3_abnormal_item2)
    TextView text3_item2;
    @BindView(R.id.text4_abnormal_item1)
    TextView text4_item1;
    @BindView(R.id.text4_abnormal_item2)
    TextView text4_item2;
    @BindView(R.id.text5_abnormal_item1)
    TextView text5_item1;
    @BindView(R.id.text5_abnormal_item2)
    TextView text5_item2;
    @BindView(R.id.text6_abnormal_item1)
    TextView text6_item1;
    @BindView(R.id.text6_abnormal_item2)
    TextView text6_item2;


    private Handler mHandler;
    /**
     * After getData this points at the shared DataConfig.delayResions list, and the worker writes
     * ratios into its entries.
     */
    private List<HourToCount> data;
    /**
     * Total of all cause counts; it is a float so getCount()/count divides as float.
     */
    private float count;

    public ExecResionFragment() {
        data = new ArrayList<>();
        count = 0;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_execresion, null);
        ButterKnife.bind(this, v);
        // The handler must exist before getData starts the worker thread that posts to it.
        initHandler();
        getData();
        return v;
    }

    private void initHandler() {
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 0) {
                    addArcView();
                }

            }
        };
    }
    public void getData() {
        // data aliases the shared list while mList holds copies of its element references, so
        // index i in both names the same entry.
        data = DataConfig.delayResions;
        try {
            List<HourToCount> mList = new ArrayList<>();
            mList.clear();
            mList.addAll(data);
            setData(mList);
        } catch (Exception e) {
        }
    }
    private void setData(final List<HourToCount>datas) {
        new Thread(new Runnable() {
            @Override
            public void run() {
            	// Resetting here keeps a second run from adding onto the previous total.
            	count = 0;
                for (int i=0;i<datas.size();i++) {
                    count=count+ datas.get(i).getCount();
                }
                for (int i=0;i<datas.size();i++) {
                    HourToCount htc =datas.get(i);
                    // If every count is 0 the divisor becomes 1, so each ratio is 0 instead of
                    // NaN; counts 30 and 10 give a count of 40 and ratios 0.75 and 0.25.
                    if (count==0) {//当天无数据-预防分母为0
                        count=1;
                    }
                    htc.setRatio(htc.getCount()/count);
                    // The copy holds the same objects, so this writes the same entry back at its
                    // own index and data stays aligned with datas.
                    ExecResionFragment.this.data.set(i, htc);
                }
                // Tells the handler the ratios are ready so addArcView runs on the main thread.
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(0);
                }
            }
        }).start();
    }
    /**
     * Each label is tested with contains against all six keywords. A label holding two keywords
     * fills two causes, and a later entry with the same keyword overwrites an earlier one.
     */
    private void addArcView(){
        FlightStatus all = new FlightStatus();
        int airlines = 0;
        int executed = 0;
        int weather = 0;
        int military = 0;
        int airport = 0;
        int other = 0;
        String airline = null;
        String execute = null;
        String weath = null;
        String mil = null;
        String air = null;
        String oth = null;
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getHour().contains("航空公司")) {
                // The percent text comes from ratio times 100 passed to DataConfig.formatDouble; a
                // ratio of 0.75 is passed as 75.0.
                airline = DataConfig.formatDouble(data.get(i).getRatio() * 100.0F);
                airlines = data.get(i).getCount();
            }

            if (data.get(i).getHour().contains("空管")){
                execute = DataConfig.formatDouble(data.get(i).getRatio() * 100.0F);     executed = data.get(i).getCount();
            }
            if (data.get(i).getHour().contains("天气")) {
                weath = DataConfig.formatDouble(data.get(i).getRatio() * 100.0F);
                weather = data.get(i).getCount();
            }
            if (data.get(i).getHour().contains("军事")){
                mil = DataConfig.formatDouble(data.get(i).getRatio() * 100.0F);         military = data.get(i).getCount();
            }
            if (data.get(i).getHour().contains("机场")){
                air = DataConfig.formatDouble(data.get(i).getRatio() * 100.0F); airport = data.get(i).getCount();
            }
            if (data.get(i).getHour().contains("其他")){
                oth = DataConfig.formatDouble(data.get(i).getRatio() * 100.0F);  other = data.get(i).getCount();
            }
        }
        // alls sums only matched counts, so it can be below count when a label matches no keyword.
        int alls = airlines+executed+weather+military+airport+other;
        // A zero cause keeps its row hidden and its FlightStatus slot unset. Airline fills
        // executeNormal, air traffic control executeExec, weather cancel, military
        // unExecuteNormal, airport unExecuteExec and other exo.
        if (airlines != 0){
            layout_chat1.setVisibility(View.VISIBLE);
            linear_item1.setVisibility(View.VISIBLE);
            // For 30 flights at ratio 0.75 the row reads "30 架次", with the formatted 75 followed
            // by %.
            text1_item1.setText(airlines + " 架次");
            text1_item2.setText(airline + "%");
            all.setExecuteNormal(airlines);
        }

        if (executed != 0){
            layout_chat2.setVisibility(View.VISIBLE);
            linear_item2.setVisibility(View.VISIBLE);
            text2_item1.setText(executed + " 架次");
            text2_item2.setText(execute + "%");
            all.setExecuteExec(executed);
        }

        if (weather != 0){
            layout_chat3.setVisibility(View.VISIBLE);
            linear_item3.setVisibility(View.VISIBLE);
            text3_item1.setText(weather + " 架次");
            text3_item2.setText(weath + "%");
            all.setCancel(weather);
        }
        if (military != 0){
            layout_chat4.setVisibility(View.VISIBLE);
            linear_item4.setVisibility(View.VISIBLE);
            text4_item1.setText(military + " 架次");
            text4_item2.setText(mil + "%");
            all.setUnExecuteNormal(military);
        }

        if (airport != 0){
            layout_chat5.setVisibility(View.VISIBLE);
            linear_item5.setVisibility(View.VISIBLE);
            text5_item1.setText(airport + " 架次");
            text5_item2.setText(air + "%");
            all.setUnExecuteExec(airport);
        }

        if (other != 0){
            layout_chat6.setVisibility(View.VISIBLE);
            linear_item6.setVisibility(View.VISIBLE);
            text6_item1.setText(other + " 架次");
            text6_item2.setText(oth + "%");
            all.setExo(other);
        }

        all.setAll(alls);
        // Clearing first keeps one chart in the container when addArcView runs again.
        if (arcView.getChildCount() != 0){
            arcView.removeAllViews();
        }
        arcView.addView(new FlightArcViewCP(getContext(), all,2));
    }
}

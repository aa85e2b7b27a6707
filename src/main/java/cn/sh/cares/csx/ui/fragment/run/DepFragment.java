/*
 * Draws a line chart of planned against actual counts per hour, read from DataConfig.flightOutPlan
 * and DataConfig.flightOutReal, then scrolls toward the current hour. onCreateView builds the
 * Handler and then calls getData. getData starts a worker that refills plans, reals and xDatas and
 * posts message 0. On the UI thread, message 0 computes maxY, fills lineList and draws; drawing
 * locates the current hour and posts message 1, which scrolls the HorizontalScrollView. The worker
 * fills the lists completely before posting, so the handler always sees finished data.
 */
package cn.sh.cares.csx.ui.fragment.run;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sh.cares.csx.R;
import cn.sh.cares.csx.custom.DynLineChartView;
import cn.sh.cares.csx.ui.Application;
import cn.sh.cares.csx.utils.DataConfig;
import cn.sh.cares.csx.utils.SystemDate;
import cn.sh.cares.csx.vo.general.HourToCount;

import java.util.ArrayList;
import java.util.List;

public class DepFragment extends Fragment {

    @BindView(R.id.dlcv_dep)
    DynLineChartView lineChart;
    /*
    线条集合
     */
    private List<List<Integer>> lineList = new ArrayList<>();
    /*
    计划数据
     */
    private List<Integer> plans = new ArrayList<>();
    /*
    实际数据
     */
    private List<Integer> reals = new ArrayList<>();
    /*
        轴点数据
         */
    private List<String> xDatas = new ArrayList<>();
    /*
    最大纵坐标
     */
    private int maxY;
    /*
    上下文对象
     */
    private Context mContext;
    /*
     * 水平滚动条
     * */
    @BindView(R.id.HorizontalScrollView)
    HorizontalScrollView HorizontalScrollView;
    /*
    实时监测点位置
     */
    private int i = 0;
    /*
     * 离开计划图片
     * */
    private Bitmap dep;
    /*
     * 进入计划图片
     * */
    private Bitmap arr;

    /**
     * Built on the UI thread in onCreateView, so messages 0 and 1 are handled there; while null,
     * the worker sends nothing.
     */
    private Handler mHandler;

    public DepFragment() {
        mContext = Application.getContext();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dep, null);
        ButterKnife.bind(this, view);
        // Order matters: the worker launched by getData checks mHandler and skips its completion
        // message when it is null.
        initHandler();
        getData();
        return view;
    }

      private void initScroll() {
        new Thread() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(1);
            }
        }
                .start();
    }

    private void initHandler() {
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        int planMaxNum = DataConfig.getMaxY(plans);
                        int realMaxNum = DataConfig.getMaxY(reals);
                        // maxY merges DataConfig.getMaxY of both series through getMaxNum and
                        // reaches the chart through setMaxY in initLineChart.
                        maxY = DataConfig.getMaxNum(planMaxNum, realMaxNum, 0, 0);
                        lineList.add(plans);
                        lineList.add(reals);
                        // The fragment may have left its activity before the worker thread posted.
                        if (getActivity() != null) {
                            initLineChart();
                        }
                        break;
                    case 1:
                        // Scrolls to (i - 1) * 6000 / 24 pixels with integer division; i = 3 gives
                        // 2 * 6000 / 24 = 500.
                        HorizontalScrollView.scrollTo((i - 1) * 6000 / 24, 0);
                        break;
                }
            }
        };
    }

    /**
     * 定位当前时间偏移值
     */
    private int formatNowTimePosition(List<HourToCount> dataList) {
        // Finds the entry whose hour equals SystemDate.initTime() and returns the index just
        // before it. A match at index 4 gives 3, and a match at index 0 gives -1, clamped to 0. A
        // null entry reached earlier returns 0, and no match keeps the default of 1.
        String nowTime = SystemDate.initTime();
        int position = 1;
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i) == null) {
                return 0;
            } else if (dataList.get(i).getHour().equals(nowTime)) {
                position = i - 1;
                break;
            }
        }
        if (position == -1) {
            position = 0;
        }
        return position;
    }


    /**
     * 绘制线条
     */
    private void initLineChart() {
        // Called only from message 0 on the UI thread once lineList holds both series; the color
        // lookups depend on the getActivity check made there.
        lineChart.setDatas(xDatas, lineList);
        lineChart.setPlanColor(ContextCompat.getColor(getActivity(), R.color.run_plan_text));
        lineChart.setRealColor(ContextCompat.getColor(getActivity(), R.color.run_real_text));
        lineChart.setPlanLineColor(ContextCompat.getColor(getActivity(), R.color.run_plan_line));
        lineChart.setRealLineColor(ContextCompat.getColor(getActivity(), R.color.run_real_line));
        lineChart.setBlack(ContextCompat.getColor(getActivity(), R.color.run_black));
        lineChart.setFillColor(new int[]{0x99d7cde9, 0x99d7cde9}, new int[]{0x99afd4f0, 0x99afd4f0});
        lineChart.setMaxY(maxY);
        // The icons are decoded anew on each call and set on the chart before drawLine.
        arr = BitmapFactory.decodeResource(getResources(), R.drawable.icon_run_plan_light);
        dep = BitmapFactory.decodeResource(getResources(), R.drawable.icon_run_real_light);
        lineChart.setBitMap(arr, dep);
        lineChart.drawLine();
        // An empty list leaves i at its previous value.
        if (DataConfig.flightOutReal.size() > 0) {
            i = formatNowTimePosition(DataConfig.flightOutReal);
        }
        // Posting from a new thread queues the scroll as its own message, handled on the UI thread
        // after this one completes.
        new Thread() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(1);
            }
        }.start();
    }

    public void getData() {
        try {
            // The try covers only starting the worker; the list building runs afterwards on the
            // other thread.
            formatData(DataConfig.flightOutPlan, DataConfig.flightOutReal);
        } catch (Exception e) {
        }
    }

    /*
   实际取数方法
    */
    private void formatData(final List<HourToCount> plan, final List<HourToCount> actual) {
        new Thread() {
            @Override
            public void run() {
                // Clearing first lets a repeated call rebuild the lists instead of appending to
                // earlier data.
                lineList.clear();
                plans.clear();
                reals.clear();
                xDatas.clear();
                // Plan and actual are paired by index; a missing or null actual entry counts as 0.
                // Axis labels come from the plan hours.
                for (int i = 0; i < plan.size(); i++) {
                    plans.add(plan.get(i).getCount());
                    // An index past the end of actual is treated like a null entry, so reals
                    // always ends up as long as plans.
                    HourToCount real = i < actual.size() ? actual.get(i) : null;
                    reals.add(real != null ? real.getCount() : 0);
                    xDatas.add(plan.get(i).getHour());
                }
                if (mHandler != null) {
                    // Returns control to the UI thread, where message 0 builds the chart.
                    mHandler.sendEmptyMessage(0);
                }
            }
        }
                .start();
    }
}
